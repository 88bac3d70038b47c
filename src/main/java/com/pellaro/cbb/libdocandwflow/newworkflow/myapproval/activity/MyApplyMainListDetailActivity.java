/*
 * Shows one workflow instance as three swipeable pages: a form built at run time from field
 * descriptions, the attachments and the approval history. initControl builds the empty pages,
 * reads the signed-in user from saved preferences and asks the service for the instance; when
 * opened from a push it first asks taskIsEnd. Service replies arrive in successCallBack, and
 * bindData parses the JSON and fills the pages. Each form row's listeners write edits into the
 * static submit_form list at the row's index. The approval button hands that list, as JSON, to the
 * next screen.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.activity.NewChoiceDepartMent;
import com.pellaro.cbb.libdocandwflow.document.activity.NewOpinionOrHistoryActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.adapter.MyApplyDetailViewPagerAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApplyDetailAttachmentAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApplyDetailHistoryAdapter;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.ApproveHistory;
import com.pellaro.cbb.libdocandwflow.workflow.entity.AttachValue;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplDetail;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: MyApplyMainListDetailActivity
 * @Description: 申请(我的流程)--详情列表
 */
public class MyApplyMainListDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, android.widget.RadioGroup.OnCheckedChangeListener,View.OnClickListener{

	private RadioGroup select_rg;
	private RadioButton rb_attachments;
	private TextView tv_head_name;
	/**
	 * Static, so it is shared by every instance of this screen; loadViewItem clears it. Index i
	 * here matches index i in form, in nameList and among the children of vg_workflow, and every
	 * listener relies on that alignment.
	 */
	private static ArrayList<HtmlElement> submit_form = new ArrayList<HtmlElement>();
	private Gson dgson = new Gson();
	private DataElementImplDetail dataElementImplDetails;
	private String instanceId;// 流程实例ID
	private Bundle bundle = null;
	private TextView tv_approval;
	private View v_line;
	/**
	 * One third of the display width. It is the width of the tab indicator line and the step size
	 * for its offset in onPageScrolled.
	 */
	private int width;
	private ViewPager pager;
	private RelativeLayout.LayoutParams params;
	private LayoutInflater inflater;
	private List<View> views;
	private View view_form, view_history, view_attachment;
	private int loginId;
	private Cbb_WapUser loginInfo;// 登录人信息
	private LinearLayout inc_attachment, btn_back;
	private ListView lv_attachment, lv_history; // 下方浏览和相关附件
	private MyApplyDetailAttachmentAdapter attachAdapter;// 相关附件、
	private MyApplyDetailHistoryAdapter historyAdapter;
	private List<ApproveHistory> History;
	private List<AttachValue> attach;
	private LinearLayout vg_workflow;// 工作流具体表单的item
	/**
	 * Replaced by the parsed detail list in bindData; onActivityResult reads rows from it by
	 * position.
	 */
	private List<HtmlElement> form = new ArrayList<HtmlElement>();

	// 控件
	private TextView tv_workflow_content_item_key, tv_readName;
	/**
	 * The row widget fields below are repointed by initView for every row, so after loadViewItem
	 * they refer only to the last row built.
	 */
	private EditText et_workflow_content_item_value;
	private RadioGroup rg_workflow_content_item_value;
	private CheckBox cb_workflow_content_item_value;
	private Spinner sp_workflow_content_item_value;
	private Button btn_workflow_content_item_value;
	private TextView tv_workflow_content_item_value;
	/**
	 * Display name of each form field, in form order, so that indexOf on a name gives that field's
	 * row in vg_workflow for the calculated fields.
	 */
	private ArrayList<String> nameList;
	/**
	 * Sent as the showType extra to the contact picker.
	 */
	private int typePeople=101; // 显示联系人界面
	/**
	 * Header and footer spacers that add a 10dp gap above and below the history list.
	 */
	private View view1, view2;// 用于设置历史ListView头尾显示间距

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.cbb_daw_ac_myapply_main_list_detail);
		super.onCreate(savedInstanceState);
		BaseActivityManager.addFlowActivity(this);
	}

	/**
	 * Order matters: initTopView creates inflater and views, which the next three methods use. The
	 * pages are added as form, attachments, history, giving pager indices 0, 1 and 2, which
	 * onPageSelected and onCheckedChanged assume.
	 */
	@Override
	public void initControl() {
		initTopView();
		initFormDetail();
		initAttachments();
		initHistory();
		// 获取登录信息
		loginInfo = dgson.fromJson(
				CBB_Lib_DFSavePreference.getConfigParameter(this,
						"docandwfEntity"), Cbb_WapUser.class);
		// Without saved login data the screen shows a toast and closes before any service call.
		if (loginInfo != null) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(MyApplyMainListDetailActivity.this, "该模块暂未初始化");
			finish();
			return;
		}

		bundle = getIntent().getExtras();
		if (bundle != null) {
			instanceId = bundle.getString("instanceId");
			tv_head_name.setText(bundle.getString("title"));
			// The approval entry stays visible when dataState is absent or equals 3, and is hidden
			// for any other value.
			if (bundle.containsKey("dataState") && bundle.getInt("dataState") != 3) {
				tv_approval.setVisibility(View.GONE);
			}
		}

		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new MyApplyDetailViewPagerAdapter(views));
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(0);

		// 调用webservice 返回string
		if (bundle != null && bundle.containsKey("fromPush")) {
			// When opened from a push, the task state is checked first, and bindData requests the
			// full view only if that reply is "wait".
			CallService.taskIsEnd(this, baseHanlder, true, instanceId, String.valueOf(loginInfo.getUserId()));
		} else {
			CallService.view(MyApplyMainListDetailActivity.this, baseHanlder,
					true, bundle.getString("instanceId"), String.valueOf(loginInfo.getUserId()));
		}
		
		// The back handler is attached last, so it is not attached when the screen closed early
		// for missing login data.
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	/**
	 * @return void 返回类型
	 * @Title: initHistory
	 * @Description: 初始化处理过程
	 */
	private void initHistory() {
		// Converts 10dp to pixels, rounding to nearest: at density 2.0, 10 * 2.0 + 0.5 = 20.5,
		// truncated to 20 px.
		float scale = getResources().getDisplayMetrics().density;
		view_history = inflater.inflate(R.layout.cbb_daw_ac_myapply_main_list_detail_history, null);
		lv_history = (ListView) view_history.findViewById(R.id.lv_history);
		view1 = new View(this);
		view1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (10 * scale + 0.5f)));
		lv_history.addHeaderView(view1);
		// Starts empty; bindData sets a new adapter over the parsed history list instead of
		// refilling this one.
		History = new ArrayList<ApproveHistory>();
		historyAdapter = new MyApplyDetailHistoryAdapter(MyApplyMainListDetailActivity.this,History);
		lv_history.setAdapter(historyAdapter);
		view2 = new View(this);
		view2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (10 * scale + 0.5f)));
		lv_history.addFooterView(view2);
		views.add(view_history);
	}

	/**
	 * @return void 返回类型
	 * @Title: initAttachments
	 * @Description: 初始化附件操作
	 */
	private void initAttachments() {
		// inc_attachment is the empty-state view that bindData shows when the instance has no
		// attachments.
		view_attachment = inflater.inflate(R.layout.cbb_daw_ac_myapply_main_list_detail_attachment, null);
		inc_attachment = (LinearLayout) view_attachment.findViewById(R.id.inc_attachment);
		lv_attachment = (ListView) view_attachment.findViewById(R.id.lv_attachment);// 相关附件
		// Placeholder list; bindData builds a new adapter when the reply contains attachments.
		attach = new ArrayList<AttachValue>();
		attachAdapter = new MyApplyDetailAttachmentAdapter(this, attach);
		lv_attachment.setAdapter(attachAdapter);
		views.add(view_attachment);
	}

	/**
	 * @return void 返回类型
	 * @Title: initFormDetail
	 * @Description: 初始化表单
	 */
	private void initFormDetail() {
		// vg_workflow receives one inflated row per form field in loadViewItem.
		view_form = inflater.inflate(R.layout.cbb_daw_ac_workflow_content_detail, null);
		vg_workflow = (LinearLayout) view_form.findViewById(R.id.ll_workflow_content);
		views.add(view_form);
	}

	/**
	 * Shows the row's EditText filled with the current value. Only the exact type "text" is forced
	 * to a single line, though loadViewItem sends every type containing "text" here.
	 */
	private void loadTextView(final HtmlElement item) {
		et_workflow_content_item_value.setVisibility(View.VISIBLE);
		et_workflow_content_item_value.setText(item.getValue());
		if("text".equals(item.getHtmlType())){
			et_workflow_content_item_value.setSingleLine();
		}
		et_workflow_content_item_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The element's position is looked up on every edit, because this listener is not
				// given an index the way the other field types are.
				int pp = MyApplyMainListDetailActivity.submit_form.indexOf(item);
				item.setValue(s.toString());
				MyApplyMainListDetailActivity.submit_form.set(pp, item);
			}
		});
	}

	/**
	 * The row index is stored as a String tag and parsed back with Integer.valueOf in both
	 * callbacks, so the spinner writes to the same submit_form slot as its row.
	 */
	private void loadSelectView(final HtmlElement item, int i) {

		sp_workflow_content_item_value.setVisibility(View.VISIBLE);
		sp_workflow_content_item_value.setTag(i + "");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, item.getOptions());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置下拉列表的风格
		sp_workflow_content_item_value.setAdapter(adapter);// 设置适配器
		final String[] options = item.getOptions();
		// The last option equal to the trimmed value is preselected, and 0 is kept when none
		// match. For options {"A", "B"} and value " B " the position is 1.
		int value_position = 0;
		for (int j = 0; j < options.length; j++) {
			if (options[j].equals(item.getValue().trim())) {
				value_position = j;
			}
		}
		sp_workflow_content_item_value.setSelection(value_position);
		sp_workflow_content_item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String tag = (String) parent.getTag();
				item.setValue(options[position]);// 设置选择值
				((TextView) view).setTextColor(Color.BLACK);
				// Both callbacks replace the element at the tagged index. onNothingSelected stores
				// an empty value.
				MyApplyMainListDetailActivity.submit_form.set(Integer.valueOf(tag), item);
			}

			@Override
			public void onNothingSelected(
					AdapterView<?> parent) {
				String tag = (String) parent.getTag();
				item.setValue("");
				MyApplyMainListDetailActivity.submit_form.set(Integer.valueOf(tag), item);
			}
		});
	}

	/**
	 * Unlike the String tags of other types, the radio group's tag is an Integer, and the listener
	 * casts it back as one.
	 */
	private void loadRadioView(final HtmlElement item, int i) {
		rg_workflow_content_item_value.setVisibility(View.VISIBLE);
		rg_workflow_content_item_value.setTag(Integer.valueOf(i));

		// rb keeps the created buttons so the listener can map the checked id back to the option
		// text.
		final RadioButton rb[] = new RadioButton[item.getRadios().length];
		for (int j = 0; j < item.getRadios().length; j++) {
			RadioButton radioButton = new RadioButton(this);
			Drawable drawable = getResources().getDrawable(R.drawable.bg_btn_surver_selector);
			radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable, null);
			radioButton.setTextColor(Color.BLACK);
			// The standard radio circle is hidden; the selector drawable on the right side is the
			// only check indicator.
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setText(item.getRadios()[j]);
			
			// 5 is used as raw pixels here, not converted from dp.
			int padding = 5;
			radioButton.setPadding(padding, padding, 0, padding);
			radioButton.setCompoundDrawablePadding(padding);
			
			rb[j] = radioButton;
			// 设置值
			if (!("".equals(item.getValue().trim()))&& item.getValue().trim().equals(item.getRadios()[j])) {
				rb[j].setChecked(true);
			}
			rg_workflow_content_item_value.addView(radioButton);
		}

		rg_workflow_content_item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Unchecks every other child before reading the checked id, then stores the text
				// of the matching button from rb as the value.
				for (int k = 0; k < group.getChildCount(); k++) {
					RadioButton rd = (RadioButton) group.getChildAt(k);
					if (checkedId != rd.getId()) {
						rd.setChecked(false);
					}
				}
				int radioButtonId = group.getCheckedRadioButtonId();
				int i = (Integer) group.getTag();
				group.check(checkedId);
				for (int j = 0; j < rb.length; j++) {
					if (radioButtonId == rb[j].getId()) {
						item.setValue(rb[j].getText() + "");
						MyApplyMainListDetailActivity.submit_form.set(i, item);
					}
				}
			}
		});
	}

	private void loadCheckBoxView(final HtmlElement item, int i) {
		cb_workflow_content_item_value.setVisibility(View.VISIBLE);
		// A field named "undefine" is shown with an empty label.
		if (item.getCnName().equals("undefine")) {
			cb_workflow_content_item_value.setText("");
		} else {
			cb_workflow_content_item_value.setText(item.getCnName());
		}
		cb_workflow_content_item_value.setTag(i + "");
		// The value "checked" means ticked. Unticking stores "undefine", not an empty string.
		if (item.getValue().equals("checked")) {
			cb_workflow_content_item_value.setChecked(true);
		} else {
			cb_workflow_content_item_value.setChecked(false);
		}

		cb_workflow_content_item_value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String checkid = (String) buttonView.getTag();
				if (isChecked) {
					item.setValue("checked");
				} else {
					item.setValue("undefine");
				}
				MyApplyMainListDetailActivity.submit_form.set(Integer.valueOf(checkid), item);
			}
		});

	}

	/**
	 * The button shows the stored value, or a prompt when the value is empty or null.
	 */
	private void loadCalendarView(final HtmlElement item, final int i) {
		btn_workflow_content_item_value.setVisibility(View.VISIBLE);
		if (!"".equals(item.getValue()) && item.getValue() != null) {
			btn_workflow_content_item_value.setText(item.getValue());
		} else {
			btn_workflow_content_item_value.setText("请选择日期");
		}
		btn_workflow_content_item_value
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// The submit_form index is looked up at click time and passed to the
						// dialog, which writes the chosen date to that slot.
						createDateDialog(v, MyApplyMainListDetailActivity.this,MyApplyMainListDetailActivity.submit_form.indexOf(item)).show();
						
					}
				});
	}

	/**
	 * For each form element, adds its name and the element itself at index i. It then inflates a
	 * fresh row through initView, dispatches on htmlType to a loader, and appends the row to
	 * vg_workflow. So row i, submit_form[i], nameList[i] and form[i] all describe the same field.
	 */
	private void loadViewItem() {
		nameList = new ArrayList<String>();
		// The list is static and may still hold elements from an earlier load, so it is emptied
		// before the indices are rebuilt.
		submit_form.clear();
		for (int i = 0; i < form.size(); i++) {
			final HtmlElement item = form.get(i);
			// 表单名称
			nameList.add(item.getCnName());
			// 表单初始值，用于提交时，如果未修改，则以初始值提交
			submit_form.add(item);
			// Must run before the type handlers, because they all work on the widget fields that
			// initView just repointed to this row.
			initView();
			tv_workflow_content_item_key.setText(item.getCnName());
			// Uses contains, so any type with "text" in its name gets the EditText. The remaining
			// checks use exact matches.
			if (item.getHtmlType().contains("text")) {
				loadTextView(item);
			} else if ("select".equals(item.getHtmlType())) {
				loadSelectView(item, i);
			} else if ("radio".equals(item.getHtmlType())) {
				loadRadioView(item, i);
			} else if ("checkbox".equals(item.getHtmlType())) {
				loadCheckBoxView(item, i);
			} else if ("calendar".equals(item.getHtmlType())) {
				loadCalendarView(item, i);
			} else {
				// Other non-empty types, except "readers", get a button tagged with the row index.
				// Empty and "readers" types show the read-only name text instead.
				if (!"".equals(item.getHtmlType()) && !"readers".equals(item.getHtmlType())) {
					btn_workflow_content_item_value.setVisibility(View.VISIBLE);
					btn_workflow_content_item_value.setTag(i + "");
				} else {
					tv_readName.setVisibility(View.VISIBLE);
					tv_readName.setText(item.getValue());
				}
				// Button text falls back from value to expression to field name. For example, an
				// empty value with expr "a+b" shows "a+b".
				if (!"".equals(item.getValue()) && item.getValue() != null) {
					btn_workflow_content_item_value.setText(item.getValue());
				} else if (!"".equals(item.getExpr()) && item.getExpr() != null) {
					btn_workflow_content_item_value.setText(item.getExpr());
				} else {
					btn_workflow_content_item_value.setText(item.getCnName());
				}
				if ("approve".equals(item.getHtmlType())) {// 签字意见
					btn_workflow_content_item_value.setBackgroundResource(R.drawable.ic_btn_look);
					tv_workflow_content_item_value.setVisibility(View.VISIBLE);
					tv_workflow_content_item_value.setText(item.getValue());
					// A signature field is editable (labelled 审批) only when the element allows
					// editing and dataState is 3. Otherwise it is labelled 查看 and opens read-only.
					if (item.isCanEdit() && bundle.containsKey("dataState")
							&& bundle.getInt("dataState") == 3) { 
															
						btn_workflow_content_item_value.setText("审批");
					} else {
						btn_workflow_content_item_value.setText("查看");
					}
				}
				// A calculated field always shows its expression until clicked, overriding the
				// fallback text above.
				if ("cacu".equals(item.getHtmlType())) {// 计算
					btn_workflow_content_item_value.setText(item.getExpr());
				}
				// 申请中只读人员显示为申请人名字
				if ("readers".equals(item.getHtmlType())) {
					tv_readName.setText(loginInfo.getLoginUserName().toString());
				}
				// A people field is disabled only when dataState is present and not 3. Every other
				// button row is enabled.
				if ("users".equals(item.getHtmlType())&& bundle.containsKey("dataState") &&
						bundle.getInt("dataState") != 3) {// 人员
					btn_workflow_content_item_value.setEnabled(false);
				} else {
					btn_workflow_content_item_value.setEnabled(true);
				}
				btn_workflow_content_item_value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row index comes from the tag set above, so submit_form and activity
						// results address the right slot.
						String sIndex = (String) v.getTag();
						int vIndex = Integer.valueOf(sIndex);
						Intent intent;
						if ("cacu".equals(item.getHtmlType())) {
							// 判断公式中包含的所有表单项
							String expr = item.getExpr();
							// Splits the expression on + - * / and replaces each operand that
							// names a field with that field's EditText text. For expr "price*qty"
							// with rows "3" and "4" this gives "3*4", which computes to "12.0".
							String[] names = getKJname(expr);
							for (int i = 0; i < names.length; i++) {
								int index = nameList.indexOf(names[i]);
								// Operands that are not field names, such as numeric literals, are
								// left in the expression unchanged.
								if (index < 0) {
									continue;
								}
								View itemView = vg_workflow.getChildAt(index);
								EditText tempNum = (EditText) itemView.findViewById(R.id.et_workflow_content_item_value);
								String temp = tempNum.getText().toString();
								expr = expr.replace(names[i], temp);
							}
							// 开始计算
							String result = computeStirngNoBracket(expr);
							// The computed text becomes both the stored value and the button
							// label.
							item.setValue(String.valueOf(result));
							Log.d("tag", "result是:" + result);
							// 在界面中显示
							((Button) v).setText(result + "");
							submit_form.set(vIndex, item);
						} else if ("users".equals(item.getHtmlType())) {
							// The picked person comes back in onActivityResult under
							// REQUEST_CODE_USER with RESULT_OK.
							intent = new Intent(MyApplyMainListDetailActivity.this, SelectContactsTopActivity.class);
							intent.putExtra("showType", typePeople);
							intent.putExtra("workflow_position", v.getTag() + "");
							startActivityForResult(intent, REQUEST_CODE_USER);
						} else if ("group".equals(item.getHtmlType())) {
							// The picked department comes back in onActivityResult under
							// REQUEST_CODE_GROUP with result code 2.
							intent = new Intent(MyApplyMainListDetailActivity.this, NewChoiceDepartMent.class);
							intent.putExtra("workflow_position", v.getTag() + "");
							startActivityForResult(intent, REQUEST_CODE_GROUP);
						}
						if ("approve".equals(item.getHtmlType())) {// 签字意见
							intent = new Intent(MyApplyMainListDetailActivity.this, NewOpinionOrHistoryActivity.class);
							// In the editable case the opinion is written and returned
							// (opinionType 2, result code 2). Otherwise the screen is opened only
							// to view (opinionType 1) and returns nothing.
							if (item.isCanEdit() && bundle.containsKey("dataState") && bundle.getInt("dataState") == 3) { // 任务状态=待办任务
								intent.putExtra("workflow_position", v.getTag() + "");
								intent.putExtra("opinionType", 2);
								intent.putExtra("editorId", item.getCnName());
								intent.putExtra("userId", loginInfo.getUserId());
								intent.putExtra("instanceId", instanceId);
								startActivityForResult(intent, REQUEST_CODE_APPROVE);
							} else {
								intent.putExtra("workflow_position", v.getTag() + "");
								intent.putExtra("opinionType", 1);
								intent.putExtra("editorId", item.getCnName());
								intent.putExtra("userId", loginInfo.getUserId());
								intent.putExtra("instanceId", instanceId);
								startActivity(intent);
							}
						} else if ("readers".equals(item.getHtmlType())) {// 申请中只读人员显示为申请人名字
							// Displays the user's display name but stores the login name as the
							// submitted value.
							TextView tempNum = (TextView) v;
							tempNum.setText(loginInfo.getLoginUserName().toString());
							item.setValue(loginInfo.getLoginName().toString());
							submit_form.set(vIndex, item);
						}
					}
				});
			}

			// view_form first held the form page, which is already kept in views, and is reused
			// here for the current row. It is cleared once the row is attached.
			vg_workflow.addView(view_form);
			view_form = null;
		}
	}

	/**
	 * Opens at today's date. On confirm, the button shows the date as 年/月/日 text and the value is
	 * stored as year.month.day, without zero padding. monthOfYear is 0-based, hence the +1.
	 */
	private Dialog createDateDialog(final View v,Context context,final int i) {
		Calendar cl = Calendar.getInstance();
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH);
		int day = cl.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Button vv = (Button) v;
				HtmlElement item = submit_form.get(i);
				vv.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth+ "日"); 
				item.setValue(year + "." + (monthOfYear + 1) + "." + dayOfMonth); 
				MyApplyMainListDetailActivity.submit_form.set(i, item);
			}
		}, year, month, day);

	}

	/**
	 * Inflates one form row and repoints every row widget field to it. All widgets start in the
	 * row's layout state, and the loaders make only the needed one visible.
	 */
	private void initView() {
		view_form = LayoutInflater.from(this).inflate(R.layout.cbb_daw_item_workflow_content_detail, null);
		tv_workflow_content_item_key = (TextView) view_form.findViewById(R.id.tv_workflow_content_item_key);
		tv_readName = (TextView) view_form.findViewById(R.id.tv_readName);
		et_workflow_content_item_value = (EditText) view_form.findViewById(R.id.et_workflow_content_item_value);
		rg_workflow_content_item_value = (RadioGroup) view_form.findViewById(R.id.rg_workflow_content_item_value);
		cb_workflow_content_item_value = (CheckBox) view_form.findViewById(R.id.cbg_workflow_content_item_value);
		sp_workflow_content_item_value = (Spinner) view_form.findViewById(R.id.sp_workflow_content_item_value);
		btn_workflow_content_item_value = (Button) view_form.findViewById(R.id.btn_workflow_content_item_value);
		tv_workflow_content_item_value = (TextView) view_form.findViewById(R.id.tv_workflow_content_item_value);
	}

	/**
	 * 初始化顶部TAB
	 */
	private void initTopView() {
		// Tab selection drives the pager through onCheckedChanged, and pager moves drive the tabs
		// back through onPageSelected.
		rb_attachments = (RadioButton) this.findViewById(R.id.rb_attachments);
		tv_head_name = (TextView) this.findViewById(R.id.tv_head_name);
		select_rg = (RadioGroup) this.findViewById(R.id.select_rg);
		select_rg.setOnCheckedChangeListener(this);
		tv_approval = (TextView) this.findViewById(R.id.tv_approval);
		tv_approval.setVisibility(View.VISIBLE);
		tv_approval.setOnClickListener(this);
		v_line = (View) this.findViewById(R.id.v_line);
		// 获取屏幕默认像素密度比例
		float scale = getResources().getDisplayMetrics().density;
		// 根据指定的单位和像素值创建指定的大小，height单位为dp
		int height = (int) (4 * scale + 0.5f);
		Display display = MyApplyMainListDetailActivity.this.getWindowManager().getDefaultDisplay();
		// Three tabs, so the indicator is one third of the display width. For example, 1080 px
		// gives 360 px.
		width = display.getWidth() / 3;
		params = new RelativeLayout.LayoutParams(width, height);// 设置布局参数,让下面横线宽度和标签页面宽度一样
		v_line.setLayoutParams(params);
		// inflater and views must exist before initFormDetail, initAttachments and initHistory
		// run.
		inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
	}

	/**
	 * Service failures are only reported as a toast; the pages stay empty.
	 */
	@Override
	public void failCallBack(String callMethod, String result) {
		Tools.showToast(this, result);
	}

	/**
	 * Only callState 100 is handled; any other state is ignored.
	 */
	@Override
	public void successCallBack(String method, int callState, String result) {
		switch (callState) {
		case 100:
			bindData(method, result);
			break;
		}
	}

	/**
	 * Routes by comparing the method name with string resources. A taskIsEnd reply of "wait"
	 * triggers the full view request, and any other reply closes the screen. A view reply is
	 * parsed and fills the form rows, history and attachments.
	 */
	private void bindData(String method, String result) {
		if (method.equals(getResources().getString(R.string.taskIsEnd))) {
			if (result.equals("wait")) {
				CallService.view(MyApplyMainListDetailActivity.this, baseHanlder, true,bundle.getString("instanceId"), loginId + "");
			} else {
				Tools.showToast(MyApplyMainListDetailActivity.this, "此任务已经处理过了");
				finish();
			}
		} else if (method.equals(getResources().getString(R.string.cbb_doc_view))) {
			dataElementImplDetails = dgson.fromJson(result, DataElementImplDetail.class);
			form = dataElementImplDetails.getDetail();
			attach = dataElementImplDetails.getAttach();
			History = dataElementImplDetails.getHistory();
			// No form rows are built when the detail list is null or empty.
			if (form != null && form.size() > 0) {
				loadViewItem();// 初始化具体表单
			}

			if (History != null && History.size() > 0) {
				// Appends a closing 结束 step with state "0" when the last history entry is not
				// already one, so the list always ends with that step.
				if(!"结束".equals(History.get(History.size()-1).getTaskName())){//最后没有结束项，则添加
					ApproveHistory tempH = new ApproveHistory();
					tempH.setTaskName("结束");
					tempH.setState("0");
					History.add(tempH);
				}
				// A new adapter is built because the parsed list is a new object, not the one the
				// first adapter was given.
				historyAdapter = new MyApplyDetailHistoryAdapter(
						MyApplyMainListDetailActivity.this, History);
				lv_history.setAdapter(historyAdapter);
			}

			// The tab label shows the count, so 3 attachments gives "附件(3)". With none, the list
			// is hidden and the empty-state view is shown.
			if (attach != null && attach.size() > 0) {
				attachAdapter = new MyApplyDetailAttachmentAdapter(
						MyApplyMainListDetailActivity.this, attach);
				lv_attachment.setAdapter(attachAdapter);
				rb_attachments.setText("附件(" + attach.size() + ")");
			} else {
				lv_attachment.setVisibility(View.GONE);
				inc_attachment.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The indicator's left margin follows the swipe: with width 360, position 0 and offset
		// 0.5, the margin is 180 px.
		int leftPx = (int) (width * (position + positionOffset));
		params.setMargins(leftPx, 0, 0, 0);
		v_line.setLayoutParams(params);

	}

	/**
	 * Checks the tab for the shown page. That fires onCheckedChanged, which sets the pager to the
	 * page it already shows.
	 */
	@Override
	public void onPageSelected(int position) {
		int checkid = 0;
		switch (position) {
		case 0:
			checkid = R.id.rb_form;
			break;
		case 1:
			checkid = R.id.rb_attachments;
			break;
		case 2:
			checkid = R.id.rb_history;
			break;
		}
		select_rg.check(checkid);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_form) {
			pager.setCurrentItem(0);
		} else if (checkedId == R.id.rb_attachments) {
			pager.setCurrentItem(1);
		} else if (checkedId == R.id.rb_history) {
			pager.setCurrentItem(2);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Sends the instance id and every current form value, serialized from submit_form, to the
		// approval screen.
		if (id == R.id.tv_approval) {
			Intent intent = new Intent(this,MyApprovalMainListDetailDoActivity.class);
			intent.putExtra("instanceId", instanceId);
			intent.putExtra("formData", dgson.toJson(submit_form));
			startActivity(intent);
		}else if (id == R.id.btn_back) {
			// When opened from a push, back launches the component named by the packageName and
			// className extras before closing.
			if (bundle != null && bundle.containsKey("fromPush")) {
				ComponentName comName = new ComponentName(bundle.getString("packageName"), bundle.getString("className"));
				Intent _intent = new Intent();
				_intent.setComponent(comName);
				startActivity(_intent);
				finish();
			} else {
				finish();
			}
		}
	}
	
	/**
	 * Request codes for the three picker screens started from form rows.
	 */
	private final int REQUEST_CODE_USER = 2000;
	private final int REQUEST_CODE_GROUP = 3000;
	private final int REQUEST_CODE_APPROVE = 4000;

	/**
	 * Result code 2 carries department and signature results, and RESULT_OK carries people
	 * results. Each result returns the row position as a String extra. The element from form is
	 * the same object added to submit_form, so setValue and set update one shared element.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == 2) {
			int wf_position = Integer.parseInt(data.getExtras().getString("workflow_position"));
			HtmlElement item = form.get(wf_position);
			Log.d("tag", "   请求码：" + requestCode + "   position: " + wf_position);
			switch (requestCode) {
			case REQUEST_CODE_GROUP:
				String selectGroup = data.getExtras().getString("selectinfo");
				String selectinfo_name = data.getExtras().getString("selectinfo_name");
				Log.d("tag", "  id:" + selectGroup + "    name:"+ selectinfo_name);
				View view_group = vg_workflow.getChildAt(wf_position);
				Button tempBtn1 = (Button) view_group.findViewById(R.id.btn_workflow_content_item_value);
				tempBtn1.setText(selectinfo_name);
				item.setValue(selectinfo_name);
				submit_form.set(wf_position, item);
				break;
			case REQUEST_CODE_APPROVE:// 签字意见
				String approveInfo = data.getExtras().getString("approveinfo");
				View view_approve = vg_workflow.getChildAt(wf_position);
				Button tempBtn2 = (Button) view_approve.findViewById(R.id.btn_workflow_content_item_value);
				// An empty opinion resets the label to 审批 but still stores the empty value.
				if (!"".equals(approveInfo)) {
					tempBtn2.setText(approveInfo);
				} else {
					tempBtn2.setText("审批");
				}
				item.setValue(approveInfo);
				submit_form.set(wf_position, item);
				break;

			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_OK) {// 其他返回
			int wf_position = Integer.parseInt(data.getExtras().getString("workflow_position"));
			HtmlElement item = form.get(wf_position);
			Log.d("tag", "   请求码：" + requestCode + "   position: " + wf_position);
			// TypeToken keeps the generic element type, so Gson can parse the JSON array into a
			// List of DBUserInfo.
			Type type = new TypeToken<List<DBUserInfo>>() {
			}.getType();
			switch (requestCode) {
			case REQUEST_CODE_USER:// 选人
				String selectUser = data.getExtras().getString("userlist");
				View view_user = vg_workflow.getChildAt(wf_position);
				Button tempBtn = (Button) view_user.findViewById(R.id.btn_workflow_content_item_value);
				List<DBUserInfo> listDb = dgson.fromJson(selectUser, type);
				// Only the first selected person is shown and stored.
				tempBtn.setText(listDb.get(0).getUserName());
				item.setValue(listDb.get(0).getUserName());
				submit_form.set(wf_position, item);
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * 根据正则表达式获得公式中所有的变量
	 * @param orign 原公式
	 * @return 返回公式结果中的变量数组
	 */
	private static String[] getKJname(String orign) {
		// Splits on any of - + * /. For example, "a+b*c" gives {"a", "b", "c"}.
		String regEx = "-|\\+|\\*|\\/";
		Pattern pat = Pattern.compile(regEx);
		return pat.split(orign);
	}
	
	/**
	 *工作流自定义控件，实现不带（）的四则计算公式（循环匹配处理加减乘除）
	 * 修改注意：
	 * 1.不支持()计算
	 * 2.加减乘除
	 * @param string
	 * @return 计算后字符串结果
	 */
	private static String computeStirngNoBracket(String string){
		//计算加减乘除
		/*解决问题：
		 *1， -20+44-15
		 *2，-88*6=-528，减号是正常的，仅仅是符号
		 *3，-44-15 ,特殊处理
		 *4，-20-2*88 ,特殊处理，不必考虑负号，因为，已经计算乘法了
		 *5，44*6 = 264
		 *6，      266-15-10-9 = 232
		 *7，20-184 == -164
		 */
		//1、去掉两端的括号
		string = string.replaceAll("(^\\()|(\\)$)", ""); 
		//2、先计算乘法和除法,最终算出对象  
		String regexMultiAndDivision = "[\\d\\.]+(\\*|\\/)[\\d\\.]+";  //求3*10，4*5，9.3/2
		// The optional minus is anchored to the start, so only a leading sign is taken as part of
		// the left operand. A minus in the middle of the expression is an operator.
		String regexAdditionAndSubtraction = "(^\\-)?[\\d\\.]+(\\+|\\-)[\\d\\.]+"; 
		
		// Multiplication and division are reduced first, then addition and subtraction left to
		// right. "20-2*8" becomes "20-16.0" and then "4.0".
		Pattern pattern = Pattern.compile(regexMultiAndDivision);
		Matcher matcher;
		// Each pass re-scans from the start, so the leftmost product or quotient goes first:
		// "2*3*4" becomes "6.0*4" and then "24.0". The results are plain decimal text without an
		// exponent, which [\d\.]+ still matches.
		while(pattern.matcher(string).find()){
			matcher = pattern.matcher(string);
			if(matcher.find()){
				String temp = matcher.group();//每次的乘法或者除法表达式
				// Each computed result is spliced in place of the matched text, and the loop
				// repeats until no pair of operands remains.
				int index = string.indexOf(temp);
				String str = doMultiAndDivision(temp);//得到乘法,或者除法
				string = string.substring(0, index)+str+string.substring(index+temp.length());
			}
		}
		pattern = Pattern.compile(regexAdditionAndSubtraction);
		while(pattern.matcher(string).find()){
			matcher = pattern.matcher(string);
			if(matcher.find()){
				String temp = matcher.group();//每次的加减表达式
				int index = string.indexOf(temp);
				// A leading negative operand is delegated. For "2-5-3", the first pass gives
				// "-3.0-3"; that pass then matches from the start and yields "-6.0".
				if(temp.startsWith("-")){
					string = string.substring(0, index)+doNegativeOperation(temp)+string.substring(index+temp.length());
				}else{
					String str = doAdditionAndSubtraction(temp);//得到加法,或者减法
					string = string.substring(0, index)+str+string.substring(index+temp.length());
				}
			}
		}
		// Returns the reduced text. An input with no operator comes back unchanged apart from
		// stripped outer brackets.
		return string;
	}
	
	/**
	 * 修改注意：
	 * 1.负数的运算，分为减法和加法，
	 * 笔记：将负号去掉，还能进入加法和减法中运算。依然用加减法计算下面公式
	 * 1.-88-20 edittext框中的例子，表达式为-（88+20）。减法计算
	 * 2.-88+20 edittext框中的例子，表达式为-88+20。加法计算
	 * @param string
	 * @return
	 */
	private static String doNegativeOperation(String string){
		// Uses -a+b = -(a-b) and -a-b = -(a+b): the sign is dropped, the operator flipped, the
		// rest computed, and the result negated. "-88+20" becomes "88-20" = "68.0", returned as
		// "-68.0".
		String temp = string.substring(1);//去掉负号
		if(temp.contains("+")){
			//含有加号,则将加号替换为减号，那么该-可以和temp中的减号构成获取表达式相反数的结果
			temp = temp.replace("+", "-");
		}else{
			temp = temp.replace("-", "+");//否则为减号，则将减号替换为加号
		}
		temp = doAdditionAndSubtraction(temp);
		// Negating a negative result means removing its sign. "-20+44" becomes "20-44" = "-24.0",
		// returned as "24.0".
		if(temp.startsWith("-")){//结果以负号开始，意味着已经计算完成，符号已变成正好，符合题意，去掉负号
			temp = temp.substring(1);
		}else{//第一个字符为正数，则添加一个负号，符合题意
			temp = "-"+temp;
		}
		return temp;
	}
	
	/**
	 * 求含有乘法和除法的算术题
	 * @param string
	 * @return
	 */
	private static String doMultiAndDivision(String string){
		String[] temp;
		// Only the first two parts of the split are used. The caller always passes one operator
		// between two numbers.
		if(string.contains("*")){
			temp = string.split("\\*");
		}else{
			temp = string.split("/");
		}
		
		// With fewer than two parts the input is returned unchanged.
		if(temp.length >=2){
			String value;
			// Division by zero gives Infinity or NaN, which toPlainText returns as text. That text
			// does not match the operand regex, so computation stops there.
			double d1 = Double.valueOf(temp[0]);
			double d2 = Double.valueOf(temp[1]);
			if(string.contains("*"))
				value= toPlainText(d1*d2);
			else
				value= toPlainText(d1/d2);
			string = value;
		}
		return string;
	}
	
	/**
	 * 求含有加号和减号的算术题
	 * @param string
	 * @return
	 */
	private static String doAdditionAndSubtraction(String string){
		String[] temp;
		// The + operator is checked first. For "266-15" the split is on - and the result is
		// "251.0".
		if(string.contains("+")){
			temp = string.split("\\+");
		}else{
			temp = string.split("\\-");
		}
		
		if(temp.length >=2){
			String value;
			double d1 = Double.valueOf(temp[0]);
			double d2 = Double.valueOf(temp[1]);
			if(string.contains("+"))
				value= toPlainText(d1+d2);
			else
				value= toPlainText(d1-d2);
			string = value;
		}
		return string;
	}
	
	/**
	 * Formats a double without an exponent. BigDecimal.valueOf(1.0E7).toPlainString() gives
	 * "10000000", which the operand regex still matches.
	 */
	private static String toPlainText(double d){
		// NaN and infinities cannot become a BigDecimal, so they are returned as their plain
		// String.valueOf text.
		if(Double.isNaN(d) || Double.isInfinite(d)){
			return String.valueOf(d);
		}
		return BigDecimal.valueOf(d).toPlainString();
	}
	
}
