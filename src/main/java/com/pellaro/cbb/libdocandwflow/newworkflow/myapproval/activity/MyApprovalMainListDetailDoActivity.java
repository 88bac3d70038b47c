/*
 * Runs the approve step of a workflow task, or the first step when a process is started with a
 * processId extra. initControl reads the login record and asks CallService for the next-step
 * options. successCallBack hands the answer to bindData, which fills the step and assignee rows.
 * onClick gathers the agree/disagree choice, the opinion text and the assignees, then submits.
 * onActivityResult takes the answers from the opinion, person and step screens. After a submit
 * succeeds, openThread and _handler count down in a result dialog and then close every activity
 * registered with BaseActivityManager's flow group.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorkFlowChoiceTaskActivity;
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorlkFlowSelectPersonActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplNextTaskInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *功能：我的审批/待办审批-审批
 */
public class MyApprovalMainListDetailDoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout btn_back;  //返回
    /**
     * Parsed in initControl; when it is null the screen finishes at once, so the other handlers
     * assume it is set.
     */
    private Cbb_WapUser loginInfo;  //登录信息
    private LinearLayout ll_next_step; //下一步
    private LinearLayout ll_write;  //填写审批内容
    private ImageView iv_switch;    //同意、或不同意
    /**
     * Starts as true, so the screen opens in agree mode. iv_switch flips it together with
     * approveResult.
     */
    private boolean choiceflag = true;   //同意、或不同意展示
    private LinearLayout ll_choiceDealPeople;   //选择办理人
    private TextView tv_next_person;    //下一个办理人
    private TextView tv_next;   //下一步
    private TextView tv_approval;   //审批
    private TextView tv_approveContent; //审批意见：
    /**
     * Filled only from the opinion screen's -101 result. While it is empty, a disagree submit is
     * refused.
     */
    private String approveContent = ""; //（填写）审批意见
    private Gson gson = new Gson();
    private Bundle bundle = null;
    /**
     * Built once in initControl, before any network call, so tv_nextFlow and tv_cancel already
     * exist when _handler first runs.
     */
    private Dialog dialog;      //弹出框
    private TextView tv_nextFlow;   //下一步的流程
    private TextView tv_head_name;  //标题
    private TextView tv_cancel; //关闭
    private RelativeLayout rl_myopinion;    //审批意见布局
    private int loginId;    //登录Id
    /**
     * Stays empty in start-process mode. There the bundle holds processId and the extras are not
     * read for an instance.
     */
    private String instanceId = "";  //实例ID
    private int approveResult = 0;  //同意（0）或不同意（1）
    /**
     * Replaced by each successful next-step response. Its index order matches taskNameList and the
     * nextTaskId position returned by the step chooser.
     */
    private List<DataElementImplNextTaskInfo> dataElementImplNextTaskInfoList = new ArrayList<DataElementImplNextTaskInfo>();   //下一步流程
    private DataElementImplNextTaskInfo dataElementImplNextTaskInfo = new DataElementImplNextTaskInfo();    //节点信息
    /**
     * Appended to, never cleared, by bindData. It is serialized as gsonData for
     * WorkFlowChoiceTaskActivity.
     */
    private List<NewDocumentType> taskNameList = new ArrayList<NewDocumentType>();  //待选择添加的名称
    private String nextNameTask = ""; //下一步骤名称
    /**
     * Joined into assignerIds on submit. It is reset whenever the person or step selection
     * changes.
     */
    private List<UserInfo> assignerList = new ArrayList<UserInfo>();  //下一处理人
    private String formData = "";   //表单数据
    private int processId;  //流程ID
    private View line_view2;    //横线
    private View line_view; //横线
    /**
     * Set by the dialog's close button so that the zero tick of the countdown does not finish the
     * flow a second time.
     */
    private boolean resultClosed = false;   //结果框已关闭

    // 提交成功后的倒计时处理
    private Handler _handler = new Handler() {
        // Receives the ticks 3, 2, 1 and 0 from openThread, one per second. It refreshes the close
        // label and the next-flow summary on every tick.
        public void handleMessage(Message msg) {
            tv_cancel.setText("关闭(" + msg.what + ")");    //关闭

            if(!choiceflag){
                tv_nextFlow.setText("驳回");
            }else{
                // The person label holds the placeholder or nothing until an assignee is known. In
                // that case tv_nextFlow keeps its layout text.
                if(!"请选择".equals(tv_next_person.getText()) && !"".equals(tv_next_person.getText())){
                    tv_nextFlow.setText(nextNameTask+"("+tv_next_person.getText()+")");
                }
                if("结束".equals(tv_next.getText().toString())) {
                    tv_nextFlow.setText("结束");
                }
            }

            // On the zero tick the flow closes by itself, unless the user already pressed close.
            if (msg.what == 0 && !resultClosed) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Tools.showToast(MyApprovalMainListDetailDoActivity.this, "操作成功");
                //操作成功关闭流程界面与全部Activity
                BaseActivityManager.finishFlowAll();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. This way the views are in place if the base
        // class reaches initControl during its own onCreate.
        setContentView(R.layout.cbb_daw_ac_myapproval_main_list_detail_do);
        super.onCreate(savedInstanceState);
        // Registers this screen in the flow group, which finishFlowAll closes after a successful
        // submit.
        BaseActivityManager.addFlowActivity(this);
    }

    @Override
    public void failCallBack(String method, String error) {
        Tools.showToast(this, error);
    }

    @Override
    public void initControl() {
        // The saved login JSON under docandwfEntity supplies the user id sent with every service
        // call.
        loginInfo = gson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this,"docandwfEntity"),Cbb_WapUser.class);

        if(loginInfo != null){
            loginId = loginInfo.getUserId();
        }else {
            Tools.showToast(this,"该模块暂未初始化");
            this.finish();
            return;
        }
        line_view2 = this.findViewById(R.id.view_line_2);
        line_view = this.findViewById(R.id.view_line);

        ll_next_step = (LinearLayout)findViewById(R.id.ll_next_step); //下一步
        ll_choiceDealPeople = (LinearLayout)findViewById(R.id.ll_choiceDealPeople); //选择办理人
        tv_head_name = (TextView)findViewById(R.id.tv_head_name);   //标题
        rl_myopinion = (RelativeLayout)findViewById(R.id.rl_myopinion);
        btn_back = (LinearLayout)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_approval = (TextView)findViewById(R.id.tv_approval);
        tv_approval.setOnClickListener(this);
        tv_approveContent = (TextView)findViewById(R.id.tv_approveContent);
        iv_switch = (ImageView)findViewById(R.id.iv_switch);
        ll_write = (LinearLayout)findViewById(R.id.ll_write);
        ll_write.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        tv_next_person = (TextView)findViewById(R.id.tv_next_person);
        tv_next = (TextView)findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_next_person.setOnClickListener(this);
        dialog = createResultDialog(this);  //下一步骤提示框

        //是否为同意
        if(choiceflag){
            tv_approveContent.setText("同意");
        }else{
            tv_approveContent.setText("不同意");
        }

        bundle = this.getIntent().getExtras();
        // With no extras neither service is called, so the step rows keep their layout state.
        if(bundle != null) {
            // A processId extra selects start-process mode. The opinion row and the write row are
            // hidden, and the next steps come from the process definition.
            if(bundle.containsKey("processId")) {
                formData = bundle.getString("formData");
                processId = bundle.getInt("processId");
                rl_myopinion.setVisibility(View.GONE);
                ll_write.setVisibility(View.GONE);

                CallService.getStartNextTaskInfo(this, baseHanlder, true, loginId,processId);
                tv_head_name.setText("下一步骤");
            } else {
                // Approval mode asks for the next steps of the running instance, passing the login
                // user id as text.
                formData = this.getIntent().getStringExtra("formData");
                instanceId = this.getIntent().getStringExtra("instanceId");
                CallService.getNextTaskInfo(this, baseHanlder, true, instanceId, String.valueOf(loginInfo.getUserId()));
            }
        }

    }

    @Override
    public void successCallBack(String method, int status, String data) {
        // Status 100 means usable data for bindData. Any other status, 101 included, only shows
        // data as a toast.
        switch (status) {
            // 信息刷新 成功
            case 100:
                bindData(method, data);
                break;
            case 101:
                Tools.showToast(this, data);
                break;
            default:
                Tools.showToast(this, data);
                break;
        }
    }

    /**
     * 获取数据成功后对数据进行解析
     * @param method
     * @param data
     */
    private void bindData(String method, String data) {
        // The getNextTaskInfo and getStartNextTaskInfo branches handle a list of
        // DataElementImplNextTaskInfo in the same way. The method name is compared with string
        // resources to pick the branch.
        if (method.equals(this.getResources().getString(R.string.cbb_doc_getNextTaskInfo))) {  //获取下一步骤信息
            Type type = new TypeToken<List<DataElementImplNextTaskInfo>>() {
            }.getType();
            Gson gson = new Gson();
            //防止空指针
            if(data == null || data.equals("null") || "".equals(data)){
                // An empty answer while starting a process closes the whole flow. While approving,
                // it means the instance ends here, so the step shows 结束 and cannot be changed.
                if(bundle.containsKey("processId")) {
                    BaseActivityManager.finishFlowAll();
                } else {
                    tv_next.setText("结束");
                    tv_next.setClickable(false);
                    ll_choiceDealPeople.setVisibility(View.GONE);

                }
            } else {

                dataElementImplNextTaskInfoList = gson.fromJson(data, type);
                //用来装载下一步骤名称

                for (int i = 0; i < dataElementImplNextTaskInfoList.size(); i++) {
                    NewDocumentType itemData = new NewDocumentType();
                    itemData.setName(dataElementImplNextTaskInfoList.get(i).getNextTaskName());
                    taskNameList.add(itemData);
                }

                // The first entry is the default step. Example: with steps A, B and C, A is shown
                // and tv_next is clickable, so B or C can be picked later through resultCode 2.
                dataElementImplNextTaskInfo = dataElementImplNextTaskInfoList.get(0);
                nextNameTask = dataElementImplNextTaskInfo.getNextTaskName();//始终从下一步骤信息列表里面取第一条信息
                //节点名不含“结束”时，根据下一步骤数量决定能否选择其他节点
                if (nextNameTask.indexOf("结束") == -1) {
                    //当候选数大于一条数据时可以点击跳转选择下一步骤
                    if (dataElementImplNextTaskInfoList.size() > 1) {
                        tv_next.setClickable(true);
                    } else {
                        tv_next.setClickable(false);
                    }

                    //判断是否走需要选择办理人
                    if (dataElementImplNextTaskInfo.getCandidate().size() > 0) {
                        ll_choiceDealPeople.setVisibility(View.VISIBLE);
                        List<UserInfo> tempUserList = dataElementImplNextTaskInfo.getCandidate();
                        if(tempUserList.size() == 0) {
                        	Tools.showToast(this, "对不起，下个流程没有处理人，请联系管理员");
                        	finish();
                        } else if(tempUserList.size() == 1) {
                        	tv_next_person.setClickable(false);
                            tv_next_person.setText(tempUserList.get(0).getName());
                            assignerList.addAll(tempUserList);
                        }
                        else
                        {
                            tv_next_person.setClickable(true);
                            ll_choiceDealPeople.setVisibility(View.VISIBLE);
                            tv_next_person.setText("请选择");
                        }
                    } else {
                        ll_choiceDealPeople.setVisibility(View.GONE);
                    }
                } else {
                    // A step whose name contains 结束 needs no assignee, so the person row is hidden
                    // and the step is fixed.
                    tv_next.setClickable(false); //不能点击
                    ll_choiceDealPeople.setVisibility(View.GONE);    //结束时不能选择办理人
                }

                tv_next.setText(nextNameTask);

            }
        } else if (method.equals(this.getResources().getString(R.string.cbb_doc_getStartNextTaskInfo))) {  //获取发起流程下一步骤信息
            Type type = new TypeToken<List<DataElementImplNextTaskInfo>>() {
            }.getType();
            Gson gson = new Gson();
            //防止空指针
            if(data == null || data.equals("null") || "".equals(data)) {
                // Same empty-answer rule as the branch above: starting a process with no next step
                // closes the flow.
                if(bundle.containsKey("processId")) {
                    BaseActivityManager.finishFlowAll();
                } else {
                    tv_next.setText("结束");
                    tv_next.setClickable(false);
                    ll_choiceDealPeople.setVisibility(View.GONE);
                }
            } else {
                dataElementImplNextTaskInfoList = gson.fromJson(data, type);
                //用来装载下一步骤名称
                for (int i = 0; i < dataElementImplNextTaskInfoList.size(); i++) {
                    NewDocumentType itemData = new NewDocumentType();
                    itemData.setName(dataElementImplNextTaskInfoList.get(i).getNextTaskName());
                    taskNameList.add(itemData);
                }

                // As above, the first entry becomes the default step and the candidate count sets
                // how the person row behaves.
                dataElementImplNextTaskInfo = dataElementImplNextTaskInfoList.get(0);
                nextNameTask = dataElementImplNextTaskInfo.getNextTaskName();   //始终从下一步骤信息列表里面取第一条信息

                //节点名不含“结束”时，根据下一步骤数量决定能否选择其他节点
                if (nextNameTask.indexOf("结束") == -1) {
                    //当候选数大于一条数据时可以点击跳转选择下一步骤
                    if (dataElementImplNextTaskInfoList.size() > 1) {
                        tv_next.setClickable(true);
                    } else {
                        tv_next.setClickable(false);
                    }

                    //判断是否走需要选择办理人
                    if (dataElementImplNextTaskInfo.getCandidate().size() > 0) {
                        ll_choiceDealPeople.setVisibility(View.VISIBLE);
                        List<UserInfo> tempUserList = dataElementImplNextTaskInfo.getCandidate();

                        if(tempUserList.size() == 0) {
                            Tools.showToast(this, "对不起，下个流程没有处理人，请联系管理员");
                            finish();
                        } else if(tempUserList.size() == 1) {
                            tv_next_person.setClickable(false);
                            tv_next_person.setText(tempUserList.get(0).getName());
                            assignerList.addAll(tempUserList);
                        }
                        else
                        {
                            tv_next_person.setClickable(true);
                            ll_choiceDealPeople.setVisibility(View.VISIBLE);
                            tv_next_person.setText("请选择");
                        }
                    } else {
                        ll_choiceDealPeople.setVisibility(View.GONE);
                    }
                } else {
                    tv_next.setClickable(false);    //不能点击
                    ll_choiceDealPeople.setVisibility(View.GONE);    //结束时不能选择办理人
                }
                tv_next.setText(nextNameTask);
            }
        } else if (method.equals(this.getResources().getString(R.string.cbb_doc_approve))||
                method.equals(this.getResources().getString(R.string.cbb_doc_startProcess))) {	//审批
            // A successful approve or startProcess opens the result dialog and starts the
            // four-tick countdown that closes the flow.
            dialog.show();
            openThread(_handler);
        }
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        // Disagree (approveResult 1) hides the step row, the person row and both divider lines.
        // Agree restores them, but for an end step only the step row comes back.
        if (id1 == R.id.iv_switch) {
                //切换同意/不同意
                if (choiceflag) {
                    approveResult = 1;
                    choiceflag = false;
                    iv_switch.setImageResource(R.drawable.icon_myapproval_main_list_detail_do_disagree);
                    ll_choiceDealPeople.setVisibility(View.GONE);
                    ll_next_step.setVisibility(View.GONE);
                    line_view2.setVisibility(View.GONE);
                    line_view.setVisibility(View.GONE);
                    tv_approveContent.setText("不同意");
                } else {
                    tv_approveContent.setText("同意");
                    approveResult = 0;
                    choiceflag = true;
                    iv_switch.setImageResource(R.drawable.icon_myapproval_main_list_detail_do_agree);
                        //如果满足结束数据
                    if("".equals(nextNameTask) || nextNameTask.indexOf("结束")!=-1) {
                        ll_next_step.setVisibility(View.VISIBLE);
                        ll_choiceDealPeople.setVisibility(View.GONE);    //结束时不能选择办理人
                    } else {
                        ll_next_step.setVisibility(View.VISIBLE);
                        ll_choiceDealPeople.setVisibility(View.VISIBLE);
                        line_view2.setVisibility(View.VISIBLE);
                        line_view.setVisibility(View.VISIBLE);
                    }
                }
        } else if (id1 == R.id.ll_write) {
                Intent intent = new Intent(this, MyApprovalMainListDetailDoWriteActivity.class); //填写审批内容
                intent.putExtra("approveCotent", approveContent);
                // The write screen answers with resultCode -101 and the opinion text under
                // approveCotent.
                startActivityForResult(intent, 0);
        } else if (id1 == R.id.btn_back) { //返回
                this.finish();
        } else if (id1 == R.id.tv_approval) {  //审批
                String assignerIds = "";
                // Without node info only a disagree with a non-empty opinion is sent, with an
                // empty task id and no assignees. An agree here does nothing.
                if(dataElementImplNextTaskInfo == null) {
                    if(!choiceflag){
                        if(!"".equals(approveContent)&&approveContent != null){
                            CallService.approve(this, baseHanlder, true, instanceId, String.valueOf(loginInfo.getUserId()), "", approveContent, assignerIds, approveResult,formData);//不同意
                        }else{
                            Tools.showToast(this, "内容不能为空！");
                        }
                    }
                } else {
                    //判断是否结束和是否选择办理人
                    //如果非结束
                    if(nextNameTask.indexOf("结束") == -1) {
                        //需要办理人时，拼接所选办理人ID
                        if(dataElementImplNextTaskInfo.getCandidate().size() > 0) {
                            //文件选择是同意并且没有选择处理人，提示选择处理人
                            if((approveResult==0)&&(assignerList.size() == 0)) { //同意时才有办理人
                                Tools.showToast(this, "办理人不能为空！");
                                return;
                            }
                            //获取所选办理人ID
                            String ids = "";
                            // Ids are joined with commas and the trailing comma is cut. For
                            // example, ids 12 and 34 give "12,34".
                            for(int i = 0; i < assignerList.size(); ++i) {
                                ids += assignerList.get(i).getId() + ",";
                            }
                            if(ids.endsWith(",")) {
                                ids = ids.substring(0,ids.length()-1);
                            }
                            assignerIds = ids;
                        } else {
                            assignerIds = "";
                        }
                    }
                    // A disagree needs either an opinion or an assignee list. An agree passes even
                    // when approveContent is empty.
                    if(choiceflag == false && "".equals(approveContent) && "".equals(assignerIds)) {
                        Tools.showToast(this, "内容不能为空！");
                        return;
                    } else {
                        // Start-process mode sends the step as "TO " plus its name. Approval mode
                        // sends the current task id of the chosen node and the agree/disagree
                        // flag.
                        if(bundle.containsKey("processId")) {
                            CallService.startProcess(this, baseHanlder, false, loginId, processId,formData, approveContent, "TO " +nextNameTask, assignerIds);
                        } else {
                            CallService.approve(this, baseHanlder, false, instanceId, String.valueOf(loginInfo.getUserId()), dataElementImplNextTaskInfo.getCurrentTaskId(), approveContent, assignerIds, approveResult,formData);//同意
                        }
                    }
                }
        } else if (id1 == R.id.tv_next_person) {
                Intent in = new Intent();
                in.setClass(this, WorlkFlowSelectPersonActivity.class);
                // The selector gets the whole chosen node, so it can list that node's candidates.
                in.putExtra("dataElementImplNextTaskInfo", dataElementImplNextTaskInfo);
                startActivityForResult(in, 0);
        } else if (id1 == R.id.tv_next) {  //下一步流程
                Intent choiceTask = new Intent(this, WorkFlowChoiceTaskActivity.class);
                // Only the step names are sent. The chooser's answer is mapped back by position in
                // onActivityResult.
                choiceTask.putExtra("gsonData", gson.toJson(taskNameList));
                startActivityForResult(choiceTask, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three screens are started with request code 0, so the answer is told apart by
        // resultCode.
        switch (resultCode) {
            // Person selection. An empty checkinfo clears the assignees. Otherwise the JSON list
            // replaces them, and the names are joined with commas for the label, so users A and B
            // show as "A,B".
            case RESULT_OK:    //选择办理人
                Bundle temp = data.getExtras();
                if(temp != null) {
                    if(temp.containsKey("checkinfo")) {
                        String checkdata = temp.getString("checkinfo");
                        if(checkdata.equals("")) {
                            tv_next_person.setText("请选择");
                            assignerList = new ArrayList<UserInfo>();
                        } else {
                            Type tempType = new TypeToken<List<UserInfo>>() {
                            }.getType();
                            List<UserInfo> tempList = gson.fromJson(checkdata,
                                    tempType);
                            // 初始化办理人列表
                            assignerList = new ArrayList<UserInfo>();

                            assignerList.addAll(tempList);
                            String names = "";
                            for (int i = 0; i < assignerList.size(); i++) {
                                UserInfo tempInfo = assignerList.get(i);
                                names += tempInfo.getName()+",";
                            }
                            if(names.endsWith(",")) {
                                names = names.substring(0,names.length()-1);    // 办理人显示
                            }
                            tv_next_person.setText(names);
                        }

                    }

                }
                break;
            case 2: //下一步流程
                Bundle tempTask = data.getExtras();
                // The position indexes dataElementImplNextTaskInfoList, so it relies on the same
                // order that built taskNameList.
                int position = tempTask.getInt("nextTaskId");   // 获得点击的位置
                nextNameTask = tempTask.getString("nextName");  // 获得点击的层级名称
                if(!"".equals(nextNameTask) && nextNameTask != null){
                    tv_next.setText(nextNameTask);
                    tv_next_person.setText("请选择");   // 每次重新选择节点，清除内容（已选择）
                }
                dataElementImplNextTaskInfo = dataElementImplNextTaskInfoList.get(position);    // 设置点击的层级
                // Assignees picked for the old step are dropped. They are refilled only when the
                // new step has exactly one candidate.
                assignerList = new ArrayList<UserInfo>();
                //判断新选择的数据是否合法
                if (dataElementImplNextTaskInfo.getCandidate().size() == 1) {
                    //如果候选人只有一条时默认是处理人无需选择
                    tv_next_person.setClickable(false);
                    tv_next_person.setText(dataElementImplNextTaskInfo.getCandidate().get(0).getName());
                    assignerList.addAll(dataElementImplNextTaskInfo.getCandidate());
                } else {
                    //选择候选人时
                    tv_next_person.setClickable(true);
                    ll_choiceDealPeople.setVisibility(View.VISIBLE);
                    tv_next_person.setText("请选择");
                }
                break;
            case -101:  //审批意见：
                // Matches the -101 result from MyApprovalMainListDetailDoWriteActivity. The label
                // shows the opinion exactly as typed, even when it is empty.
                approveContent = data.getExtras().getString("approveCotent");
                tv_approveContent.setText(approveContent);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    //创建一个对话提示框
    private Dialog createResultDialog(Context context) {
        // The view lookups also set the tv_nextFlow and tv_cancel fields, which _handler writes on
        // each tick.
        Dialog dialogtemp = new Dialog(context, R.style.dialog_fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.cbb_daw_ac_myapply_create_dialog, null);
        dialogtemp.setContentView(view);
        tv_nextFlow = (TextView)view.findViewById(R.id.tv_nextFlow);
        tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Marks the dialog as closed so the countdown's last tick skips its own dismiss
                // and finishFlowAll.
                resultClosed = true;
                Tools.showToast(MyApprovalMainListDetailDoActivity.this,
                        "操作成功");
                BaseActivityManager.finishFlowAll();
            }
        });
        return dialogtemp;
    }

    /**
     * 创建线程进行倒计时
     *
     * @param handler
     */
    private void openThread(final Handler handler) {
        Thread thrad = new Thread(new Runnable() {

            @SuppressWarnings("static-access")
            @Override
            public void run() {
                int time = 3;
                // Four passes send 3, 2, 1 and 0 to the handler, each after a one-second sleep.
                // The flow therefore closes about four seconds after success.
                for (int i = 0; i <= 3; i++) {
                    try {
                        Thread.currentThread().sleep(1000);
                        handler.sendEmptyMessage(time);
                        time--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thrad.start();
    }
}
