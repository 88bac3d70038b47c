/*
 * Shows one workflow instance in three tabs: detail, attachments and approval history. It also
 * offers a bottom popup menu of actions that depend on the instance state. initControl reads the
 * saved login and the intent extras, wires the tabs, then starts either CallService.taskIsEnd
 * (when opened from a push) or CallService.view. Every reply arrives in successCallBack, which
 * branches on the method name and the reply text. The parsed DataElementImplDetail fills the
 * detail, attach and History fields that the tab listener and the popup menu read later. For
 * dataState 3 the detail tab hosts WorkFlowContentDetialActivity inside the scroll view, and the
 * approve action reads the edited form values back from it.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivityGroup;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorlkFlowAttachmentAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorlkFlowDailsAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorlkFlowHistoryAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.entity.ApproveHistory;
import com.pellaro.cbb.libdocandwflow.workflow.entity.AttachValue;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplDetail;
import com.pellaro.cbb.libdocandwflow.workflow.entity.FormPropertyValue;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the screen and the click handler for the operation button and the return button,
 * and receives CallService results through the base class callbacks.
 */
public class WorlkFlowdeDailsActivity extends BaseActivityGroup implements
		OnClickListener {
	private WorlkFlowAttachmentAdapter worlkFlowAttachmentAdapter;
	private WorlkFlowDailsAdapter dailsAdapter;
	private WorlkFlowHistoryAdapter historyAdapter;
	private TextView tv_worklog_title_text, tv_null;
	private LinearLayout tv_null_list3;
	private TextView btn_workflow_operation;
	private LinearLayout btn_worklog_return;
	private PopupWindow popupWindow;
	/**
	 * Current tab, set to 1, 2 or 3 by the tab listener for detail, attachments or history.
	 */
	int tab = 1;
	private Bundle bundle;
	/**
	 * Tracks whether the operation popup is open so the button can toggle it; the popup's dismiss
	 * listener clears it, so the flag stays in step when the popup is closed by other means.
	 */
	private boolean btn_workflow_operation_state = false;
	private DataElementImplDetail dataElementImplDetails;// 返回值
	private List<ApproveHistory> History;
	private ScrollView wf_viewGroup;
	private int num = 0;
	/**
	 * When true, the next non-taskIsEnd reply is read as a form id and opened as a page; every
	 * menu action shown here resets it to false.
	 */
	private boolean viewForm = false;
	private int attachFileSize;
	private Cbb_WapUser loginInfo;
	private int loginId;
	/**
	 * Only the value "GuaQi" is checked, and it hides the suspend entry in the popup.
	 */
	private String PeningOrGuaQi;
	private boolean canDelete;// 是否能撤销
	/**
	 * Raw JSON text of the reply's detail array, passed unchanged to the embedded detail activity.
	 */
	private String detailData;

	private RadioGroup rg_workflow_manager;
	private RadioButton rb_workflow_manager_tab1;
	private RadioButton rb_workflow_manager_tab2;
	private RadioButton rb_workflow_manager_tab3;

	/**
	 * These start empty so the tab listener's size checks have a list to test before the first
	 * reply arrives; successCallBack replaces them with the parsed lists.
	 */
	private List<HtmlElement> detail = new ArrayList<HtmlElement>();
	private List<AttachValue> attach = new ArrayList<AttachValue>();

	private ListView lv_workflow;
	private String instanceId;
	private Gson dgson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_item_workflow_list_atme_menu_activity);
		super.onCreate(savedInstanceState);
		BaseActivityManager.addFlowActivity(this);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		System.out.println("result=:" + data);
		// Only status 100 is handled here; for any other status this callback does nothing.
		if (status == 100) {
			if (method.equals(this.getResources().getString(
					R.string.taskIsEnd))) {
				// The taskIsEnd reply "wait" means the task is still open, so the real detail is
				// requested next. Any other reply shows that the task was already handled and
				// closes the screen.
				if (data.equals("wait")) {
					CallService
							.view(this, baseHanlder, true,
									bundle.getString("instanceId"),
									String.valueOf(loginInfo.getUserId()));
				} else {
					Tools.showToast(WorlkFlowdeDailsActivity.this, "此任务已经处理过了");
					this.finish();
				}
			} else {

				// With viewForm set, the reply text is taken as the formId query value of the view
				// URL.
				if (viewForm) {
					Intent intent = new Intent();
					intent.setClass(this, AnnouncementAttachmentActivity.class);
					intent.putExtra("title", "原始表单");
					intent.putExtra("ViewUrl", CBB_Lib_DFSavePreference
							.getConfigUrl(this)
							+ "/workflowForm/viewForm.action?formId="
							+ data
							+ "&_clientType=wap");
					this.startActivity(intent);
				} else {
					// Replies from the action calls (cancel, suspend) are told apart from a detail
					// reply only by containing "success".
					if (data.contains("success")) {
						Tools.showToast(WorlkFlowdeDailsActivity.this, "操作成功");
						// When opened from a push, the screen named by the packageName and
						// className extras is started before finishing, so the user lands there
						// instead of on whatever was below.
						if (bundle != null && bundle.containsKey("fromPush")) {
							Intent _intent = new Intent();
							_intent.setClassName(bundle.getString("packageName"),
									bundle.getString("className"));
							startActivity(_intent);
							finish();
						} else {
							this.finish();
						}
					} else {
						// 流转业务详情
						Gson gson = new Gson();
						dataElementImplDetails = gson.fromJson(data,
								DataElementImplDetail.class);
						detail = dataElementImplDetails.getDetail();
						attach = dataElementImplDetails.getAttach();
						History = dataElementImplDetails.getHistory();
						// The detail array is serialized again on its own because the embedded
						// activity takes JSON text. If parsing fails, detailData keeps its
						// previous value, which is null on the first load.
						try {
							JSONObject jsonObject = new JSONObject(data);
							JSONArray jsonArray = jsonObject
									.getJSONArray("detail");
							detailData = jsonArray.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Checking tab 1 may also fire the group listener, which rebuilds the same
						// view; the code below sets up tab 1 directly either way.
						rb_workflow_manager_tab1.setChecked(true);
						// dataState 3 shows the detail as an embedded form activity in the scroll
						// view; every other state shows it as a list through
						// WorlkFlowDailsAdapter.
						if (bundle.getInt("dataState") == 3) {
							if (detail.size() > 0) {
								lv_workflow.setVisibility(View.GONE);
								tv_null_list3.setVisibility(View.GONE);
								wf_viewGroup.setVisibility(View.VISIBLE);
							} else {
								tv_null_list3.setVisibility(View.VISIBLE);
								lv_workflow.setVisibility(View.GONE);
								wf_viewGroup.setVisibility(View.GONE);
								tv_null.setText("暂无数据");
							}
							changeFrameLayoutContent(wf_viewGroup, "flag1",
									WorkFlowContentDetialActivity.class,
									detailData);
						} else {
							if (detail.size() > 0) {
								lv_workflow.setVisibility(View.VISIBLE);
								tv_null_list3.setVisibility(View.GONE);
								wf_viewGroup.setVisibility(View.GONE);
							} else {//流程详情为空
								tv_null_list3.setVisibility(View.VISIBLE);
								lv_workflow.setVisibility(View.GONE);
								tv_null.setText("暂无数据");
							}
							// 添加小结束节点
							if (History != null && History.size() > 0) {
								if (History.get(History.size() - 1)
										.getTaskName().indexOf("结束") == -1) {
									ApproveHistory approveHistory = new ApproveHistory();
									approveHistory.setState("0");
									approveHistory.setIndex(History.size());
									approveHistory.setTaskName("结束");
									History.add(approveHistory);
								}
							}

							// The adapter gets the whole parsed detail object plus the instance id
							// and user id, not just the detail list.
							dailsAdapter = new WorlkFlowDailsAdapter(
									WorlkFlowdeDailsActivity.this,
									dataElementImplDetails, instanceId,
									loginInfo.getUserId());
							dailsAdapter.setDataState(1);
							lv_workflow.setAdapter(dailsAdapter);
						}
					}
				}
			}

		}
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(WorlkFlowdeDailsActivity.this, error);
	}

	@Override
	public void initControl() {
		loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference
				.getConfigParameter(this, "docandwfEntity"), Cbb_WapUser.class);

		if (loginInfo != null) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(WorlkFlowdeDailsActivity.this, "该模块暂未初始化");
			finish();
			return;
		}

		bundle = getIntent().getExtras();
		instanceId = bundle.getString("instanceId");
		attachFileSize = bundle.getInt("attachFileSize", 0);
		PeningOrGuaQi = bundle.getString("PeningOrGuaQi");
		canDelete = bundle.getBoolean("canDelete");
		tv_worklog_title_text = (TextView) findViewById(R.id.tv_worklog_title_text);
		tv_worklog_title_text.setText(bundle.getString("title"));
		tv_null = (TextView) findViewById(R.id.tv_null);
		lv_workflow = (ListView) findViewById(R.id.lv_worlkflow);
		wf_viewGroup = (ScrollView) findViewById(R.id.fr_view_group);
		btn_workflow_operation = (TextView) findViewById(R.id.workflow_operation);
		btn_worklog_return = (LinearLayout) findViewById(R.id.btn_worklog_return);
		tv_null_list3 = (LinearLayout) findViewById(R.id.tv_null_list3);

		rg_workflow_manager = (RadioGroup) findViewById(R.id.rg_workflow_manager);
		rb_workflow_manager_tab1 = (RadioButton) findViewById(R.id.rb_workflow_manager_tab1);
		rb_workflow_manager_tab2 = (RadioButton) findViewById(R.id.rb_workflow_manager_tab2);
		rb_workflow_manager_tab3 = (RadioButton) findViewById(R.id.rb_workflow_manager_tab3);
		rg_workflow_manager
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any open operation popup is closed on a tab switch so it never stays
						// over a different tab.
						popuoDismiss();
						if (checkedId == R.id.rb_workflow_manager_tab1) {
							// In dataState 3 each return to tab 1 clears the list adapter and
							// re-embeds the form activity with the stored detailData.
							if (bundle.getInt("dataState") == 3) {
								rb_workflow_manager_tab1.setChecked(true);
								tab = 1;
								dailsAdapter = null;
								if (detail.size() > 0) {
									lv_workflow.setVisibility(View.GONE);
									tv_null_list3.setVisibility(View.GONE);
									wf_viewGroup.setVisibility(View.VISIBLE);
								} else {
									tv_null_list3.setVisibility(View.VISIBLE);
									lv_workflow.setVisibility(View.GONE);
									tv_null.setText("暂无数据");
								}
								changeFrameLayoutContent(wf_viewGroup, "flag1",
										WorkFlowContentDetialActivity.class,
										detailData);
							} else {
								tab = 1;
								if (detail.size() > 0) {
									lv_workflow.setVisibility(View.VISIBLE);
									tv_null_list3.setVisibility(View.GONE);
								} else {//流程详情为空
									tv_null_list3.setVisibility(View.VISIBLE);
									lv_workflow.setVisibility(View.GONE);
									tv_null.setText("暂无数据");
								}
								System.out.println("详情： "
										+ dataElementImplDetails.getDetail()
												.size());
								dailsAdapter = new WorlkFlowDailsAdapter(
										WorlkFlowdeDailsActivity.this,
										dataElementImplDetails, instanceId,
										loginInfo.getUserId());
								dailsAdapter.setDataState(1);
								// Padding is reset because the history tab adds 20 pixels top and
								// bottom.
								lv_workflow.setPadding(0, 0, 0, 0);
								lv_workflow.setAdapter(dailsAdapter);
								dailsAdapter.notifyDataSetChanged();
							}
						} else if (checkedId == R.id.rb_workflow_manager_tab2) {
							rb_workflow_manager_tab1.setChecked(false);
							tab = 2;
							wf_viewGroup.setVisibility(View.GONE);
							// The attachment adapter is built from the full parsed detail object;
							// an empty attach list shows the "暂无数据" placeholder instead.
							if (attach.size() > 0) {
								worlkFlowAttachmentAdapter = new WorlkFlowAttachmentAdapter(
										WorlkFlowdeDailsActivity.this,
										dataElementImplDetails);
								lv_workflow.setPadding(0, 0, 0, 0);
								lv_workflow.setAdapter(worlkFlowAttachmentAdapter);
								worlkFlowAttachmentAdapter
										.notifyDataSetChanged();
								tv_null_list3.setVisibility(View.GONE);
								lv_workflow.setVisibility(View.VISIBLE);
							}else {// 判断附件为空显示暂无数据
								tv_null_list3.setVisibility(View.VISIBLE);
								lv_workflow.setVisibility(View.GONE);
								tv_null.setText("暂无数据");
							}
						} else if (checkedId == R.id.rb_workflow_manager_tab3) {
							// The history tab needs a non-null, non-empty list; successCallBack
							// has already added the closing node by then.
							if (History != null && History.size() > 0) {
								rb_workflow_manager_tab1.setChecked(false);
								tv_null_list3.setVisibility(View.GONE);
								lv_workflow.setVisibility(View.VISIBLE);
								wf_viewGroup.setVisibility(View.GONE);
								tab = 3;
								historyAdapter = new WorlkFlowHistoryAdapter(
										WorlkFlowdeDailsActivity.this, History);
								lv_workflow.setPadding(0, 20, 0, 20);
								lv_workflow.setAdapter(historyAdapter);
								historyAdapter.notifyDataSetChanged();
							} else {
								tv_null_list3.setVisibility(View.VISIBLE);
								lv_workflow.setVisibility(View.GONE);
								wf_viewGroup.setVisibility(View.GONE);
								tv_null.setText("暂无数据");
							}
						}
					}
				});
		// When the caller passed a positive count, the tab label shows it in grey, for example 3
		// gives "附件(3)" with "(3)" in grey.
		if (attachFileSize > 0) {
			rb_workflow_manager_tab2.setText(Html.fromHtml("附件"
					+ "<font color='#adadad'>(" + attachFileSize + ")</font>"));
		}
		rb_workflow_manager_tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rg_workflow_manager.check(R.id.rb_workflow_manager_tab2);
			}
		});

		btn_workflow_operation.setOnClickListener(this);
		btn_worklog_return.setOnClickListener(this);

		// A push launch first asks whether the task is still pending, and successCallBack then
		// issues view only for "wait". A normal launch loads the detail at once.
		if (bundle != null && bundle.containsKey("fromPush")) {
			CallService.taskIsEnd(this, baseHanlder, true,
					instanceId, String.valueOf(loginInfo.getUserId()));
		}else {
			CallService.view(this, baseHanlder, true,
					bundle.getString("instanceId"),
					String.valueOf(loginInfo.getUserId()));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.workflow_operation) { // 操作菜单
			// The menu is rebuilt each time it opens so that its items follow the current
			// dataState, canDelete and PeningOrGuaQi values.
			if (!btn_workflow_operation_state) {
				// The popup is anchored to the bottom of the fr_layoutRead view.
				btn_workflow_operation_state = true;
				popupWindow = popupWindow(this);
				popupWindow.showAtLocation(
						(View) WorlkFlowdeDailsActivity.this
								.findViewById(R.id.fr_layoutRead),
						Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
			} else {
				btn_workflow_operation_state = false;
				// popupWindow is non-null here because the flag is only true after the branch
				// above has created it.
				popupWindow.dismiss();
			}
		} else if (id == R.id.btn_worklog_return) {// 返回按钮
			// The return button follows the same push rule as a successful action: go to the
			// launching class, otherwise just finish.
			if (bundle != null && bundle.containsKey("fromPush")) {
				Intent _intent = new Intent();
				_intent.setClassName(bundle.getString("packageName"),
						bundle.getString("className"));
				startActivity(_intent);
				finish();
			} else {
				this.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// An open popup is dismissed before destruction so its window is not left attached to a
		// finished activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	private void popuoDismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Builds a new popup from the layout each call. Which entries show and what they do depend on
	 * the dataState extra (1, 2 or 3), canDelete and PeningOrGuaQi. The shared tv_operationBack
	 * entry closes the popup in every state.
	 */
	private PopupWindow popupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.cbb_daw_pop_document_assess_operationregister, null);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView ll_workflow_operation_popup_del = (TextView) view
				.findViewById(R.id.ll_workflow_operation_popup_del);
		TextView ll_workflow_operation_popup_pend = (TextView) view
				.findViewById(R.id.ll_workflow_operation_popup_pend);
		TextView ll_workflow_operation_popup_read = (TextView) view
				.findViewById(R.id.ll_workflow_operation_popup_read);
		TextView tv_workflow_operation_popup_approval = (TextView) view
				.findViewById(R.id.tv_workflow_operation_popup_approval);
		System.out.println("详情dataState：" + bundle.getInt("dataState"));
		// dataState 1 offers cancelling the request, shown only when canDelete is true, and
		// viewing the original form; the suspend entry is hidden.
		if (bundle.getInt("dataState") == 1) {
			// 是否可以撤销
			if(canDelete){
				ll_workflow_operation_popup_del.setVisibility(View.VISIBLE);
			}else{
				ll_workflow_operation_popup_del.setVisibility(View.GONE);
			}
			ll_workflow_operation_popup_pend.setVisibility(View.GONE);
			ll_workflow_operation_popup_read.setVisibility(View.VISIBLE);
			ll_workflow_operation_popup_del
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The popup is dismissed right after the dialog is shown; the
							// CallService call happens only if the positive button is pressed.
							viewForm = false;
							AlertDialog.Builder builder = new Builder(
									WorlkFlowdeDailsActivity.this);
							builder.setTitle("提示");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											String newId = null;
											// The instance id is URL-decoded before being sent; if
											// UTF-8 decoding throws, the raw id is used unchanged.
											try {
												newId = URLDecoder.decode(
														instanceId, "utf-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
												newId = instanceId;
											}
											// Cancelling goes through CallService.approve with the
											// text "撤销申请" and the numeric argument 2; its reply
											// comes back to successCallBack and is expected to
											// contain "success".
											CallService
													.approve(WorlkFlowdeDailsActivity.this,
															baseHanlder,
															true,
															newId,
															String.valueOf(loginInfo
																	.getUserId()),
															"", "撤销申请", "",
															2, "");
										}
									});
							builder.setNegativeButton("取消", null);
							builder.setMessage("确定要取消申请吗？");
							builder.show();
							popupWindow.dismiss();
						}
					});
			ll_workflow_operation_popup_read
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(
									WorlkFlowdeDailsActivity.this,
									AnnouncementAttachmentActivity.class);
							intent.putExtra("title", "原始表单");
							// The state 1 form URL is the configured base URL plus a resource
							// path, with userId and instanceId appended as query parameters.
							final String _url = CBB_Lib_DFSavePreference
									.getConfigUrl(WorlkFlowdeDailsActivity.this)
									+ WorlkFlowdeDailsActivity.this
											.getResources()
											.getString(
													R.string.cbb_doc_newworkFlowFormUrl)
									+ "&userId="
									+ loginInfo.getUserId()
									+ "&instanceId="
									+ instanceId;
							intent.putExtra("ViewUrl", _url);
							Log.i("ViewUrl", _url);
							startActivity(intent);
						}
					});
		} else if (bundle.getInt("dataState") == 2) {
			// dataState 2 keeps only the original form entry and relabels the approval entry as
			// "原始表单".
			ll_workflow_operation_popup_del.setVisibility(View.GONE);
			ll_workflow_operation_popup_pend.setVisibility(View.GONE);
			ll_workflow_operation_popup_read.setVisibility(View.VISIBLE);
			ll_workflow_operation_popup_read
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(
									WorlkFlowdeDailsActivity.this,
									AnnouncementAttachmentActivity.class);
							intent.putExtra("title", "原始表单");

							String _url = CBB_Lib_DFSavePreference
									.getConfigUrl(WorlkFlowdeDailsActivity.this)
									+ WorlkFlowdeDailsActivity.this
											.getResources().getString(
													R.string.cbb_doc_workFlowFormUrl);
							// Here the form URL comes from a different resource, and each "*" in
							// it is replaced with the instance id.
							_url = _url.replace("*",
									bundle.getString("instanceId"));
							intent.putExtra("ViewUrl", _url);
							startActivity(intent);
						}
					});
			tv_workflow_operation_popup_approval.setText("原始表单");
		} else if (bundle.getInt("dataState") == 3) {
			// dataState 3 offers approval, suspension and the original form; the suspend entry may
			// still be hidden below for suspended items.
			ll_workflow_operation_popup_del.setVisibility(View.GONE);
			tv_workflow_operation_popup_approval.setVisibility(View.VISIBLE);
			ll_workflow_operation_popup_read.setVisibility(View.VISIBLE);
			tv_workflow_operation_popup_approval
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							WorkFlowContentDetialActivity.getActivity();
							// Reads the edited fields back from the embedded form activity and
							// copies each one's name and value into a FormPropertyValue. The list
							// is then sent as JSON in the formData extra to the approval screen.
							ArrayList<HtmlElement> data = WorkFlowContentDetialActivity
									.getBackData();
							List<FormPropertyValue> list = new ArrayList<FormPropertyValue>();
							for (int i = 0; i < data.size(); i++) {
								FormPropertyValue value = new FormPropertyValue();
								value.setName(data.get(i).getName());
								value.setValue(data.get(i).getValue());
								list.add(value);
							}
							Gson gson = new Gson();
							String backData = gson.toJson(list);
							Intent intent = new Intent();
							intent.setClass(
									WorlkFlowdeDailsActivity.this,
									WorlkFlowdeExaminationApprovalActivity.class);
							intent.putExtra("instanceId",
									bundle.getString("instanceId"));
							intent.putExtra("formData", backData);
							startActivity(intent);
							viewForm = false;
						}
					});
			ll_workflow_operation_popup_pend
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new Builder(
									WorlkFlowdeDailsActivity.this);
							builder.setTitle("提示");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Suspension runs only after confirmation; its reply
											// also returns through successCallBack.
											CallService
													.suspend(WorlkFlowdeDailsActivity.this,
															baseHanlder,
															true,
															bundle.getString("instanceId"),
															String.valueOf(loginInfo
																	.getUserId()));
										}
									});
							builder.setNegativeButton("取消", null);
							builder.setMessage("确定要挂起吗？");
							builder.show();
							viewForm = false;
							popupWindow.dismiss();
						}
					});
			ll_workflow_operation_popup_read
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(
									WorlkFlowdeDailsActivity.this,
									AnnouncementAttachmentActivity.class);
							intent.putExtra("title", "原始表单");

							String _url = CBB_Lib_DFSavePreference
									.getConfigUrl(WorlkFlowdeDailsActivity.this)
									+ WorlkFlowdeDailsActivity.this
											.getResources().getString(
													R.string.cbb_doc_workFlowFormUrl);
							_url = _url.replace("*",
									bundle.getString("instanceId"));
							intent.putExtra("ViewUrl", _url);
							startActivity(intent);
						}
					});
		}

		TextView tv_operationBack = (TextView) view
				.findViewById(R.id.tv_operationBack);
		tv_operationBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (window.isShowing()) {
					window.dismiss();
				}
			}
		});
		// Applied after the state branches so it overrides them: a suspended item never shows the
		// suspend entry.
		if (PeningOrGuaQi != null && PeningOrGuaQi.equals("GuaQi")) {
			ll_workflow_operation_popup_pend.setVisibility(View.GONE);
		}
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setOutsideTouchable(false);
		// Resets the toggle flag on every dismissal, including dismissals from tab switches, menu
		// actions or the back entry.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				btn_workflow_operation_state = false;
			}
		});
		return window;
	}

	/**
	 * 流程图详情切换
	 */
	private void changeFrameLayoutContent(ViewGroup viewGroup, String flag,
			Class<?> startActivity, String data) {
		// The old embedded view is removed first because a ScrollView may hold only one direct
		// child.
		viewGroup.removeAllViews();
		Intent intent = new Intent(WorlkFlowdeDailsActivity.this,
				startActivity);
		// 指定data数据和实例id
		if ("flag1".equals(flag)) {
			// The extras go only with the "flag1" id; any other flag starts the activity with no
			// data.
			intent.putExtra("data", data);
			// 实例id
			intent.putExtra("instanceId", instanceId);
		}
		// CLEAR_TOP makes the local activity manager recreate the activity under this id with the
		// new extras, instead of reusing the running one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The embedded activity's decor view becomes the single child of the given container.
		viewGroup.addView(
				getLocalActivityManager().startActivity(flag, intent)
						.getDecorView());
	}
}
