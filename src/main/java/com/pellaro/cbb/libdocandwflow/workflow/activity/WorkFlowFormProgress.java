/*
 * Shows the start form of a workflow process and collects the user's input before handing it to
 * the approval screen. initControl loads the stored login info and the processId from the intent
 * extras, then asks CallService for the form. successCallBack parses the JSON array into
 * HtmlElement objects in form (getFormList) and builds one row per typed field in vg_workflow
 * (loadViewItem). Each row's listeners write into the matching HtmlElement in submit_form, found
 * by a position tag, and replies from picker screens carry that position back. The write button
 * turns submit_form into name/value JSON, and "cacu" fields are worked out by the small arithmetic
 * helpers.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoDataView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.activity.NewChoiceDepartMent;
import com.pellaro.cbb.libdocandwflow.document.activity.NewOpinionOrHistoryActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.MyApprovalMainListDetailDoActivity;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.FormPropertyValue;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * @Description: 流程表单填写
 * 
 */
public class WorkFlowFormProgress extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Not reassigned in this class; it is only forwarded as the instanceId extra when the opinion
	 * screen is opened.
	 */
	private String instanceId = "";
	/** 按钮、控件、布局、变量定义*/
	private LinearLayout btn_document_archive_return;
	private TextView btn_worklog_write;
	private TextView tv_document_archive_title_text;
	/**
	 * Holds one row per slot of submit_form, in the same order; the calculation listener and
	 * onActivityResult take child i to be the row for submit_form index i.
	 */
	public LinearLayout vg_workflow;
	/**
	 * Last list returned by the contact picker; it is sent back as the userlist extra the next
	 * time the picker is launched.
	 */
	List<DBUserInfo> userList;

	/**
	 * Initialised from the activity itself and used to inflate rows and to build dialogs and
	 * intents.
	 */
	private Context context = WorkFlowFormProgress.this;
	private Bundle bundle;
	/**
	 * These point at the widgets of the row being built, and initView reassigns them for every
	 * field, so listeners reach their own row through the captured item, the position tag or the
	 * view passed to them, never through these fields.
	 */
	private TextView tv_workflow_content_item_key,tv_readName;
	private Spinner sp_workflow_content_item_value;
	private RadioGroup rg_workflow_content_item_value;
	private CheckBox cb_workflow_content_item_value;
	private Button btn_workflow_content_item_value;
	private EditText et_workflow_content_item_value;
	private View itenView;

	/**
	 * Request codes matched in onActivityResult for the contact, department and approval opinion
	 * screens.
	 */
	private final int REQUEST_CODE_USER = 2;
	private final int REQUEST_CODE_GROUP = 3;
	private final int REQUEST_CODE_APPROVE = 4;

	/**
	 * Read from the intent extras (0 when absent), sent with the form request and forwarded when
	 * the form is submitted.
	 */
	private int processId;
	private Gson dgson = new Gson();

	/**
	 * Parsed from the JSON saved under the "docandwfEntity" preference; initControl finishes the
	 * activity when it is missing.
	 */
	private Cbb_WapUser loginInfo;
	private int loginId;
	private ScrollView sc;
	private NoDataView nvd_none;
	/**
	 * Names of the fields that got a row, in row order; the calculation listener maps an operand
	 * name to its row with indexOf, so with duplicate names the first row wins.
	 */
	private ArrayList<String> nameList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place for anything the base
		// class does during its own onCreate.
		setContentView(R.layout.cbb_daw_ac_workflow_form_progress);
		super.onCreate(savedInstanceState);
		BaseActivityManager.addFlowActivity(this);
	}

	@Override
	public void initControl() {

		sc = (ScrollView) findViewById(R.id.sc);
		nvd_none = (NoDataView) findViewById(R.id.nvd_none);

		sc.smoothScrollTo(0, 0);
		btn_document_archive_return = (LinearLayout) findViewById(R.id.btn_document_archive_return);
		btn_worklog_write = (TextView) findViewById(R.id.btn_worklog_write);

		btn_document_archive_return.setOnClickListener(this);
		btn_worklog_write.setOnClickListener(this);
		tv_document_archive_title_text = (TextView) findViewById(R.id.tv_document_archive_title_text);
		vg_workflow = (LinearLayout) findViewById(R.id.ll_workflow_content);
		// Gson returns null for a null or empty preference string, which leads to the
		// toast-and-finish branch below.
		loginInfo=dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"), Cbb_WapUser.class);
		if(loginInfo!=null){
			loginId = loginInfo.getUserId();
		}else{
			Tools.showToast(this,"该模块暂未初始化");
			finish();
			// The return keeps the extras from being read and the request from being sent once
			// finish has been called.
			return;
		}
		bundle = getIntent().getExtras();
		// Without extras no request is sent and the form stays empty.
		if(bundle!= null){
			processId = bundle.getInt("processId");
			String title = bundle.getString("processName");
			tv_document_archive_title_text.setText(title);
			// Replies to this request are handled by successCallBack and failCallBack below.
			CallService.getStartFormProperties(this,
					baseHanlder, true, loginInfo.getUserId(), processId);
		}
	}

	/** 此从表单数据组装成上传的key、value数据 **/
	private ArrayList<HtmlElement> submit_form = new ArrayList<HtmlElement>();
	/** 从服务器端获取的表单数据 **/
	private ArrayList<HtmlElement> form = new ArrayList<HtmlElement>();

	/**
	 * 动态添加流程节点信息
	 * 
	 */
	private void loadViewItem() {
		// Rebuilt on each call; it receives a name exactly when submit_form receives an element
		// and vg_workflow a row, which keeps the three aligned by index.
		nameList = new ArrayList<String>();
		for (int i = 0; i < form.size(); i++) {
			final HtmlElement item = form.get(i);
			
			// 异常判断
			if (item.getHtmlType() == null) {
				// A field without htmlType gets no row, no name and no slot in submit_form, so it
				// is left out of the submitted data.
				continue;
			}
			nameList.add(item.getCnName());
			// pos is this field's slot in submit_form; e.g. if form has three fields and the
			// second lacks htmlType, the third field gets pos 1 and becomes row 1.
			submit_form.add(item);
			int pos = submit_form.size() - 1;
			// initView inflates a fresh row and repoints the widget fields at it, so the branches
			// below configure only this row.
			initView();
			tv_workflow_content_item_key.setText(item.getCnName());
			// -----文本显示-------
			if (item.getHtmlType().contains("text")) {
				et_workflow_content_item_value.setVisibility(View.VISIBLE);
				et_workflow_content_item_value.setText(item.getValue());
				if ("text".equals(item.getHtmlType())) {
					// 单行显示
					et_workflow_content_item_value.setSingleLine();
				}
				// item is the same object that sits in submit_form, so setValue alone updates the
				// submitted data; the set call writes that object back into the slot that indexOf
				// finds through HtmlElement's equals.
				et_workflow_content_item_value
						.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,int start, int before, 
									int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s, int start,
									int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {
								// s.toString() <--改变后数值
								int pp = submit_form.indexOf(item);
								item.setValue(s.toString());
								submit_form.set(pp, item);
							}
						});

				// -----下拉列表-------
			} else if ("select".equals(item.getHtmlType())) {
				sp_workflow_content_item_value.setVisibility(View.VISIBLE);
				// The submit_form index is kept as a string tag, and the listeners parse it back to pick
				// the slot in submit_form.
				sp_workflow_content_item_value.setTag(pos + "");
				// The options become the spinner entries in order, so the position reported by
				// onItemSelected indexes optionArray directly.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, item.getOptions());
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_workflow_content_item_value.setAdapter(adapter);
				// 回显
				final String[] optionArray = item.getOptions();
				// Selects the last option equal to the stored value, else the first; e.g. options
				// A, B, C with value "B" give position 1, and an empty value gives 0.
				int value_position = 0;
				for (int j = 0; j < optionArray.length; j++) {
					if (optionArray[j].equals(item.getValue())) {
						value_position = j;
					}
				}
				sp_workflow_content_item_value.setSelection(value_position);
				// Android also calls onItemSelected for the initial selection after layout, so an
				// unmatched value is replaced by the first option even if the user never touches
				// the spinner.
				sp_workflow_content_item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
								// 获取选中时单元格的字符串标签
								String tag = (String) arg0.getTag();
								// 给spinner设置文字颜色
								((TextView) arg1).setTextColor(Color.BLACK);
								item.setValue(optionArray[arg2]);
								submit_form.set(Integer.valueOf(tag), item);
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
								// Losing the selection stores an empty value for this field.
								String tag = (String) arg0.getTag();
								item.setValue("");
								submit_form.set(Integer.valueOf(tag), item);
							}
						});
				// -----单选按钮显示-------
			} else if ("radio".equals(item.getHtmlType())) {
				rg_workflow_content_item_value.setVisibility(View.VISIBLE);
				rg_workflow_content_item_value.setTag(pos + "");
				// The buttons get no explicit id; RadioGroup gives such children generated ids as
				// they are added, and the change listener compares those ids with the checked id.
				final RadioButton[] rb = new RadioButton[item.getRadios().length];
				for (int j = 0; j < item.getRadios().length; j++) {
					RadioButton radioButton = new RadioButton(context);
					Drawable drawable = getResources().getDrawable(
							R.drawable.bg_btn_surver_selector);
					radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
					radioButton.setTextColor(Color.BLACK);
					// A transparent button drawable hides the standard radio circle, leaving the
					// selector drawable on the right to show the state.
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setText(item.getRadios()[j]);
					radioButton.setPadding(5, 5, 5, 5);
					rb[j] = radioButton;
					rg_workflow_content_item_value.addView(radioButton);
				}
				Log.d("tag", "value---" + item.getValue());
				// 默认选中已存值，否则选中第一项
				int checkedIndex = 0;
				// Checks the last radio equal to the stored value, else the first, and writes that
				// label back to item; e.g. radios Yes, No with value "" check Yes and store "Yes".
				// The check is made before the listener is attached, so it triggers no callback.
				for (int j = 0; j < rb.length; j++) {
					if (item.getRadios()[j].equals(item.getValue())) {
						checkedIndex = j;
					}
				}
				rb[checkedIndex].setChecked(true);
				item.setValue(item.getRadios()[checkedIndex]);
				// ---监听事件 （存储选择值: setValue）
				rg_workflow_content_item_value
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								// The group's tag holds the submit_form slot; the loop finds the
								// checked button and stores its label there.
								int radioButtonId = group.getCheckedRadioButtonId();
								int i = Integer.parseInt(group.getTag().toString());
								for (int j = 0; j < rb.length; j++) {
									if (radioButtonId == rb[j].getId()) {
										item.setValue(rb[j].getText() + "");
										submit_form.set(i, item);
									}
								}
							}
						});
				// -----复选框-------
			} else if ("checkbox".equals(item.getHtmlType())) {
				cb_workflow_content_item_value.setVisibility(View.VISIBLE);
				cb_workflow_content_item_value.setText(item.getCnName());
				// The tag carries the slot for the listener; the restore below ticks the box only
				// for "checked", and getFormList stores "" rather than null for a missing value.
				cb_workflow_content_item_value.setTag(pos + "");
				// 回显处理
				if (item.getValue().equals("checked")) {
					cb_workflow_content_item_value.setChecked(true);
				} else {
					cb_workflow_content_item_value.setChecked(false);
				}
				// 监听事件
				cb_workflow_content_item_value
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {
								String checkid = (String) buttonView.getTag();
								if (isChecked) {
									// "checked" is the same word the restore step reads, so a
									// ticked box is shown ticked again when the form is rebuilt
									// from this value.
									item.setValue("checked");
								} else {
									item.setValue("undefine");
								}
								submit_form.set(Integer.valueOf(checkid), item);
							}
						});

				// -----日历-------
			} else if ("calendar".equals(item.getHtmlType())) {
				// The label is a prompt only; the field value keeps its parsed content until a
				// date is picked.
				btn_workflow_content_item_value.setVisibility(View.VISIBLE);
				btn_workflow_content_item_value.setText("请选择日期");
				btn_workflow_content_item_value
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The slot is looked up at click time with indexOf and handed to
								// the dialog, which writes the picked date there.
								createDateDialog(v, context, submit_form.indexOf(item)).show();
							}
						});
				// -----不含以上内容-------(计算公式、人员选择、部门选择、抄送人选择、审批页面：统一使用按钮布局)
			} else {
				// Every other htmlType ends here, including "cacu", "users", "group", "approve"
				// and "readers"; the button shows the stored value, else the expression, else the
				// field's name.
				btn_workflow_content_item_value.setVisibility(View.VISIBLE);
				btn_workflow_content_item_value.setTag(pos + "");
				// 显示回显数据
				if ("".equals(item.getValue()) || item.getValue() == null) {
					if ("".equals(item.getExpr()) || item.getExpr() == null) {
						btn_workflow_content_item_value.setText(item
								.getCnName());
					} else {
						btn_workflow_content_item_value.setText(item.getExpr());
					}
				} else {
					btn_workflow_content_item_value.setText(item.getValue());
				}
				// 对审批页面的特殊处理 -- 审批框按钮不可点击，按钮置灰，根据isCanEdit属性显示 审批/查看
				if ("approve".equals(item.getHtmlType())) {
					// Approve rows are disabled and not clickable, and show 审批 when the field can
					// be edited, 查看 otherwise.
					btn_workflow_content_item_value.setEnabled(false);
					btn_workflow_content_item_value.setClickable(false);
					btn_workflow_content_item_value.setVisibility(View.VISIBLE);
					btn_workflow_content_item_value
							.setBackgroundResource(R.drawable.ic_btn_look);
					// 判断是否edit，修改审批框内容
					if (item.isCanEdit()){
						btn_workflow_content_item_value.setText("审批");
					}else{
						btn_workflow_content_item_value.setText("查看");
					}
				}
				//读者部分
				if("readers".equals(item.getHtmlType())){
					// tv_readName is shown only on "readers" rows.
					tv_readName.setVisibility(View.VISIBLE);
				}else{
					tv_readName.setVisibility(View.GONE);
				}
				// 添加点监听事件
				btn_workflow_content_item_value
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(final View v) {

								// 通过所点击按钮的tag标签获取form表单中的位置
								String sIndex = (String) v.getTag();
								// The tag set when the row was built gives this field's slot in
								// submit_form.
								int vIndex = Integer.valueOf(sIndex);
								Intent intent;
								// 计算公式点击处理
								if("cacu".equals(item.getHtmlType())){
									String expr = item.getExpr();
									// Operand names come from splitting the expression on + - * /,
									// e.g. "a+b*c" gives a, b, c. Each field name is replaced by the
									// text in the matching row's EditText. The lookup relies on
									// nameList and the vg_workflow children being added in the
									// same order, one per field that has a htmlType.
									String[] names = getKJname(expr);
									for(int j=0;j<names.length;j++){
										// Operands not found in nameList, such as numeric
										// constants or bracketed pieces like "(a", are left in the
										// expression as written.
										int index = nameList.indexOf(names[j]);
										if (index < 0) {
											continue;
										}
										// Every row is inflated from the same layout, so an
										// EditText is found here whatever the operand row's type
										// is.
										EditText tempNum = (EditText) vg_workflow.getChildAt(index).findViewById(R.id.et_workflow_content_item_value);
										String temp = tempNum.getText().toString();
										// replace substitutes every occurrence of the name in the
										// expression with the row's text.
										expr=expr.replace(names[j], temp);
									}
									// With a = 1, b = 2 and c = 3, "a+b*c" becomes "1+2*3", the
									// multiply pass gives "1+6.0" and the add pass "7.0", which is
									// stored and shown on the button.
									String result = computeStirngNoBracket(expr);
									item.setValue(String.valueOf(result));
									Log.d("tag", "result是:"+result);
									((Button)v).setText(result+"");
									submit_form.set(vIndex, item);
								// 人员选择页面处理
								} else if ("users".equals(item.getHtmlType())) {
									// Launches the contact picker with the row's slot as
									// workflow_position, passing the previous selection as JSON
									// under userlist when there is one; the reply is read in the
									// REQUEST_CODE_USER case, which needs RESULT_OK.
									Intent intent1 = new Intent(context,
											SelectContactsTopActivity.class);
									intent1.putExtra("showType", 101);
									intent1.putExtra("showToast", 1);
									intent1.putExtra("simpleCheck",1);
									intent1.putExtra("workflow_position", v.getTag() + "");
									if (userList != null
											&& userList.size() > 0) {
										intent1.putExtra("userlist",
												dgson.toJson(userList));
									}
									startActivityForResult(intent1,
											REQUEST_CODE_USER);
								// 部门选择页面处理
								} else if ("group".equals(item.getHtmlType())) {
									// The department picker's reply is handled in the
									// REQUEST_CODE_GROUP case, which needs result code 2.
									intent = new Intent(context,
											NewChoiceDepartMent.class);
									intent.putExtra("workflow_position", v.getTag() + "");
									startActivityForResult(intent,
											REQUEST_CODE_GROUP);
								}
								
								// 审批页面统一处理
								if ("approve".equals(item.getHtmlType())) {
									// This check is separate from the chain above, so it runs on
									// every click; editable approve fields open the opinion screen
									// with opinionType 2 and wait for a result, others open it
									// with opinionType 1 and expect none.
									intent = new Intent(context,NewOpinionOrHistoryActivity.class);
										// 进入页面判断是审批/浏览
									if(item.isCanEdit()){
										intent.putExtra("workflow_position", v.getTag() + "");
										intent.putExtra("opinionType", 2);
										intent.putExtra("editorId",String.valueOf(loginInfo.getUserId()));
										intent.putExtra("userId",loginInfo.getUserId());
										intent.putExtra("instanceId", instanceId);
										startActivityForResult(intent,
												REQUEST_CODE_APPROVE);
									// 浏览	
									}else{
										intent.putExtra("workflow_position", v.getTag() + "");
										intent.putExtra("opinionType", 1);
										intent.putExtra("editorId",String.valueOf(loginInfo.getUserId()));
										intent.putExtra("userId",loginInfo.getUserId());
										intent.putExtra("instanceId", instanceId);
										startActivity(intent);
									}
								//	监听readers
								}else if("readers".equals(item.getHtmlType())){
									// Readers rows show getLoginUserName on the button but store
									// getLoginName in the field.
									TextView tempNum = (TextView) v;
									tempNum.setText(loginInfo.getLoginUserName().toString());
									item.setValue(loginInfo.getLoginName().toString());
									submit_form.set(vIndex, item);
								}
							}
						});
			}

			// The row is appended only after it is configured; clearing itenView drops the
			// reference to the finished row.
			vg_workflow.addView(itenView);
			itenView = null;
		}
	}

	/**
	 * 弹出日期，获取随意添加的日期数据
	 * 
	 * @param v
	 * @return
	 */
	private Dialog createDateDialog(final View v, Context context,
			final int position) {
		// The dialog opens on the device's current date; Calendar.MONTH is zero-based, which is
		// what DatePickerDialog expects.
		Calendar cl = Calendar.getInstance();
		int year = cl.get(Calendar.YEAR);
		int month = cl.get(Calendar.MONTH);
		int day = cl.get(Calendar.DATE);
		return new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker dpView, int year,
							int monthOfYear, int dayOfMonth) {
						// The date is written as year-month-day with a one-based month and no zero
						// padding, e.g. month index 2 and day 5 give year-3-5, both on the button
						// and in the field at position.
						Button vv = (Button) v;
						HtmlElement item = submit_form.get(position);
						vv.setText(year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);
						item.setValue(year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth);
						submit_form.set(position, item);
					}
				}, year, month, day);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, which the contact picker path expects. The group and approval
		// paths expect result code 2. Every reply is read for workflow_position, the submit_form index
		// sent out with the request.
		if (resultCode == 2) {
			// parseInt turns the workflow_position string set by the launching listener back into
			// the submit_form index.
			int wf_position = Integer.parseInt(data.getExtras().getString("workflow_position"));
			
			HtmlElement item = submit_form.get(wf_position);
			Log.d("tag", "   请求码：" + requestCode + "   position: "+ wf_position);
			switch (requestCode) {
			case REQUEST_CODE_GROUP:
				String selectGroup = data.getExtras().getString("selectinfo");
				String selectinfo_name = data.getExtras().getString("selectinfo_name");
				Log.d("tag", "  id:" + selectGroup + "    name:"+ selectinfo_name);
				// The row is found by the same index in vg_workflow, which relies on rows and
				// submit_form slots lining up.
				Button tempBtn1 = (Button) vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value);
				tempBtn1.setText(selectinfo_name);
				// Only the department name is shown and stored; the id from selectinfo is only
				// logged.
				item.setValue(selectinfo_name);
				submit_form.set(wf_position, item);
				break;

			case REQUEST_CODE_APPROVE:
				// The opinion screen's approveinfo text becomes both the button label and the
				// field value.
				String approveInfo = data.getExtras().getString("approveinfo");
				Button tempBtn2 = (Button) vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value);
				tempBtn2.setText(approveInfo);
				item.setValue(approveInfo);
				submit_form.set(wf_position, item);
				break;
			}
		}else if(resultCode==RESULT_OK){
			int wf_position = Integer.parseInt(data.getExtras().getString("workflow_position"));
			HtmlElement item = submit_form.get(wf_position);
			Log.d("tag", "   请求码：" + requestCode + "   position: "+ wf_position);
			switch (requestCode) {
			
			case REQUEST_CODE_USER:
				// The userlist extra is JSON for a list of DBUserInfo; it replaces userList, which
				// is sent back on the next picker launch.
				String selectUser = data.getExtras().getString("userlist");
				Type type = new TypeToken<List<DBUserInfo>>() {
				}.getType();
				if (userList != null && userList.size() > 0)
					userList.clear();
				userList = dgson.fromJson(selectUser, type);
				Button tempBtn =(Button)vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value);
				// Only the first contact's name is shown and stored; get(0) throws
				// IndexOutOfBoundsException on an empty list.
				tempBtn.setText(userList.get(0).getUserName());
				item.setValue(userList.get(0).getUserName());
				submit_form.set(wf_position,item);
				break;
			}
		}
	}

	/**
	 * Inflates a fresh row from cbb_daw_item_workflow_content_detail without attaching it and
	 * points the row fields at its widgets; loadViewItem makes the widget for the field's type
	 * visible and adds the row itself.
	 */
	private void initView() {
		itenView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_workflow_content_detail, null);
		tv_workflow_content_item_key = (TextView) itenView.findViewById(R.id.tv_workflow_content_item_key);
		tv_readName = (TextView) itenView.findViewById(R.id.tv_readName);
		et_workflow_content_item_value = (EditText) itenView.findViewById(R.id.et_workflow_content_item_value);
		rg_workflow_content_item_value = (RadioGroup) itenView.findViewById(R.id.rg_workflow_content_item_value);
		cb_workflow_content_item_value = (CheckBox) itenView.findViewById(R.id.cbg_workflow_content_item_value);
		sp_workflow_content_item_value = (Spinner) itenView.findViewById(R.id.sp_workflow_content_item_value);
		btn_workflow_content_item_value = (Button) itenView.findViewById(R.id.btn_workflow_content_item_value);
	}

	/** 获取表单样式 **/
	private void getFormList(String data){
		// A JSONException stops parsing at that element: earlier elements stay in form, later ones
		// are dropped, and the trace is printed.
		try {
			JSONArray detail = new JSONArray(data);
			for (int i = 0; i < detail.length(); i++) {
				JSONObject tempJob = detail.getJSONObject(i);
				HtmlElement content = new HtmlElement();
				content.setCnName(tempJob.getString("cnName"));
				// getString also accepts a number, so propertyId may arrive as 7 or "7"; non-digit
				// text throws NumberFormatException, which this catch does not handle.
				content.setPropertyId(Integer.parseInt(tempJob.getString("propertyId")));
				content.setName(tempJob.getString("name"));
				// A missing value becomes "", so later code can call equals on it.
				if (tempJob.has("value")){
					content.setValue(tempJob.getString("value"));
				}else{
					content.setValue("");
				}
				if (!tempJob.has("htmlType")) {
					// A missing htmlType is kept as null, which makes loadViewItem skip the field.
					content.setHtmlType(null);
				} else {
					content.setHtmlType(tempJob.getString("htmlType"));
				}
				// canEdit is required; getBoolean throws JSONException when it is absent, ending
				// the parse.
				content.setCanEdit(tempJob.getBoolean("canEdit"));
				// expr, options and radios are read in that priority and only one per field, so a
				// field with expr keeps no options or radios.
				if (tempJob.has("expr")){
					content.setExpr(tempJob.getString("expr"));
				}else if(tempJob.has("options")){
					JSONArray tempOptions = tempJob.getJSONArray("options");
					ArrayList<String> options = new ArrayList<String>();
					for (int j = 0; j < tempOptions.length(); j++) {
						options.add(tempOptions.getString(j));
					}
					String tempA = options.toString();
					Log.d("tag", "arr0="+tempA);
					// ArrayList.toString gives "[a, b]" and is only logged. The options are taken
					// from the list as they are.
					String tempB = tempA.substring(1, tempA.length()-1);
					Log.d("tag", "arr1="+tempB);
					String[] parts= options.toArray(new String[options.size()]);
					content.setOptions(parts);
				}else if(tempJob.has("radios")){
					JSONArray tempOptions = tempJob.getJSONArray("radios");
					ArrayList<String> options = new ArrayList<String>();
					for (int j = 0; j < tempOptions.length(); j++) {
						options.add(tempOptions.getString(j));
					}
					String tempA = options.toString();
					Log.d("tag", "arr0="+tempA);
					// Unlike options, radios pass through the joined text: "[x, y]" loses its
					// brackets and is split on ", ", so a label that itself contains ", " turns
					// into separate buttons.
					String tempB = tempA.substring(1, tempA.length()-1);
					Log.d("tag", "arr1="+tempB);
					String[] parts= tempB.split(", ");
					content.setRadios(parts);
				}
				// Elements are added in array order, which fixes the order of rows and slots.
				form.add(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 is handled; other statuses change nothing on screen.
		if (status == 100) {
			// 首先判断传回来的的数据是否为空，为空提示没有数据、否则显示有数据页面
			if ("".equals(data) || "[]".equals(data)) {
				sc.setVisibility(View.GONE);
				nvd_none.setEnabled(false);
				nvd_none.setMessage("暂无数据");
				nvd_none.setVisibility(View.VISIBLE);
			} else {
				nvd_none.setVisibility(View.GONE);
				sc.setVisibility(View.VISIBLE);
				// 首先获取解析data数据中（流程表单）所有字段信息
				getFormList(data);
				// 把所有字段信息动态添加到页面中
				loadViewItem();
			}
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// The error text from the failed call is shown as a toast and the screen is left as it is.
		Tools.showToast(this, error);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_document_archive_return) {
			finish();
			// ------------------------------------------开始流程-----------------------------------------
		} else if (id == R.id.btn_worklog_write) {
			// Every slot of submit_form, including untouched ones, becomes one FormPropertyValue
			// carrying the field's name and current value, in row order.
			List<FormPropertyValue> list = new ArrayList<FormPropertyValue>();
			for (int i = 0; i < submit_form.size(); i++) {
				FormPropertyValue value = new FormPropertyValue();
				value.setName(submit_form.get(i).getName());
				value.setValue(submit_form.get(i).getValue());
				list.add(value);
			}
			// 携带表单数据进入新内容标签页面
			String backData = dgson.toJson(list);
			// The JSON list goes out as formData together with the fromApply marker, processId and
			// the login user's id.
			Intent intent = new Intent(WorkFlowFormProgress.this,MyApprovalMainListDetailDoActivity.class);
			intent.putExtra("formData", backData);
			intent.putExtra("fromApply", "fromApply");
			intent.putExtra("processId", processId);
			intent.putExtra("userId", loginInfo.getUserId());
			startActivity(intent);
		}
	}
	
	
	/************************************* 常用工具类 ************************************/
	/**
	 *  多则计算功能：3-1*2 | 3-(1*2)
	 */
	// 分割获取所有名称
	private static String[] getKJname(String orign) {
		// Any of -, +, * or / separates operands, so "(a+b)" yields "(a" and "b)", and a leading
		// "-" yields an empty first element.
		String regEx = "-|\\+|\\*|\\/";
		Pattern pat = Pattern.compile(regEx);
		return pat.split(orign);
	}
	
	
	
	/**
	 * 功能：去括号，四则运算【单步运算，适合写特殊运算，如2*(3+5),使(3+5)运算一次后变成2*8 】
	 * 
	 * @return String：运算结果
	 */
	private static String computeStirngNoBracket(String string) {
		// 去除收尾括号 ()
		string = string.replaceAll("(^\\()|(\\)$)", "");
		// 乘除
		final String regexMultiAndDivision = "[\\d\\.]+(\\*|\\/)[\\d\\.]+";
		// 加减
		final String regexAdditionAndSubtraction = "(^\\-)?[\\d\\.]+(\\+|\\-)[\\d\\.]+";

		// 乘除
		Pattern pattern = Pattern.compile(regexMultiAndDivision);
		Matcher matcher = null;
		String temp = null;
		int index = -1;
		// Before this loop one leading "(" and one trailing ")" are removed, so "(3+5)" is read as
		// "3+5". Multiplication and division then run before any addition, leftmost pair first,
		// until no pair is left; e.g. "8/2*2" becomes "4.0*2" and then "8.0". Results are written
		// back through String.valueOf(double), so they carry ".0".
		while (pattern.matcher(string).find()) {
			matcher = pattern.matcher(string);
			if (matcher.find()) {
				temp = matcher.group();
				// The match is spliced back in at the first occurrence of its text, replaced by
				// the computed value.
				index = string.indexOf(temp);
				string = string.substring(0, index)
						+ doMultiAndDivision(temp)
						+ string.substring(temp.length() + index);
			}
		}

		// 加减
		pattern = Pattern.compile(regexAdditionAndSubtraction);
		// Addition and subtraction then run left to right; the optional leading "-" lets a
		// negative running result take part, e.g. "5-8+1" gives "-3.0+1" and then "-2.0".
		while (pattern.matcher(string).find()) {
			matcher = pattern.matcher(string);
			if (matcher.find()) {
				temp = matcher.group();
				index = string.indexOf(temp);

				// A match starting with "-" has a negative left operand, which goes to the
				// separate helper because splitting it on "-" would give an empty first part.
				if (temp.startsWith("-")) {
					string = string.substring(0, index)
							+ doNegativeOperation(temp)
							+ string.substring(temp.length() + index);
				} else {
					string = string.substring(0, index)
							+ doAdditionAndSubtraction(temp)
							+ string.substring(temp.length() + index);
				}
			}
		}

		// Whatever text remains is returned, so input the patterns cannot reduce, such as a name
		// still in the expression, comes back as partly reduced text rather than a number.
		return string ;
	}

	/**
	 * 功能：负数运算
	 * 
	 * @return String：
	 */
	private static String doNegativeOperation(String string) {

		// Computes -a op b by flipping the operator, evaluating, then negating: "-3.0+1" becomes
		// "3.0-1", which gives "2.0", and the sign flip returns "-2.0".
		String temp = string.substring(1);
		if (temp.contains("+")) {
			temp = temp.replace("+", "-");
		} else {
			temp = temp.replace("-", "+");
		}

		temp = doAdditionAndSubtraction(temp);
		if (temp.startsWith("-")) {
			temp = temp.substring(1);
		} else {
			temp = "-" + temp;
		}
		return temp;
	}

	/**
	 * 功能：四则运算－－乘除运算
	 * 
	 * @param String
	 *            string:字符串
	 * @return String：
	 */
	private static String doMultiAndDivision(String string) {
		String[] temp;
		// The operator is chosen by whether "*" occurs, so a pair counts as multiplication when it
		// has one and as division otherwise; "3*2" gives "6.0".
		if (string.contains("*")) {
			temp = string.split("\\*");
		} else {
			temp = string.split("/");
		}

		// Text that does not split into two parts is returned unchanged; [\d.]+ also lets text
		// such as "1.2.3" through, and Double.valueOf then throws NumberFormatException.
		if (temp.length >= 2) {
			double d1 = Double.valueOf(temp[0]);
			double d2 = Double.valueOf(temp[1]);
			if (string.contains("*")) {
				string = String.valueOf(d1 * d2);
			} else {
				// Dividing by zero follows double arithmetic and yields Infinity or NaN, which the
				// caller's patterns no longer match.
				string = String.valueOf(d1 / d2);
			}
		}

		return string;
	}

	/**
	 * doAdditionAndSubtraction:(功能：四则运算－－加减运算). <br/>
	 * 
	 * @param String
	 *            string:字符串
	 * @return String：
	 */
	private static String doAdditionAndSubtraction(String string) {
		String[] temp;
		// Same scheme for + and -, using only the first two parts; e.g. "1+6.0" gives "7.0" and
		// "3.0-1" gives "2.0".
		if (string.contains("+")) {
			temp = string.split("\\+");
		} else {
			temp = string.split("\\-");
		}

		if (temp.length >= 2) {
			double d1 = Double.valueOf(temp[0]);
			double d2 = Double.valueOf(temp[1]);
			if (string.contains("+")) {
				string = String.valueOf(d1 + d2);
			} else {
				string = String.valueOf(d1 - d2);
			}
		}

		return string;
	}

}
