/*
 * Runs one approval step of a workflow, or the step that starts a drafted process. Setup reads the
 * stored login user and the launch extras, then asks the service for the possible next tasks, and
 * successCallBack fills the screen from the reply. The user picks agree or disagree, may switch
 * the outgoing link through WorkFlowChoiceTaskActivity and may pick assignees through
 * WorlkFlowSelectPersonActivity. Both pickers report back in onActivityResult, which updates the
 * shared fields dataElementImplNextTaskInfo, nextNameTask and assignerList. Submit sends
 * startProcess when the extras hold "processId" and approve otherwise, and a reply containing
 * "success" closes every activity registered as a flow screen.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.entity.NewDocumentType;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.util.UserInfo;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplNextTaskInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @className:WorlkFlowdeExaminationApprovalActivity
 * @description:审批
 */
public class WorlkFlowdeExaminationApprovalActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView title_text, tv_next_step;// 标题 下一步
    private RelativeLayout ll_person;
    private Button bt_return, bt_submit;// 返回 提交
    private LinearLayout ll_myopinion;// 我的意见
    private LinearLayout next_flow;// 下一个流程

    private EditText et_edit, // 多行 我的意见
            et_user_name;// 单行 选择的人

    private RadioGroup rg_choose;// 选择 同意不同意

    private ImageButton ib_select_person; // 选人

    private View v_line, v_line1, line_d; // 分割线

    /**
     * approveResult is 0 for agree and 1 for disagree, as set by the radio listener; it stays 0
     * until the radio selection changes. processId and userId are read only in draft mode.
     */
    private int approveResult, loginId, processId, userId;// 审批结果 登陆id 起草id 用户id

    /**
     * Filled from the next-task reply. A position returned by the task chooser indexes into this
     * list.
     */
    private List<DataElementImplNextTaskInfo> dataElementImplNextTaskInfoList = new ArrayList<DataElementImplNextTaskInfo>();// 下一节点集合

    /**
     * Starts as an empty instance, so submit takes the next-task branch. A reply later replaces it
     * with a parsed entry, or with null when no next task remains.
     */
    private DataElementImplNextTaskInfo dataElementImplNextTaskInfo = new DataElementImplNextTaskInfo();
    private Cbb_WapUser loginInfo;// 登陆实体

    private Gson gson = new Gson();// 转json串

    /**
     * Extras of the launching intent. Throughout the class, containsKey("processId") selects draft
     * mode over approval mode.
     */
    private Bundle bundle;// 封装 Bundle

    private String instanceId, formData = "";// 流程id 表单数据

    private ImageView iv_arrow; // 箭头
    /**
     * Assignees for the selected next task. Submit joins their ids into assignerIds.
     */
    private List<UserInfo> assignerList = new ArrayList<UserInfo>(); // 办理用户对象

    /**
     * Name of the selected next task. A name containing "结束" is treated as an end node, which
     * skips all assignee handling.
     */
    String nextNameTask = ""; // 下一流程名字

    /**
     * One name per outgoing link, sent as JSON to the task chooser.
     */
    private List<NewDocumentType> taskNameList = new ArrayList<NewDocumentType>();

    private String nextUsers = "";

    @Override
    public void onClick(View view) {
        int widgetId = view.getId();
        // Stays empty unless the next-task branch collects ids, so the approve call made when no
        // next task remains sends an empty id string.
        String assignerIds = "";
        if (widgetId == R.id.bt_return) {// 返回
            finish();
        }
        else if (widgetId == R.id.bt_submit) {// 确定
            // A null entry means the last reply ended the flow. The approve call then sends an
            // empty task id and no assignees.
            if (dataElementImplNextTaskInfo == null) {
                // Only a disagreement (approveResult 1) with both text fields blank is blocked
                // here; an agreement may be sent blank.
                if (approveResult == 1 && "".equals(et_edit.getText().toString().trim())
                        && "".equals(et_user_name.getText().toString().trim()))
                    Tools.showToast(this, "内容不能为空！");
                else
                    CallService.approve(this, baseHanlder, true, instanceId,
                            String.valueOf(loginInfo.getUserId()), "", et_edit.getText().toString(), assignerIds,
                            approveResult, formData);
            }
            else {// 下一流程
                // For an end node, no assignee ids are collected.
                if (nextNameTask.indexOf("结束") == -1) {
                    if (dataElementImplNextTaskInfo.getCandidate().size() > 0) {
                        // Only an agreement needs an assignee. A disagreement passes with an empty
                        // list and sends no ids.
                        if (approveResult == 0 && assignerList.size() == 0) {// 同意时必须选择办理人
                            Tools.showToast(this, "办理人不能为空！");
                            return;
                        }
                        // Example: assignees with ids 3 and 7 build "3,7,", and the trailing comma
                        // is trimmed to give "3,7".
                        for (int i = 0; i < assignerList.size(); i++) {
                            assignerIds += assignerList.get(i).getId() + ",";
                        }
                        if (assignerIds.endsWith(",")) {
                            assignerIds = assignerIds.substring(0, assignerIds.length() - 1);
                        }
                    }
                }
                // When approving, at least one of the opinion or the assignee name must be
                // non-blank before anything is sent.
                if (!bundle.containsKey("processId") && "".equals(et_edit.getText().toString().trim())
                        && "".equals(et_user_name.getText().toString().trim()))
                    Tools.showToast(this, "内容不能为空！");
                else {
                    // Draft mode starts the process with the transition label "TO " plus the next
                    // task name. Approval mode instead approves the current task id of the
                    // selected next-task entry.
                    if (bundle.containsKey("processId")) {
                        CallService.startProcess(this, baseHanlder, true, userId, processId,
                                formData, et_edit.getText().toString(), "TO " + nextNameTask,
                                assignerIds);
                    }
                    else {
                        CallService.approve(this, baseHanlder, true, instanceId,
                                String.valueOf(loginInfo.getUserId()),
                                dataElementImplNextTaskInfo.getCurrentTaskId(), et_edit.getText()
                                        .toString(), assignerIds, approveResult, formData);

                    }
                }
            }
        }
        else if (widgetId == R.id.ib_select_person) {// 选人
            // Passes the selected next-task entry as an extra. The picked users come back to
            // onActivityResult under RESULT_OK as a JSON list in "checkinfo".
            Intent in = new Intent();
            in.setClass(this, WorlkFlowSelectPersonActivity.class);
            in.putExtra("dataElementImplNextTaskInfo", dataElementImplNextTaskInfo);
            startActivityForResult(in, 0);
        }
        // 下一个节点
        else if (widgetId == R.id.next_flow) {// 下一流程
            // Both pickers use request code 0, so onActivityResult tells them apart by result code
            // only. The chooser answers with code 2 and the extras "nextTaskId" and "nextName".
            Intent choiceTask = new Intent(this, WorkFlowChoiceTaskActivity.class);
            choiceTask.putExtra("gsonData", gson.toJson(taskNameList));
            startActivityForResult(choiceTask, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cbb_daw_ac_workflow_list_waitme_item_wait_operation_approval);
        super.onCreate(savedInstanceState);
        // Registration lets BaseActivityManager.finishFlowAll close this screen together with the
        // other flow screens.
        BaseActivityManager.addFlowActivity(this);
    }

    @Override
    public void successCallBack(String method, int reqId, String obj) {
        System.out.println("审批：" + obj);
        // Only request id 100 is parsed. A body containing "success" is a completed submit; any
        // other body is handled as a next-task reply.
        if (reqId == 100) {
            if (obj.contains("success")) {// 审批成功之后
                Tools.showToast(this, "操作成功");
                BaseActivityManager.finishFlowAll();// 关闭所有相关activity
            }
            else {
                Type type = new TypeToken<List<DataElementImplNextTaskInfo>>() {
                }.getType();
                Gson gson = new Gson();
                // An empty reply means no next task. In draft mode the flow screens close;
                // otherwise the screen switches to an end state and the entry is set to null for
                // onClick.
                if (obj.equals("null") || obj == null || "".equals(obj)) {// 为null表示流程节点结束了
                    // 调用标志 是流程
                    if (bundle.containsKey("processId")) {// 带有流程id表示当前操作为起草
                        BaseActivityManager.finishFlowAll();// 流程结束后关闭所有流程相关activity
                    }
                    else {
                        dataElementImplNextTaskInfo = null;
                        ll_person.setVisibility(View.GONE);
                        v_line.setVisibility(View.GONE);
                        tv_next_step.setText("结束");
                        next_flow.setClickable(false);
                        iv_arrow.setVisibility(View.GONE);
                    }
                }
                else {
                    // Gson turns the reply into one entry per outgoing link.
                    dataElementImplNextTaskInfoList = gson.fromJson(obj, type);
                    for (int i = 0; i < dataElementImplNextTaskInfoList.size(); i++) {
                        NewDocumentType itemData = new NewDocumentType();
                        itemData.setName(dataElementImplNextTaskInfoList.get(i).getNextTaskName());
                        // Names are added in list order, so a chooser position maps back to the
                        // matching entry in dataElementImplNextTaskInfoList.
                        taskNameList.add(itemData);
                    }

                    // The first link is the default selection until the user picks another. get(0)
                    // requires the parsed list to hold at least one entry.
                    dataElementImplNextTaskInfo = dataElementImplNextTaskInfoList.get(0);
                    nextNameTask = dataElementImplNextTaskInfo.getNextTaskName();
                    if (nextNameTask != null && !"".equals(nextNameTask))
                        title_text.setText(nextNameTask);

                    // Example: two links make the next-step row clickable and show the arrow. A
                    // single link leaves the row fixed.
                    if (dataElementImplNextTaskInfoList.size() > 1) {// 连线个数大于1时可以切换流程
                        next_flow.setClickable(true);
                        iv_arrow.setVisibility(View.VISIBLE);
                    }
                    else {
                        next_flow.setClickable(false);
                        iv_arrow.setVisibility(View.GONE);
                    }

                    if (nextNameTask.indexOf("结束") == -1) {// 不为结束
                        if (dataElementImplNextTaskInfo.getCandidate().size() > 0) {// 有候选人时显示选人
                            ll_person.setVisibility(View.VISIBLE);
                            v_line.setVisibility(View.VISIBLE);
                            List<UserInfo> tempUserList = dataElementImplNextTaskInfo.getCandidate();// 获取承接人信息
                            if (tempUserList.size() == 0) {
                                Tools.showToast(this, "对不起，下个流程没有处理人，请联系管理员");
                                finish();
                                return;
                            }
                            else if (tempUserList.size() == 1) {
                                // With exactly one candidate, that user is assigned directly and
                                // the picker is hidden. With several, the field is cleared and the
                                // user must choose through the picker.
                                ib_select_person.setVisibility(View.GONE);
                                et_user_name.setText(tempUserList.get(0).getName());
                                assignerList.addAll(tempUserList);
                            }
                            else {
                                ib_select_person.setVisibility(View.VISIBLE);
                                et_user_name.setText("");
                            }
                        }
                        else {
                            ll_person.setVisibility(View.GONE);
                            v_line.setVisibility(View.GONE);
                        }
                    }
                    else {// 下一流程为结束的时
                        next_flow.setClickable(false);
                        ll_person.setVisibility(View.GONE);
                        v_line.setVisibility(View.GONE);
                    }
                    // The next-step label shows the selected name, even when it is an end node.
                    tv_next_step.setText(nextNameTask);
                }
            }

        }
        else if (reqId == 101) {// 操作失败
            // Any request id other than 100 only shows the raw reply as a toast.
            Tools.showToast(this, obj);
        }
        else {
            Tools.showToast(this, obj);
        }
    }

    @Override
    public void failCallBack(String method, String msg) {
        // Shows the failure message; no fields or views change.
        Tools.showToast(this, msg);
    }

    @Override
    public void initControl() {
        // The login entity is read as JSON from preferences under "docandwfEntity". Without it the
        // screen closes before any view is bound or any query is sent.
        loginInfo = gson
                .fromJson(
                        CBB_Lib_DFSavePreference.getConfigParameter(this,
                                "docandwfEntity"),
                        Cbb_WapUser.class);
        if (loginInfo != null) {
            loginId = loginInfo.getUserId();
        }
        else {
            Tools.showToast(this, "该模块暂未初始化");
            finish();
            return;
        }
        title_text = (TextView) findViewById(R.id.title_text);
        ll_myopinion = (LinearLayout) findViewById(R.id.ll_myopinion);// 我的意见
        next_flow = (LinearLayout) findViewById(R.id.next_flow);// 下一流程
        ll_person = (RelativeLayout) findViewById(R.id.ll_person);
        v_line = findViewById(R.id.v_line);// 分割线
        v_line1 = findViewById(R.id.v_line1);// 分割线
        line_d = findViewById(R.id.line_d);// 分割线
        ib_select_person = (ImageButton) findViewById(R.id.ib_select_person);
        ib_select_person.setOnClickListener(this);
        rg_choose = (RadioGroup) findViewById(R.id.rg_choose);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rg_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int id) {
                // Agreeing restores the next-step row and recomputes whether the assignee row is
                // shown from the current entry's candidates. For an end node, assignee visibility
                // is left as it was.
                if (id == R.id.rb_agree) {// 同意
                    next_flow.setVisibility(View.VISIBLE);
                    v_line1.setVisibility(View.VISIBLE);
                    line_d.setVisibility(View.VISIBLE);
                    approveResult = 0;
                    if (nextNameTask.indexOf("结束") == -1) {
                        if (dataElementImplNextTaskInfo != null) {
                            if (dataElementImplNextTaskInfo.getCandidate() != null
                                    && dataElementImplNextTaskInfo.getCandidate().size() > 0) {// 有候选人时显示选人
                                ll_person.setVisibility(View.VISIBLE);
                                v_line.setVisibility(View.VISIBLE);
                            }
                            else {
                                ll_person.setVisibility(View.GONE);
                                v_line.setVisibility(View.GONE);
                            }
                        }
                        else {
                            ll_person.setVisibility(View.GONE);
                            v_line.setVisibility(View.GONE);
                        }
                    }
                }
                else if (id == R.id.rb_disagree) {// 不同意
                    // Disagreeing hides the next-step and assignee rows. assignerList keeps its
                    // contents, but the submit check does not require assignees for a
                    // disagreement.
                    approveResult = 1;
                    line_d.setVisibility(View.GONE);
                    ll_person.setVisibility(View.GONE);// 不同意的时候不给选区人按钮
                    next_flow.setVisibility(View.GONE);
                    v_line1.setVisibility(View.GONE);
                    v_line.setVisibility(View.GONE);
                }
            }
        });
        et_edit = (EditText) findViewById(R.id.et_edit);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
        // Hides any soft keyboard shown for the opinion field's window when the screen opens.
        imm.hideSoftInputFromWindow(et_edit.getWindowToken(), 0);
        bt_return = (Button) findViewById(R.id.bt_return);
        bt_return.setOnClickListener(this);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        next_flow.setOnClickListener(this);

        // No query is sent when the intent carries no extras.
        if ((bundle = this.getIntent().getExtras()) != null) {
            // Draft mode hides the opinion area and the arrow, then asks for the start node's next
            // tasks by user id and process id.
            if (bundle.containsKey("processId")) {// 标志是流程调用
                formData = bundle.getString("formData");
                processId = bundle.getInt("processId");
                userId = bundle.getInt("userId");
                iv_arrow.setVisibility(View.GONE);
                ll_myopinion.setVisibility(View.GONE);
                CallService.getStartNextTaskInfo(this, baseHanlder, true, userId, processId);
            }
            else {
                // Approval mode asks for the next tasks by instance id and the login user's id.
                instanceId = getIntent().getStringExtra("instanceId");// 流程id
                formData = getIntent().getStringExtra("formData");// 表单数据
                CallService.getNextTaskInfo(this, baseHanlder, true, instanceId,
                        String.valueOf(loginInfo.getUserId()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {// 获取选择之后数据

            Bundle temp = data.getExtras();
            if (temp != null)
                if (temp.containsKey("checkinfo")) {
                    String checkdata = temp.getString("checkinfo");
                    // A blank "checkinfo" clears both the assignee field and the list. Example:
                    // picked users named A and B are shown as "A,B".
                    if (!checkdata.equals("")) {
                        Type tempType = new TypeToken<List<UserInfo>>() {
                        }.getType();

                        List<UserInfo> tempList = gson.fromJson(checkdata, tempType);
                        // The pick replaces the list rather than adding to it, so any earlier
                        // selection is dropped, including an auto-assigned single candidate.
                        assignerList = new ArrayList<UserInfo>();
                        assignerList.addAll(tempList);

                        String names = "";
                        for (int i = 0; i < assignerList.size(); i++) {
                            UserInfo tempInfo = assignerList.get(i);
                            names += tempInfo.getName() + ",";
                        }
                        if (names.endsWith(",")) {
                            names = names.substring(0, names.length() - 1);
                        }
                        et_user_name.setText(names);
                    }
                    else {
                        et_user_name.setText("");
                        assignerList = new ArrayList<UserInfo>();
                    }
                }
        }
        else if (resultCode == 2) {
            // Result code 2 comes from the task chooser. A non-blank name switches the title, the
            // label and nextNameTask, and the picker is shown for the new link.
            Bundle temp = data.getExtras();
            int position = temp.getInt("nextTaskId");
            String nextName = temp.getString("nextName");
            if (!"".equals(nextName) && nextName != null) {
                tv_next_step.setText(nextName);
                title_text.setText(nextName);
                nextNameTask = nextName;
                // Assignee text is cleared because each outgoing link has its own candidates, so
                // the picker is offered to choose them.
                et_user_name.setText("");
                assignerList = new ArrayList<UserInfo>();
                ib_select_person.setVisibility(View.VISIBLE);
            }

            // The position indexes dataElementImplNextTaskInfoList. The selected entry changes
            // even when the returned name is blank.
            dataElementImplNextTaskInfo = dataElementImplNextTaskInfoList.get(position);
        }

        // Results are handled before passing them to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
