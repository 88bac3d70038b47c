/*
 * Records a decision on one approval item, identified by the "vid" extra: the switch toggles
 * isAgree between "Y" and "N", and the opinion text can be edited in
 * MyApprovalMainListDetailDoWriteActivity. The approve button sends the decision through
 * CallService.approveIssues. When successCallBack hears back for that method, it returns RESULT_OK
 * with an "ok" extra and finishes, so a caller that checks for non-null data, as
 * ApprovalMainActivity does, reloads.
 */
package cn.com.pellaro.zqcy.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;

/**
 * 审批界面
 */
public class MyApprovalMainListDetailDoActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_write;//填写意见
	private TextView tv_next;//下条
	private ImageView iv_switch;//开关
	private TextView tv_approval;//审批
	private LinearLayout btn_back;
	private TextView content;//审批意见
	private int vid=0;
	private OaUserInfo userInfo;
	/**
	 * Holds the "Y" or "N" sent to approveIssues, and the switch image always shows the matching
	 * state.
	 */
	private String isAgree="Y";
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
		setContentView(R.layout.cbb_notice_ac_myapproval_main_list_detail_do);
        super.onCreate(savedInstanceState);  
    }

	@Override
	public void initControl() {
		vid=getIntent().getIntExtra("vid", 0);
		userInfo=PreferencesUtil.getMobileLoginInfo(MyApprovalMainListDetailDoActivity.this, OaUserInfo.class);
		ll_write=(LinearLayout)findViewById(R.id.ll_write);
		ll_write.setOnClickListener(this);
		tv_next=(TextView)findViewById(R.id.tv_next);
		iv_switch=(ImageView)findViewById(R.id.iv_switch);
		tv_approval=(TextView)findViewById(R.id.tv_approval);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		iv_switch.setOnClickListener(this);
		tv_approval.setOnClickListener(this);
		content=(TextView)findViewById(R.id.content);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_switch){//开关点击
			if("Y".equals(isAgree)){
				iv_switch.setImageResource(R.drawable.icon_myapproval_main_list_detail_do_disagree);
				isAgree="N";
			}else{
				iv_switch.setImageResource(R.drawable.icon_myapproval_main_list_detail_do_agree);
				isAgree="Y";
			}
		}else if(v.getId()==R.id.ll_write){//填写意见
			Intent intent =new Intent(this,MyApprovalMainListDetailDoWriteActivity.class);
			intent.putExtra("content", content.getText());
			// Request code 1 is the one onActivityResult matches to accept the edited opinion.
			startActivityForResult(intent, 1);
		}else if(v.getId()==R.id.tv_approval){//审批
			String str=content.getText().toString();
			// With no written opinion, the text sent is a default that matches the decision.
			if("".equals(str)){
				if("Y".equals(isAgree)){
					str="同意";
				}else{
					str="不同意";
				}
			}
			CallService.approveIssues(this, baseHanlder, vid, isAgree, str, userInfo.getUserId(), userInfo.getUserName());
		}else if(v.getId()==R.id.btn_back){//返回
			finish();
		}
		
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if(method.equals(getResources().getString(R.string.cbb_approveIssues))){
			Intent it=new Intent();
			it.putExtra("ok", "ok");
			setResult(RESULT_OK, it);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1){
			if(data!=null){
				String str= data.getStringExtra("content");
				// A null or empty result leaves the current opinion unchanged, so clearing the
				// text in the editor does not clear it here.
				if(str!=null&&!"".equals(str)){
					content.setText(str);
				}
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doBack(boolean finishThis) {
		// Always passes true to the base class, whatever the caller asked for.
		super.doBack(true);
	}
	
}
