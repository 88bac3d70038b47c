/*
 * Shows the next-step screen for an ordinary document workflow. initControl binds the views, hides
 * the opinion section and the arrow, and sends taps on the return, submit and select-person
 * controls to this activity's onClick. When the launching intent carries extras, it reads the form
 * data, process type and user id from them. It then asks CallService for the next-task info of
 * that user and process, and a failed request appears to the user as a toast.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Tools;

/**
 * 普通文档流程下一步页面
 */
public class WorkFlowProgressNextActivity extends BaseActivity implements View.OnClickListener{
    private TextView et_user_name,tv_next_step;
    private EditText et_edit;//填写我的意见
    private Button bt_return,bt_submit;//返回，提交按钮
    /**
     * Both start empty; formData is then replaced by the "formData" extra, which becomes null if
     * the launching intent did not put that key.
     */
    private String formData="",nextUsers="";
    private Bundle bundle;
    private int processId;//流程类型
    private int userId;//登陆人id
    private ImageButton ib_select_person;//选择下一步审批人
    private TextView title_text;
    private ImageView iv_arrow;
    private LinearLayout ll_myopinion;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cbb_daw_ac_workflow_list_waitme_item_wait_operation_approval);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void successCallBack(String method, int status, String data) {

    }

    @Override
    public void failCallBack(String method, String error) {
        // The error text of the failed call is shown unchanged, so the user sees whatever message
        // the request layer produced.
        Tools.showToast(WorkFlowProgressNextActivity.this, error);
    }

    @Override
    public void initControl() {
        et_user_name=(TextView)findViewById(R.id.et_user_name);
        tv_next_step=(TextView)findViewById(R.id.tv_next_step);
        et_edit=(EditText)findViewById(R.id.et_edit);
        bt_return=(Button)findViewById(R.id.bt_return);
        bt_submit=(Button)findViewById(R.id.bt_submit);
        ib_select_person=(ImageButton)findViewById(R.id.ib_select_person);
        title_text=(TextView)findViewById(R.id.title_text);
        ll_myopinion=(LinearLayout)findViewById(R.id.ll_myopinion);
        ll_myopinion.setVisibility(View.GONE);
        iv_arrow=(ImageView)findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.GONE);
        bt_return.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        ib_select_person.setOnClickListener(this);
        // With no extras, processId and userId stay 0 and no next-task request is sent at all.
        bundle = getIntent().getExtras();
        if(bundle!=null){
            formData=bundle.getString("formData");//新建流程数据
            processId=bundle.getInt("processId");//流程类型
            userId=bundle.getInt("userId");//登陆人用户id
            //获取流程根据流程类型获取流程信息
            CallService.getStartNextTaskInfo(WorkFlowProgressNextActivity.this, baseHanlder, true, userId, processId);
        }

    }

    @Override
    public void onClick(View view) {

    }
}
