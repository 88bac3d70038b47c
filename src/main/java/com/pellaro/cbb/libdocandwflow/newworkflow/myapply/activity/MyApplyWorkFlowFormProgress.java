/*
 * Renders a workflow start form as a column of input rows and hands the entered values to the
 * approval screen. initControl reads the stored login and, when launched with extras, requests the
 * form properties for processId. successCallBack then runs getFormList, which parses the JSON into
 * form, and loadViewItem, which inflates one row per typed element into vg_workflow. The listeners
 * on each row write into HtmlElement objects shared with submit_form; nameList, submit_form and
 * the children of vg_workflow stay aligned by position. Picker screens return that position
 * through onActivityResult, and the submit button serializes submit_form as name/value pairs.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity;

import android.app.Activity;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.activity.NewChoiceDepartMent;
import com.pellaro.cbb.libdocandwflow.document.activity.NewOpinionOrHistoryActivity;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorlkFlowdeExaminationApprovalActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.FormPropertyValue;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplyWorkFlowFormProgress extends BaseActivity implements View.OnClickListener {
    private LinearLayout btn_document_archive_return;
    private TextView tv_document_archive_title_text;
    private TextView btn_worklog_write;
    /**
     * Every rendered row is appended here in order, so child index N is the row for
     * submit_form.get(N); calculations and picker results reach a row's widgets through
     * getChildAt.
     */
    public LinearLayout vg_workflow;//动态添加的父类布局
    private ScrollView sc;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cbb_daw_ac_workflow_form_progress);
        super.onCreate(savedInstanceState);
        BaseActivityManager.addFlowActivity(this);

    }

    @Override
    public void initControl() {
        sc = (ScrollView) findViewById(R.id.sc);
        sc.smoothScrollTo(0, 0);
        btn_document_archive_return = (LinearLayout) findViewById(R.id.btn_document_archive_return);
        btn_worklog_write = (TextView) findViewById(R.id.btn_worklog_write);
        btn_document_archive_return.setOnClickListener(this);
        btn_worklog_write.setOnClickListener(this);
        tv_document_archive_title_text = (TextView) findViewById(R.id.tv_document_archive_title_text);
        vg_workflow = (LinearLayout) findViewById(R.id.ll_workflow_content);
        //处理保存登录数据
        loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"), Cbb_WapUser.class);
        if (loginInfo != null) {
            loginId = loginInfo.getUserId();
        } else {
            Tools.showToast(this, "该模块暂未初始化");
            // finish() does not end this method, so the return is what keeps the request below
            // from running without a user.
            finish();
            return;
        }
        // Without extras nothing is requested, so the title stays unset and no rows are built.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when the key is absent, and that 0 is then sent in the request and
            // later passed to the approval screen.
            processId = bundle.getInt("processId");
            String title = bundle.getString("processName");
            tv_document_archive_title_text.setText(title);
            // This fetches the start form's properties for the user and process; successCallBack
            // below is where returned form data becomes rows.
            CallService.getStartFormProperties(this, baseHanlder, true, loginInfo.getUserId(), processId);

        }

    }

    private int processId;
    private int loginId;
    /**
     * initView overwrites these widget fields for each row, so they always point at the most
     * recently inflated row; listeners therefore find their own position through view tags or the
     * captured item.
     */
    private View itenView;
    private TextView tv_workflow_content_item_key,tv_readName;
    private EditText et_workflow_content_item_value;
    private RadioGroup rg_workflow_content_item_value;
    private CheckBox cb_workflow_content_item_value;
    private Spinner sp_workflow_content_item_value;
    private Button btn_workflow_content_item_value;
    /**
     * Not reassigned anywhere in this class, so approve screens receive an empty instance id.
     */
    private String instanceId = "";
    private Context context = this;
    private Cbb_WapUser loginInfo;
    /**
     * Request codes for the user, group and approve pickers; onActivityResult dispatches on them
     * after checking the result code.
     */
    private final int REQUEST_CODE_USER = 2, REQUEST_CODE_GROUP = 3, REQUEST_CODE_APPROVE = 4;
    /**
     * Holds the cnName of each rendered element in render order, so indexOf on a field name gives
     * its row in vg_workflow; with duplicate names, the first match wins.
     */
    private ArrayList<String> nameList;

    /**
     * Each element with a non-null htmlType is appended once to nameList, once to submit_form and
     * once as a child of vg_workflow, so those three share positions. The calculation lookups rely
     * on this. The tags hold the element's position in submit_form, which leaves out elements
     * without an htmlType.
     */
    private void loadViewItem() {
        // The name list is rebuilt on each call, while submit_form and vg_workflow are only ever
        // appended to.
        nameList = new ArrayList<>();
        for (int i = 0; i < form.size(); i++) {
            final HtmlElement item = form.get(i);
            // Elements with no htmlType get no list entry and no row, which is why positions in
            // submit_form can differ from positions in form.
            if (item.getHtmlType() != null) {
                nameList.add(item.getCnName());
                submit_form.add(item);
                // Must run before the widget fields below are touched, because it inflates the row
                // they point into.
                initView();
                tv_workflow_content_item_key.setText(item.getCnName());
                // Any type whose name contains "text" uses the EditText; only the exact type
                // "text" is limited to a single line.
                if (item.getHtmlType().contains("text")) {
                    et_workflow_content_item_value.setVisibility(View.VISIBLE);
                    et_workflow_content_item_value.setText(item.getValue());
                    if ("text".equals(item.getHtmlType())) {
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
                            // item is the same object stored in submit_form, so setValue already
                            // updates the submitted value; the set writes that reference back at
                            // the position found by indexOf.
                            int pp = submit_form.indexOf(item);
                            item.setValue(s.toString());
                            submit_form.set(pp, item);

                        }
                    });
                } else if ("select".equals(item.getHtmlType())) {
                    sp_workflow_content_item_value.setVisibility(View.VISIBLE);
                    sp_workflow_content_item_value.setTag("" + (submit_form.size() - 1));
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item.getOptions());
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_workflow_content_item_value.setAdapter(adapter);
                    // The adapter was built from this same array, so the position the spinner
                    // reports indexes a directly.
                    final String a[] = item.getOptions();
                    int value_position = 0;//做一个默认选中的下标
                    // The last option equal to the value is selected; if none matches, or the
                    // value is empty, the first option is shown.
                    for (int j = 0; j < a.length; j++) {
                        if (a[j].equals(item.getValue())) {
                            value_position = j;
                        }
                    }
                    // The selection is applied before the listener is attached.
                    sp_workflow_content_item_value.setSelection(value_position);
                    sp_workflow_content_item_value.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // The position is read back from the view's tag, which was set to the
                            // submit_form position above.
                            String tag = (String) arg0.getTag();
                            item.setValue(a[arg2]);
                            submit_form.set(Integer.valueOf(tag), item);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                            String tag = (String) arg0.getTag();
                            item.setValue("");
                            submit_form.set(Integer.valueOf(tag), item);
                        }
                    });
                } else if ("radio".equals(item.getHtmlType())) {
                    rg_workflow_content_item_value.setVisibility(View.VISIBLE);
                    rg_workflow_content_item_value.setTag("" + (submit_form.size() - 1));
                    // rb keeps the created buttons in the same order as the radios array, so index
                    // j means the same choice in both.
                    final RadioButton[] rb = new RadioButton[item.getRadios().length];
                    for (int j = 0; j < item.getRadios().length; j++) {
                        RadioButton a = new RadioButton(context);
                        a.setTextColor(Color.BLACK);
                        a.setText(item.getRadios()[j]);
                        rb[j] = a;
                        // RadioGroup gives each added RadioButton that has no id a generated one,
                        // and the change listener below compares against those ids.
                        rg_workflow_content_item_value.addView(a);
                    }

                    Log.d("tag", "value---" + item.getValue());
                    // The radios array must hold at least one entry. The button matching the
                    // incoming value is checked, or the first one if none matches, and its text is
                    // written into the item.
                    int checkedIndex = 0;
                    for (int j = 0; j < rb.length; j++) {
                        if (item.getRadios()[j].equals(item.getValue())) {
                            checkedIndex = j;
                        }
                    }
                    rb[checkedIndex].setChecked(true);
                    // Since item is the object held in submit_form, this alone changes the
                    // submitted value; a value that matched no radio is replaced by the first
                    // radio's text.
                    item.setValue("" + rb[checkedIndex].getText());
                    // Attached after the initial setChecked, so that first check does not pass
                    // through this listener.
                    rg_workflow_content_item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int radioButtonId = group.getCheckedRadioButtonId();
                            // The group's tag holds the element's submit_form position as a
                            // string.
                            int i = Integer.parseInt(group.getTag().toString());
                            for (int j = 0; j < rb.length; j++) {
                                if (radioButtonId == rb[j].getId()) {
                                    item.setValue("" + rb[j].getText());
                                    submit_form.set(i, item);
                                }
                            }
                        }
                    });
                } else if ("checkbox".equals(item.getHtmlType())) {
                    cb_workflow_content_item_value.setVisibility(View.VISIBLE);
                    cb_workflow_content_item_value.setText(item.getCnName());
                    cb_workflow_content_item_value.setTag("" + (submit_form.size() - 1));
                    // Only the exact value "checked" ticks the box; an absent value arrives here
                    // as "" from getFormList and leaves it unticked.
                    if (item.getValue().equals("checked")) {
                        cb_workflow_content_item_value.setChecked(true);
                    } else {
                        cb_workflow_content_item_value.setChecked(false);
                    }
                    cb_workflow_content_item_value.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String checkid = (String) buttonView.getTag();//通过tag 拿到当前选择的位置
                            if (isChecked) {
                                item.setValue("checked");
                            } else {
                                // Unticking stores the literal "undefine" rather than an empty
                                // string, and that is what gets submitted.
                                item.setValue("undefine");
                            }
                            submit_form.set(Integer.valueOf(checkid), item);
                        }
                    });
                } else if ("calendar".equals(item.getHtmlType())) {
                    btn_workflow_content_item_value.setVisibility(View.VISIBLE);
                    // The button always shows the prompt, even when the element has a value; that
                    // value stays in the item and is submitted unchanged until a date is picked.
                    btn_workflow_content_item_value.setText("请选择日期");
                    btn_workflow_content_item_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The position is looked up when the button is clicked, so the dialog
                            // writes the chosen date into the matching submit_form entry.
                            createDateDialog(v, context, submit_form.indexOf(item)).show();

                        }
                    });
                } else {
                    btn_workflow_content_item_value.setVisibility(View.VISIBLE);
                    // The tag stores the position; it travels to picker screens as
                    // workflow_position and is parsed back into an index.
                    btn_workflow_content_item_value.setTag("" + (submit_form.size() - 1));
                    // Label precedence is value, then expr, then cnName; a calculation field with
                    // no value therefore shows its expression until it is computed.
                    if ("".equals(item.getValue()) || item.getValue() == null) {
                        if ("".equals(item.getExpr()) || item.getExpr() == null) {
                            btn_workflow_content_item_value.setText(item.getCnName());
                        } else {
                            btn_workflow_content_item_value.setText(item.getExpr());
                        }
                    } else {
                        btn_workflow_content_item_value.setText(item.getValue());
                    }
                    // Approve buttons are hidden, and their label only reflects whether the
                    // element can be edited.
                    if ("approve".equals(item.getHtmlType())) {
                        btn_workflow_content_item_value.setVisibility(View.GONE);
                        if (item.isCanEdit()) {
                            btn_workflow_content_item_value.setText("审批");
                        } else {
                            btn_workflow_content_item_value.setText("查看");
                        }
                    }
                    // Only readers rows show the reader-name label; every other row in this branch
                    // hides it.
                    if("readers".equals(item.getHtmlType())){
                        tv_readName.setVisibility(View.VISIBLE);
                    }else{
                        tv_readName.setVisibility(View.GONE);
                    }

                    btn_workflow_content_item_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final String sIndex = (String) v.getTag();
                            // vIndex is the element's position in submit_form and also the child
                            // index of its row.
                            final int vIndex = Integer.valueOf(sIndex);
                            Intent intent;

                            // Calculation fields compute from other rows' EditText contents each
                            // time the button is pressed; the result is written into both the
                            // button label and the item.
                            if ("cacu".equals(item.getHtmlType())) {
                                int result = 0;
                                try {
                                if (item.getName().equals("_jiafa_")) {
                                    //加法：表达式中的字段以空格分隔
                                    String a[] = item.getExpr().split(" ");
                                    for (int j = 0; j < a.length; j++) {
                                        // Each name must be the cnName of a rendered element,
                                        // because its position in nameList selects the row whose
                                        // EditText is parsed.
                                        int index = nameList.indexOf(a[j]);
                                        EditText tempNum = (EditText) vg_workflow.getChildAt(index).findViewById(R.id.et_workflow_content_item_value);
                                        int temp = Integer.parseInt(tempNum.getText().toString());
                                        result += temp;
                                    }
                                } else if (item.getName().equals("_jianfyz_") || item.getName().equals("_chufyz_") || item.getName().equals("_chengfyz_")) {
                                    String a[];
                                    if (item.getName().equals("_jianfyz_")) {
                                        a = item.getExpr().split("-");
                                    } else if (item.getName().equals("_chengfyz_")) {
                                        a = item.getExpr().split("\\*");//星号是正则里的特殊符号，需要转义
                                    } else {
                                        a = item.getExpr().split("/");
                                    }
                                    int index0 = nameList.indexOf(a[0]);//通过名字拿到值的索引
                                    Log.d("tag", "a[0]:" + a[0] + "  index0=" + index0);
                                    EditText tempNum0 = (EditText) vg_workflow.getChildAt(index0).findViewById(R.id.et_workflow_content_item_value);
                                    int first = Integer.parseInt(tempNum0.getText().toString());
                                    result = first;
                                    // For example, expr "A-B-C" with A=10, B=3 and C=2 gives
                                    // 10-3-2=5; "A/B" with 7 and 2 gives 3, because int division
                                    // drops the remainder.
                                    for (int j = 1; j < a.length; j++) {
                                        int index = nameList.indexOf(a[j]);
                                        EditText tempNum = (EditText) vg_workflow.getChildAt(index).findViewById(R.id.et_workflow_content_item_value);
                                        int temp = Integer.parseInt(tempNum.getText().toString());
                                        if (item.getName().equals("_jianfyz_")) {
                                            result -= temp;
                                        } else if (item.getName().equals("_chengfyz_")) {
                                            result *= temp;
                                        } else {
                                            result /= temp;
                                        }
                                    }
                                }
                                } catch (NumberFormatException | ArithmeticException e) {
                                    Tools.showToast(MyApplyWorkFlowFormProgress.this, "请输入有效数字");
                                    return;
                                }
                                // A cacu element whose name matches none of the four operations
                                // keeps result at 0 and stores "0".
                                item.setValue(String.valueOf(result));
                                Log.d("tag", "result是:" + result);
                                ((Button) v).setText("" + result);
                                submit_form.set(vIndex, item);
                                //其实就是字符串的分割：
                                //连减就是-，同理连除就是/，两种的开头都是被减数或被除数
                            } else if ("users".equals(item.getHtmlType())) {
                                // The position string is sent as workflow_position; the user
                                // picker's answer comes back under REQUEST_CODE_USER with
                                // RESULT_OK.
                                intent = new Intent(context, SelectContactsTopActivity.class);
                                intent.putExtra("showType", 101);
                                intent.putExtra("simpleCheck", 1);
                                intent.putExtra("workflow_position", "" + v.getTag());
                                startActivityForResult(intent, REQUEST_CODE_USER);
                            } else if ("group".equals(item.getHtmlType())) {
                                // The department picker answers with result code 2 and returns the
                                // same workflow_position.
                                intent = new Intent(context, NewChoiceDepartMent.class);
                                intent.putExtra("workflow_position", "" + v.getTag());
                                startActivityForResult(intent, REQUEST_CODE_GROUP);
                            }
                            // Checked separately from the chain above; editable approvals wait for
                            // a result with opinionType 2, while read-only ones open with
                            // opinionType 1 through startActivity, so nothing comes back.
                            if ("approve".equals(item.getHtmlType())) {
                                intent = new Intent(context, NewOpinionOrHistoryActivity.class);
                                if (item.isCanEdit()) {
                                    intent.putExtra("workflow_position", "" + v.getTag());
                                    intent.putExtra("opinionType", 2);
                                    intent.putExtra("editorId", String.valueOf(loginInfo.getUserId()));
                                    intent.putExtra("userId", loginInfo.getUserId());
                                    intent.putExtra("instanceId", instanceId);
                                    startActivityForResult(intent, REQUEST_CODE_APPROVE);
                                } else {
                                    intent.putExtra("workflow_position", "" + v.getTag());
                                    intent.putExtra("opinionType", 1);
                                    intent.putExtra("editorId", String.valueOf(loginInfo.getUserId()));
                                    intent.putExtra("userId", loginInfo.getUserId());
                                    intent.putExtra("instanceId", instanceId);
                                    startActivity(intent);
                                }

                            }else if("readers".equals(item.getHtmlType())){
                                tv_readName.setText(loginInfo.getLoginName().toString());
                                // The reader becomes the stored login name, written straight into
                                // the shared item without any picker screen.
                                item.setValue(loginInfo.getLoginName().toString());
                                submit_form.set(vIndex,item);
                            }
                        }
                    });
                }
                // The row is added only after it is configured, and in the same pass as
                // submit_form.add, which keeps child index equal to submit_form position.
                vg_workflow.addView(itenView);
                // Clearing the field means a later step cannot keep editing a row that has already
                // been placed.
                itenView = null;
            }

        }
    }

    /**
     * Opens a date picker set to the current date; i is the submit_form position whose item and
     * button receive the chosen date.
     */
    private Dialog createDateDialog(final View v, Context context, final int i) {
        Calendar cl = Calendar.getInstance();
        int year = cl.get(Calendar.YEAR);
        int month = cl.get(Calendar.MONTH);
        int day = cl.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Button vv = (Button) v;
                HtmlElement item = submit_form.get(i);
                // monthOfYear counts from 0, hence the +1; parts are not zero-padded, so month
                // index 2 and day 7 end in "-3-7".
                vv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                item.setValue(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                submit_form.set(i, item);
            }
        }, year, month, day);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int wf_position;
        // Any other result code, including a cancel, leaves the form unchanged.
        if (resultCode == 2) {
            // Result code 2 carries group and approve results, while the user picker answers with
            // RESULT_OK. The position comes back as the same string that was put into
            // workflow_position, and it indexes both submit_form and the child views.
            wf_position = Integer.parseInt(data.getExtras().getString("workflow_position"));
            HtmlElement item = submit_form.get(wf_position);
            switch (requestCode) {
                case REQUEST_CODE_GROUP:
                    String selectGroup = data.getExtras().getString("selectinfo");//获取到部门的机构id
                    String selectinfo_name = data.getExtras().getString("selectinfo_name");//获取部门名称
                    Log.d("tag", "  id:" + selectGroup + "    name:" + selectinfo_name);
                    Button tempBtn1 = ((Button) vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value));
                    tempBtn1.setText(selectinfo_name);
                    // The department name is stored as the value; the department id returned
                    // alongside it is only logged.
                    item.setValue(selectinfo_name);
                    submit_form.set(wf_position, item);
                    break;
                case REQUEST_CODE_APPROVE:
                    // The approval screen's returned text becomes both the button label and the
                    // submitted value.
                    String approveInfo = data.getExtras().getString("approveinfo");

                    Button tempBtn2 = ((Button) vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value));
                    tempBtn2.setText(approveInfo);
                    item.setValue(approveInfo);
                    submit_form.set(wf_position, item);
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            wf_position = Integer.parseInt(data.getExtras().getString("workflow_position"));
            HtmlElement item = submit_form.get(wf_position);
            Log.d("tag", "   请求码：" + requestCode + "   position: " + wf_position);
            switch (requestCode) {
                case REQUEST_CODE_USER:
                    // userlist is a JSON array of DBUserInfo; only the first user's name is used,
                    // so the list has to contain at least one entry.
                    String selectUser = data.getExtras().getString("userlist");
                    Type type = new TypeToken<List<DBUserInfo>>() {
                    }.getType();

                    List<DBUserInfo> userList = dgson.fromJson(selectUser, type);
                    Button tempBtn = ((Button) vg_workflow.getChildAt(wf_position).findViewById(R.id.btn_workflow_content_item_value));
                    tempBtn.setText(userList.get(0).getUserName());
                    item.setValue(userList.get(0).getUserName());
                    submit_form.set(wf_position, item);

                    break;
            }
        }
    }

    /**
     * One Gson instance serves all three uses: reading the stored login, reading the picked users
     * and writing the submitted form.
     */
    private Gson dgson = new Gson();

    /**
     * Inflates a fresh row from the item layout and points every widget field at it; because the
     * parent is null, the row receives default layout parameters when vg_workflow.addView attaches
     * it.
     */
    private void initView() {
        itenView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_workflow_content_detail, null);
        tv_workflow_content_item_key = (TextView) itenView.findViewById(R.id.tv_workflow_content_item_key);
        tv_readName = (TextView)itenView.findViewById(R.id.tv_readName);
        et_workflow_content_item_value = (EditText) itenView.findViewById(R.id.et_workflow_content_item_value);
        rg_workflow_content_item_value = (RadioGroup) itenView.findViewById(R.id.rg_workflow_content_item_value);
        cb_workflow_content_item_value = (CheckBox) itenView.findViewById(R.id.cbg_workflow_content_item_value);
        sp_workflow_content_item_value = (Spinner) itenView.findViewById(R.id.sp_workflow_content_item_value);
        btn_workflow_content_item_value = (Button) itenView.findViewById(R.id.btn_workflow_content_item_value);
    }

    /**
     * Every parsed element is kept here, including those without an htmlType, and loadViewItem
     * walks this whole list.
     */
    private ArrayList<HtmlElement> form = new ArrayList<>();

    private void getFormList(String data) {
        try {
            JSONArray detail = new JSONArray(data);
            for (int i = 0; i < detail.length(); i++) {
                // cnName, propertyId, name and canEdit must all be present. getString also turns a
                // JSON number into text, so propertyId may be sent as a number or a string, but
                // text that is not an integer makes parseInt throw, and that exception is not
                // caught here.
                JSONObject tempJob = detail.getJSONObject(i);
                HtmlElement content = new HtmlElement();
                content.setCnName(tempJob.getString("cnName"));
                content.setPropertyId(Integer.parseInt(tempJob.getString("propertyId")));
                content.setName(tempJob.getString("name"));
                // A missing value becomes "", which the checkbox and label code rely on instead of
                // null.
                if (tempJob.has("value")) {
                    content.setValue(tempJob.getString("value"));
                } else {
                    content.setValue("");
                }
                if (!tempJob.has("htmlType")) {
                    // A null type is the marker loadViewItem uses to leave the element out of the
                    // screen and out of submission.
                    content.setHtmlType(null);
                } else {
                    content.setHtmlType(tempJob.getString("htmlType"));
                }
                content.setCanEdit(tempJob.getBoolean("canEdit"));
                // expr, options and radios are read in that order of precedence, and at most one
                // is read; a select or radio element therefore needs its array and no expr key.
                if (tempJob.has("expr")) {
                    content.setExpr(tempJob.getString("expr"));
                } else if (tempJob.has("options")) {
                    JSONArray tempOptions = tempJob.getJSONArray("options");
                    ArrayList<String> options = new ArrayList<>();
                    for (int j = 0; j < tempOptions.length(); j++) {
                        options.add(tempOptions.getString(j));
                    }
                    String tempA = options.toString();
                    Log.d("tag", "arr0=" + tempA);
                    // The options are copied from the list as they are, so each keeps its exact
                    // text, commas included. The joined string is only logged. Spinner matching in
                    // loadViewItem compares against these strings exactly.
                    String tempB = tempA.substring(1, tempA.length() - 1);
                    Log.d("tag", "arr1=" + tempB);
                    String a[] = options.toArray(new String[options.size()]);
                    content.setOptions(a);
                } else if (tempJob.has("radios")) {
                    // The radios are copied the same way as the options; loadViewItem uses them to
                    // create one RadioButton each.
                    JSONArray tempOptions = tempJob.getJSONArray("radios");
                    ArrayList<String> options = new ArrayList<>();
                    for (int j = 0; j < tempOptions.length(); j++) {
                        options.add(tempOptions.getString(j));
                    }
                    String tempA = options.toString();
                    Log.d("tag", "arr0=" + tempA);
                    String tempB = tempA.substring(1, tempA.length() - 1);
                    Log.d("tag", "arr1=" + tempB);
                    String a[] = options.toArray(new String[options.size()]);
                    content.setRadios(a);
                }

                // Elements are appended as they are parsed; if a JSONException hits a later
                // element, the ones already added stay in form and the rest are dropped.
                form.add(content);
            }
        } catch (JSONException e) {
            // Parse errors are only printed, so the screen renders whatever elements were parsed
            // before the failure.
            e.printStackTrace();
        }
    }

    //用来存放form表单信息的。
    private ArrayList<HtmlElement> submit_form = new ArrayList<>();

    @Override
    public void successCallBack(String method, int status, String data) {
        // Only status 100 with non-empty data builds the form, and each such call appends more
        // rows, so the position scheme assumes one successful response per screen.
        if (status == 100 && !"".equals(data)) {
            getFormList(data);
            loadViewItem();
        }
    }

    @Override
    public void failCallBack(String method, String error) {
        // The error text is shown as it is, and no rows are built.
        Tools.showToast(this, error);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_document_archive_return) {
            finish();
        } else if (id == R.id.btn_worklog_write) {
            //把form表单里面的数据交给审批页面
            List<FormPropertyValue> list = new ArrayList<>();
            // One name/value pair per rendered element, in row order; elements without an htmlType
            // are not sent.
            for (int i = 0; i < submit_form.size(); i++) {
                FormPropertyValue value = new FormPropertyValue();
                value.setName(submit_form.get(i).getName());
                value.setValue(submit_form.get(i).getValue());
                list.add(value);
            }
            // The pairs become a JSON array, passed as formData together with processId and the
            // user id.
            String backData = dgson.toJson(list);
            Intent intent = new Intent(this, WorlkFlowdeExaminationApprovalActivity.class);
            intent.putExtra("formData", backData);
            intent.putExtra("processId", processId);
            intent.putExtra("userId", loginInfo.getUserId());
            // This screen stays open beneath the approval screen, so returning shows the same
            // entered values.
            startActivity(intent);
        }
    }
}
