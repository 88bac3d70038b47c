/*
 * Renders a workflow form from a JSON array of field descriptors and keeps the entered values for
 * submission. The descriptors come from the "data" extra or, when "processId" is given, from a
 * CallService request answered in successCallBack. getFormList parses them into HtmlElement
 * objects, and loadViewItem inflates one row per field, wiring a text box, spinner, radio group,
 * checkbox, date button or action button by htmlType. Every edit writes into the static
 * submit_form list, which is exposed through getBackData. Picker screens return through
 * onActivityResult, which finds the row by the index sent out with them, and a calculation field
 * evaluates simple arithmetic over other rows' text.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoDataView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.activity.NewChoiceDepartMent;
import com.pellaro.cbb.libdocandwflow.document.activity.NewOpinionOrHistoryActivity;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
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

/**
 *@description: 这个一个流程表单的数据页
 **/
public class WorkFlowContentDetialActivity  extends BaseActivity{
	/**
	 * Receives one inflated row per form field, so a row's child index equals the field's index in
	 * form and submit_form; the calculation and result code rely on that.
	 */
	public LinearLayout vg_workflow;		//动态生成workflow
	/**
	 * Row currently being built: initView inflates it and refreshes the widget fields below,
	 * loadViewItem fills and attaches it, then clears it.
	 */
	private View itenView;		//存放item的view

	//流程开始所需参数
	private int loginId;		//个人信息id
	/**
	 * Parsed from the saved "docandwfEntity" preference; onCreate closes the screen when it is
	 * absent.
	 */
	private Cbb_WapUser loginInfo;	//个人信息
	/**
	 * Field display names in form order; a calculation field looks its operand names up here to
	 * find which row holds each value.
	 */
	private ArrayList<String> nameList;

	//记录流程的参数
	private String instanceId="";		//流转机制的id

	//显示的view的子组件
	private EditText et_workflow_content_item_value;		//文本值
	/**
	 * These widget fields are reassigned by initView for every row, so after the loop they point
	 * at the last row; listeners reach their own row through captured items and view tags instead.
	 */
	private Spinner sp_workflow_content_item_value;		//选择列表值
	private TextView tv_workflow_content_item_key;		//项目名称
	private TextView tv_workflow_content_item_value;		//查看值
	private TextView tv_readName;		//阅读名称
	private NoDataView ndv_none;		//如果流程启动列表为空，为页面定义的一个“暂无数据”的 提示页面
	private RadioGroup rg_workflow_content_item_value;		//选择单选的子项
	private CheckBox cb_workflow_content_item_value; // 多选
	private DatePicker date_workflow_content_item_value;		//选择日期的项目

	private Button btn_workflow_content_item_value;		//点击跳转的项目


	//请求码
	private final int REQUEST_CODE_USER=2000;
	/**
	 * Pairs with onActivityResult: the group and approval screens answer with result code 2, the
	 * user picker with RESULT_OK.
	 */
	private final int REQUEST_CODE_GROUP=3000;
	private final int REQUEST_CODE_APPROVE=4000;

	/**
	 * Fields parsed by getFormList, in server order; loadViewItem puts the same objects into
	 * submit_form, so an edit through either list changes both.
	 */
	private ArrayList<HtmlElement> form=new ArrayList<HtmlElement>();		//存放解析数据
	//提交流程使用的的数据
	private static ArrayList<HtmlElement> submit_form=new ArrayList<HtmlElement>();		//存放提交数据
	/**
	 * Users last returned by the contact picker; sent again as the "userlist" extra the next time
	 * the picker opens.
	 */
	List<DBUserInfo> listDb;

	private Context context=this;

	/**
	 * Last created instance, set in onCreate and cleared in onDestroy only while it still points
	 * at that instance.
	 */
	private static WorkFlowContentDetialActivity activity;	//回调的进入的页面

	public static WorkFlowContentDetialActivity getActivity() {
		return activity;
	}

	//提供用来回调的数据
	public static ArrayList<HtmlElement> getBackData(){
		// Returns the live static list itself, so callers see later edits, and the next
		// loadViewItem empties it.
		return submit_form;
	};

	private Gson dgson=new Gson();

	/**
	 * Reads the login user first. With "processId" the field definitions are requested through
	 * CallService and the rows are built in successCallBack; otherwise the "data" extra is parsed
	 * and rendered at once. "instanceId" is kept for the approval screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_workflow_content_detail);
		super.onCreate(savedInstanceState);

		ndv_none = (NoDataView) findViewById(R.id.ndv_none);
		//流转view
		vg_workflow=(LinearLayout)findViewById(R.id.ll_workflow_content);

		activity=this;

		loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"), Cbb_WapUser.class);
		// Without saved user data the module cannot run, so the screen closes before any extras
		// are read.
		if(loginInfo!=null){
			loginId= loginInfo.getUserId();
		}else{
			Tools.showToast(this, "该模块暂未初始化");
			finish();
			return;
		}
		Intent intent=getIntent();
		String formValue="";
		// A missing "data" extra leaves formValue empty, which getFormList shows as the no-data
		// view.
		if(intent.getExtras().containsKey("data")){
			formValue = intent.getStringExtra("data");
		}
		if(intent.getExtras().containsKey("instanceId")){
			instanceId = intent.getStringExtra("instanceId");
		}


		if (intent.getExtras().containsKey("processId")) {
			int processId = intent.getExtras().getInt("processId");
			CallService.getStartFormProperties(this,baseHanlder,true, loginInfo.getUserId(),processId);
		}else{
			getFormList(formValue);
			loadViewItem();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Guards against clearing a newer instance that has already replaced this one.
		if(activity==this){
			activity=null;
		}
		super.onDestroy();
	}

	/**
	 * 用来加载itemView
	 */
	private void  loadViewItem(){
		//运算时根据名称查找对应的控件
		nameList=new ArrayList<String>();
		// Cleared so that submit_form mirrors form index for index; each loop pass adds exactly
		// one item and one row.
		submit_form.clear();
		//加载item
		for(int i=0;i<form.size();i++){
			final int position=i;
			final HtmlElement item=form.get(i);
			nameList.add(item.getCnName());
			submit_form.add(item);
			initView();				//实例化控件
			tv_workflow_content_item_key.setText(item.getCnName());

			//根据item样式进行添加子控件

			if(item.getHtmlType().contains("text")){		//文本
				et_workflow_content_item_value.setVisibility(View.VISIBLE);
				et_workflow_content_item_value.setText(item.getValue());
				if("text".equals(item.getHtmlType())){
					//单行文本
					et_workflow_content_item_value.setSingleLine();
				}
				et_workflow_content_item_value.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Every keystroke writes the full current text back into the item at its
						// slot.
						int pp=submit_form.indexOf(item);
						item.setValue(s.toString());
						submit_form.set(pp,item);
					}
				});
			}else if("select".equals(item.getHtmlType())){		//下拉列表
				sp_workflow_content_item_value.setVisibility(View.VISIBLE);
				// The row index travels as a String tag and is read back in the listener to choose
				// the submit_form slot.
				sp_workflow_content_item_value.setTag(position+"");
				//Spinner加载ArrayAdapter
				ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,item.getOptions());
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_workflow_content_item_value.setAdapter(adapter);
				final String[] a= item.getOptions();
				//获取value值 所在的位置。
				int value_position = 0;
				// The last option equal to the stored value wins; with no match the spinner starts
				// on the first option.
				for (int j = 0; j < a.length; j++) {
					if (a[j].equals(item.getValue())) {
						value_position = j;
					}
				}
				sp_workflow_content_item_value.setSelection(value_position);

				sp_workflow_content_item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
											   long arg3) {
						String tag=(String)arg0.getTag();
						item.setValue(a[arg2]);
						((TextView) arg1).setTextColor(Color.BLACK);// 改变字体颜色
						submit_form.set(Integer.valueOf(tag), item);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						String tag=(String)arg0.getTag();
						// Losing the selection clears the stored value.
						item.setValue("");
						submit_form.set(Integer.valueOf(tag), item);
					}
				});
			}else if("radio".equals(item.getHtmlType())){			//单选
				rg_workflow_content_item_value.setVisibility(View.VISIBLE);
				// Unlike the other rows, this tag is an Integer, and the listener casts it
				// straight back to int.
				rg_workflow_content_item_value.setTag(position);			//记录在提交数据中的位置
				final RadioButton[] rb = new RadioButton[item.getRadios().length];		//多个单选的长度或几个单选
				
				for(int j=0;j<item.getRadios().length;j++){
					RadioButton a=new RadioButton(context);
					// Each option shows its state through a right-side selector drawable, while
					// the default radio image is replaced by a transparent one.
					a.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_btn_surver_selector), null);
					a.setTextColor(Color.BLACK);
					a.setButtonDrawable(android.R.color.transparent);
					a.setText(item.getRadios()[j]);
					int s = 5;
					a.setPadding(s, s, 0, s);
					a.setCompoundDrawablePadding(s);
					rb[j]=a;
					// The option whose text equals the stored value starts checked.
					if (!"".equals(item.getValue()) && item.getValue().equals(item.getRadios()[j])) {
						rb[j].setChecked(true);
					}
					rg_workflow_content_item_value.addView(a);
					
					
				}
				
				Log.d("tag", "value---"+item.getValue());
				
				
				rg_workflow_content_item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						// Unchecks every child except the one just checked, then checks it again,
						// so at most one option stays selected.
						for (int k = 0; k < group.getChildCount(); k++) {
							RadioButton rd = (RadioButton)group.getChildAt(k);
							if (checkedId!= rd.getId()) {
								rd.setChecked(false);
							}
						}
						
						int radioButtonId = group.getCheckedRadioButtonId();
						int i=(int)group.getTag();
						group.check(checkedId);
						// Copies the checked button's label into the item at the tagged slot; if
						// no button id matches, nothing is stored.
						for(int j=0;j<rb.length;j++){
							if(radioButtonId==rb[j].getId()){
								item.setValue(rb[j].getText()+"");		//设置值
								submit_form.set(i, item);
							}
						}
					}
				});
			}else if("checkbox".equals(item.getHtmlType())){
				// 多选框的处理
				cb_workflow_content_item_value.setVisibility(View.VISIBLE);
				cb_workflow_content_item_value.setText(item.getCnName());
				cb_workflow_content_item_value.setTag(i+"");
				// The value "checked" means ticked; unticking stores "undefine".
				if (item.getValue().equals("checked")) {
					cb_workflow_content_item_value.setChecked(true);
				}else{
					cb_workflow_content_item_value.setChecked(false);
				}
				
				cb_workflow_content_item_value
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								String checkid=(String)buttonView.getTag();
								if(isChecked){
									item.setValue("checked");
								}else{
									item.setValue("undefine");
								}
								submit_form.set(Integer.valueOf(checkid),item);
							}
						});

			}else if("calendar".equals(item.getHtmlType())){	//时间日期
				btn_workflow_content_item_value.setVisibility(View.VISIBLE);
				// A saved value is shown through Tools.formatDateForDocument; otherwise the button
				// prompts for a date.
				if(!"".equals(item.getValue())&&item.getValue()!=null){
					btn_workflow_content_item_value.setText(Tools.formatDateForDocument(item.getValue()));
				}else{
					btn_workflow_content_item_value.setText("请选择日期");
				}
				btn_workflow_content_item_value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The slot is looked up at click time and handed to the dialog, which
						// writes the picked date there.
						createDateDialog(v,context,submit_form.indexOf(item)).show();
					}
				});
			}
			else{
				// An empty type shows its value as read-only text; every other type in this branch
				// becomes a clickable button tagged with its row index.
				if("".equals(item.getHtmlType())){
					tv_readName.setVisibility(View.VISIBLE);
					tv_readName.setText(item.getValue());
				}else{
					btn_workflow_content_item_value.setVisibility(View.VISIBLE);
					btn_workflow_content_item_value.setTag(i+"");
				}

				// The button label falls back from value to expr to display name; approve and cacu
				// rows override it below.
				if(!"".equals(item.getValue())&&item.getValue()!=null){
					btn_workflow_content_item_value.setText(item.getValue());
				}else if(!"".equals(item.getExpr())&&item.getExpr()!=null){
					btn_workflow_content_item_value.setText(item.getExpr());
				}else{
					btn_workflow_content_item_value.setText(item.getCnName());
				}

				if("approve".equals(item.getHtmlType())){
					tv_workflow_content_item_value.setVisibility(View.VISIBLE);
					//如果是审批类型 改变背景
					btn_workflow_content_item_value.setBackgroundResource(R.drawable.ic_btn_look);
					tv_workflow_content_item_value.setText(item.getValue());
					// Editable approvals open the opinion screen for input; the others open it
					// only to view.
					if(item.isCanEdit()){	//是否需要编辑
						btn_workflow_content_item_value.setText("审批");
					}else{
						btn_workflow_content_item_value.setText("查看");
					}
				}

				if("cacu".equals(item.getHtmlType())){

					btn_workflow_content_item_value.setText(item.getExpr());
				}
				// Reader rows and empty-type rows keep the read-name text visible; all others hide
				// it.
				if("readers".equals(item.getHtmlType())||"".equals(item.getHtmlType())){
					//阅读权限
					tv_readName.setVisibility(View.VISIBLE);
				}else{
					tv_readName.setVisibility(View.GONE);
				}
				//点击事件
				btn_workflow_content_item_value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row index comes from the button's String tag, and the branch taken
						// depends on htmlType.
						String sIndex=(String)v.getTag();
						int vIndex=Integer.valueOf(sIndex);
						Intent intent;
						if("cacu".equals(item.getHtmlType())){
							//运算类型
							String expr=item.getExpr();
							// Operands are the pieces between + - * /. Each piece found in
							// nameList is replaced by the text of that row's edit box, and pieces
							// not found stay as written.
							String[] a=getKJname(expr);
							for(int j=0;j<a.length;j++){
								int index=nameList.indexOf(a[j]);
								if(index<0){
									continue;
								}
								//获取布局
								View ll = vg_workflow.getChildAt(index);
								//根据ID获取控件的实例
								EditText tempNum = (EditText)ll.findViewById(R.id.et_workflow_content_item_value);

								String temp = tempNum.getText().toString();
								//替换进公式表达式中
								expr = expr.replace(a[j],temp);
							}
							//运算
							String result=computeStirngNoBracket(expr);
							//最终运算结果的输出
							if(!isExpression(result.startsWith("-")?result.substring(1):result)){
								item.setValue(String.valueOf(result));
								Log.d("tag", "result是:"+result);
								((Button)v).setText(result+"");

								submit_form.set(vIndex, item);
							}
						}else if("users".equals(item.getHtmlType())){					//人员
							intent = new Intent(context, SelectContactsTopActivity.class);
							if (listDb != null && listDb.size() > 0) {
								intent.putExtra("userlist", dgson.toJson(listDb));
							}
							intent.putExtra("simpleCheck", 1);
							intent.putExtra("showType", 101);
							// The row index goes out as a String and comes back in
							// onActivityResult to locate the row to update.
							intent.putExtra("workflow_position", v.getTag() + "");
							//启动选择人员页面
							startActivityForResult(intent, REQUEST_CODE_USER);
						}else if ("group".equals(item.getHtmlType())){			//部门
							intent=new Intent(context,NewChoiceDepartMent.class);
							intent.putExtra("workflow_position", v.getTag()+"");
							//启动选择部门页面
							startActivityForResult(intent, REQUEST_CODE_GROUP);
						}if ("approve".equals(item.getHtmlType())){		//审批流程
							intent=new Intent(context,NewOpinionOrHistoryActivity.class);
							if(item.isCanEdit()){
								intent.putExtra("workflow_position", v.getTag()+"");
								// Type 2 is started for a result that returns under
								// REQUEST_CODE_APPROVE; the read-only branch below uses type 1 and
								// expects none.
								intent.putExtra("opinionType", 2);		//添加意见
								intent.putExtra("editorId", item.getCnName());
								intent.putExtra("userId", loginInfo.getUserId());
								intent.putExtra("instanceId", instanceId);
								startActivityForResult(intent, REQUEST_CODE_APPROVE);
							}else{
								intent.putExtra("workflow_position", v.getTag()+"");
								intent.putExtra("opinionType", 1);		//审批不需要返回
								intent.putExtra("editorId", item.getCnName());
								intent.putExtra("userId", loginInfo.getUserId());
								intent.putExtra("instanceId", instanceId);
								startActivity(intent);
							}
						}else if("readers".equals(item.getHtmlType())){
							// Clicking a readers row fills in the logged-in user's name, on the
							// button and in the submitted value.
							TextView tempNum = (TextView)v;
							//阅读人为登录人
							tempNum.setText(loginInfo.getLoginUserName().toString());
							//提交时候也需要
							item.setValue(loginInfo.getLoginUserName().toString());
							submit_form.set(vIndex, item);
						}

					}
				});
			}

			//加入整体布局中
			vg_workflow.addView(itenView);
			//回收资源
			itenView=null;
		}
	}

	/**
	 * @param v 所点击的view
	 * @param context 上下文
	 * @param i 传入i为了返回list中存值的位置
	 * @return
	 */
	private Dialog createDateDialog(View v,Context context,final int i){
		// The dialog opens on today's date.
		Calendar cl=Calendar.getInstance();
		int year=cl.get(Calendar.YEAR);
		int month=cl.get(Calendar.MONTH);
		int day=cl.get(Calendar.DATE);;
		return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(
					android.widget.DatePicker dp, int y, int m,
					int d) {
				Button vv=(Button)v;
				HtmlElement item=submit_form.get(i);
				// DatePicker months are zero-based, hence m+1. The label uses 年/月/日, while the
				// stored value is dot-separated: month index 2 is stored as "y.3.d".
				vv.setText(y+"年"+(m+1)+"月"+d+"日");
				item.setValue(y+"."+(m+1)+"."+d);
				submit_form.set(i, item);
			}
		}, year, month, day);
	}

	/**
	 * 申请人员和申请部门的返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//部门选择和审批的返回
		if(resultCode==2){
			// The row index is the "workflow_position" string sent out with the picker; form,
			// submit_form and the layout's children all share that index.
			int wf_position=Integer.parseInt(data.getExtras().getString("workflow_position"));
			HtmlElement item=form.get(wf_position);
			Log.d("tag", "   请求码："+requestCode+"   position: "+wf_position);
			switch (requestCode) {
			case REQUEST_CODE_GROUP:
				String selectGroup = data.getExtras().getString("selectinfo");
				String selectinfo_name = data.getExtras().getString("selectinfo_name");
				Log.d("tag", "  id:" + selectGroup + "    name:" + selectinfo_name);
				Button tempBtn1 = (Button)vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value);
				tempBtn1.setText(selectinfo_name);
				item.setValue(selectinfo_name);
				submit_form.set(wf_position, item);
				break;
			case REQUEST_CODE_APPROVE:
				String approveInfo = data.getExtras().getString("approveinfo");
				Button tempBtn2 = (Button)vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value);
				// An empty approval text restores the "审批" label, but the empty text is still
				// stored as the value.
				if (!"".equals(approveInfo)) {
					tempBtn2.setText(approveInfo);
				}else{
					tempBtn2.setText("审批");
				}
				item.setValue(approveInfo);
				submit_form.set(wf_position, item);
				break;

			default:
				break;
			}
		}else if(resultCode==RESULT_OK){
			//人员选择的返回
			Button tempBtn;
			// RESULT_OK is the user picker's answer and carries the same row index extra.
			int wf_position=Integer.parseInt(data.getExtras().getString("workflow_position"));
			HtmlElement item=form.get(wf_position);
			Log.d("tag", "   请求码："+requestCode+"   position: "+wf_position);
			Type type = new TypeToken<List<DBUserInfo>>() {}.getType();
			switch (requestCode) {
			case REQUEST_CODE_USER:
				String selectUser = data.getExtras().getString("userlist");
				tempBtn = (Button)vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value);
				if(listDb!=null&&listDb.size()>0){
					listDb.clear();
				}else{
					listDb=new ArrayList<DBUserInfo>();
				}
				// The parsed list replaces listDb. Only the first chosen user's name is shown and
				// stored, while the whole list is kept for the next picker launch.
				listDb=dgson.fromJson(selectUser, type);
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
	 * 初始化控件
	 */
	private void initView(){
		// Inflated without a parent; loadViewItem attaches it to vg_workflow after filling it.
		itenView=LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_workflow_content_detail, null);
		tv_workflow_content_item_key=(TextView)itenView.findViewById(R.id.tv_workflow_content_item_key);
		tv_readName=(TextView)itenView.findViewById(R.id.tv_readName);
		et_workflow_content_item_value=(EditText)itenView.findViewById(R.id.et_workflow_content_item_value);
		rg_workflow_content_item_value=(RadioGroup)itenView.findViewById(R.id.rg_workflow_content_item_value);
		cb_workflow_content_item_value=(CheckBox)itenView.findViewById(R.id.cbg_workflow_content_item_value);
		sp_workflow_content_item_value=(Spinner)itenView.findViewById(R.id.sp_workflow_content_item_value);
		btn_workflow_content_item_value=(Button)itenView.findViewById(R.id.btn_workflow_content_item_value);
		date_workflow_content_item_value=(DatePicker)itenView.findViewById(R.id.date_workflow_content_item_value);
		tv_workflow_content_item_value=(TextView)itenView.findViewById(R.id.tv_workflow_content_item_value);
	}

	/**
	 * 解析列表数据
	 * @param data
	 */
	private void getFormList(String data){

		try {
			// Null, empty or "[]" input shows the no-data view instead of the form.
			if (data!= null&&!data.equals("")&&!data.equals("[]")) {
				vg_workflow.setVisibility(View.VISIBLE);
				ndv_none.setVisibility(View.GONE);
				JSONArray detail = new JSONArray(data);
				for(int i = 0;i<detail.length();i++){
					JSONObject tempJob = detail.getJSONObject(i);	//类似于一个{key - value}
					HtmlElement content = new HtmlElement();
					content.setCnName(tempJob.getString("cnName"));
					// propertyId arrives as a string and is parsed to int. A missing cnName,
					// propertyId, name or canEdit throws JSONException, which is caught below, so
					// fields parsed before it stay in form.
					content.setPropertyId(Integer.parseInt(tempJob.getString("propertyId")));
					content.setName(tempJob.getString("name"));
					// A missing value becomes "", so later equals checks and text setters get a
					// non-null string.
					if(!tempJob.has("value")){
						content.setValue("");
					}else{
						content.setValue(tempJob.getString("value"));
					}
					// isNull is true both for JSON null and for a missing key, so either case
					// gives an empty type, which is rendered as read-only text.
					if(!tempJob.isNull("htmlType")){
						content.setHtmlType(tempJob.getString("htmlType"));
					}else{
						content.setHtmlType("");
					}
					content.setCanEdit(tempJob.getBoolean("canEdit"));
					// expr, options and radios are read in that priority: a field with expr never
					// gets options or radios, and radios are read only when options are absent.
					if(tempJob.has("expr")){
						content.setExpr(tempJob.getString("expr"));
					}else{
						if(tempJob.has("options")){
							JSONArray tempOptions = tempJob.getJSONArray("options");
							ArrayList<String> options = new ArrayList<String>();
							for(int j = 0;j<tempOptions.length();j++){
								options.add(tempOptions.getString(j));
							}
							String tempA = options.toString();
							Log.d("tag", "arr0=" + tempA);
							// The list's toString gives "[A, B]" and is only logged. The array is
							// taken from the list itself, so {"A", "B"}: entries keep their exact
							// text.
							String tempB = tempA.substring(1, tempA.length() - 1);
							Log.d("tag", "arr1=" + tempB);
							String[] a = options.toArray(new String[options.size()]);
							content.setOptions(a);
						}else{
							if(tempJob.has("radios")){
								JSONArray tempOptions = tempJob.getJSONArray("radios");
								ArrayList<String> options = new ArrayList<String>();
								for(int j = 0;j<tempOptions.length();j++){
									options.add(tempOptions.getString(j));
								}
								String tempA = options.toString();
								Log.d("tag", "arr0=" + tempA);
								String tempB = tempA.substring(1, tempA.length() - 1);
								Log.d("tag", "arr1=" + tempB);
								String[] a = options.toArray(new String[options.size()]);
								content.setRadios(a);
							}
						}

					}
					// Fields keep server order, which fixes row order and every index used later.
					form.add(content);
				}
			}else{
				ndv_none.setEnabled(false);
				ndv_none.setMessage("暂无数据");
				ndv_none.setVisibility(View.VISIBLE);
				vg_workflow.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Status 100 with non-empty data is treated as the field definitions and rendered the same
		// way as the "data" extra.
		if (status == 100 && !"".equals(data))
		{
			getFormList(data);
			loadViewItem();
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// A failed request only shows a toast; the form stays empty.
		Tools.showToast(this, error);
	}

	@Override
	public void initControl() {
	}

	/**
	 * 根据手机的分辨率从 sp 转成为 px
	 */
	public static int sp2px(Context context, float spValue) {
		// For example, 14sp at scaledDensity 2.0 gives 28.5, truncated to 28; the +0.5 rounds
		// positive values to the nearest integer.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		// Inverse direction using density: 30px at density 2.0 gives 15.5, truncated to 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	//=====================================计算公式所用到的字符串方法============================================
	/**
	 *  *得到表达式中含有的所有的字符
	 *   @param orign
	 *   @return
	 */
	private static String[] getKJname(String orign){
		// Splits on any of + - * /, so "A+B*C" gives A, B and C; a leading minus yields an empty
		// first piece.
		String regEx="-|\\+|\\*|\\/";
		Pattern pat=Pattern.compile(regEx);
		return pat.split(orign);
	}

	/**
	 * 处理无括号计算<br/>
	 *    1.处理无括号乘除 ，替换掉计算了之后的字符（运算结果）<br/>
	 *    2.处理无括号加减<br/>
	 */
	private static String computeStirngNoBracket(String string) {
		// 先去掉括号
		String s = string.replaceAll("(^\\()|(\\)$)", "");

		// 1.处理无括号乘除
		// 正则表达式
		String regexMultiAndDivision = "[\\d\\.]+(\\*|\\/)[\\d\\.]+";

		// 加减(因为乘除之后会有负数加减的情况)<br/>
		String regexAdditionAndSubtraction = "(^\\-)?[\\d\\.]+(\\+|\\-)[\\d\\.]+";

		// Only one leading "(" and one trailing ")" are stripped first. Each pass then rescans
		// from the start, folds the leftmost a*b or a/b into its result, and repeats until none is
		// left, so products and quotients run left to right before any sum.
		Pattern pattern = Pattern.compile(regexMultiAndDivision);
		Matcher matcher;
		while (pattern.matcher(s).find()) {
			matcher = pattern.matcher(s);
			if (matcher.find()) {
				String temp = matcher.group();
				int index = s.indexOf(temp);
				s = s.substring(0, index) + doMultiAndDivision(temp)+ s.substring(index + temp.length());
			}
		}

		// 2.处理无括号加减
		pattern = Pattern.compile(regexAdditionAndSubtraction);
		// Sums fold the same way. A leading minus belongs to the match, so a negative running
		// total goes through doNegativeOperation: "1-3+5" becomes "-2.0+5", then "3.0".
		while (pattern.matcher(s).find()) {
			matcher = pattern.matcher(s);
			if (matcher.find()) {
				String temp = matcher.group();
				int index = s.indexOf(temp);
				if (temp.startsWith("-")) {
					s = s.substring(0, index) + doNegativeOperation(temp)+ s.substring(index + temp.length());
				} else {
					s = s.substring(0, index) + doAdditionAndSubtraction(temp)+ s.substring(index + temp.length());
				}
			}
		}
		return s;
	}

	/**
	 * 处理负负得正
	 */
	private static String doNegativeOperation(String string) {
		// Computes -a±b by flipping the operator, evaluating a∓b and negating the result: "-2.0+5"
		// becomes "2.0-5", which is "-3.0", returned as "3.0".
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
	 * 处理数字乘除
	 */
	private static String doMultiAndDivision(String string) {
		String[] temp ;
		// Combines only the first two pieces as doubles, so "6/4" gives "1.5"; a string that
		// splits into fewer than two pieces comes back unchanged.
		if (string.contains("*")) {
			temp = string.split("\\*");
		} else {
			temp = string.split("/");
		}

		// 进行计算
		if (temp.length >= 2) {
			double d1 = Double.valueOf(temp[0]);
			double d2 = Double.valueOf(temp[1]);
			if (string.contains("*")) {
				string = String.valueOf(d1 * d2);
			} else {
				string = String.valueOf(d1 / d2);
			}
		}
		return string;
	}

	/**
	 * 处理数字加减
	 */
	private static String doAdditionAndSubtraction(String string) {

		String[] temp;
		// Same shape for sums; results keep a decimal part, so "2+3" gives "5.0".
		if (string.contains("+")) {
			temp = string.split("\\+");
		} else {
			temp = string.split("\\-");
		}
		// 进行计算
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

	public boolean isExpression(String text){
		// True while the text still holds any of + - * /; the calculation click uses this to
		// reject results that are not yet a single number.
		String reg="\\-|\\+|\\*|\\/";
		Pattern p=Pattern.compile(reg);
		Matcher m=p.matcher(text);
		return m.find();
	}
}
