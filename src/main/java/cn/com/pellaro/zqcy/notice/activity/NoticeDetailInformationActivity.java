package cn.com.pellaro.zqcy.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.NoticeProcess;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.FormatTime;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;

/**
 * 通知详细信息界面
 */
public class NoticeDetailInformationActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_area;
	private LinearLayout btn_back;
	private TextView meeting_num;
	private TextView appointment_time;
	private TextView meeting_name;
	private TextView meeting_state;
	private TextView tv_appover;
	private TextView approve_range;
	private OaUserInfo userInfo;
	private Gson gson = new Gson();
	private int VID;
	private LinearLayout ll_approve;
	private View view_divider1;
	private LinearLayout ll_appover;
	private View view_divider2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.cbb_notice_ac_notice_detail_information);
			super.onCreate(savedInstanceState);

	}
	@Override
	public void initControl() {
		ll_area=(LinearLayout)findViewById(R.id.ll_area);
		ll_area.setOnClickListener(this);
		btn_back=(LinearLayout)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		meeting_num=(TextView)findViewById(R.id.meeting_num);
		appointment_time=(TextView)findViewById(R.id.appointment_time);
		meeting_name=(TextView)findViewById(R.id.meeting_name);
		meeting_state=(TextView)findViewById(R.id.meeting_state);
		tv_appover=(TextView)findViewById(R.id.tv_appover);
		approve_range=(TextView)findViewById(R.id.approve_range);
		ll_approve=(LinearLayout)findViewById(R.id.ll_approve);
		view_divider1=(View)findViewById(R.id.view_divider1);
		ll_appover=(LinearLayout)findViewById(R.id.ll_appover);
		view_divider2=findViewById(R.id.view_divider2);
		VID=getIntent().getIntExtra("vid", 0);
		
		userInfo = PreferencesUtil.getMobileLoginInfo(this, OaUserInfo.class);
		CallService.getProcess(NoticeDetailInformationActivity.this, baseHanlder, VID, userInfo
				.getUserId(), userInfo.getCompanyId(), userInfo.getUserId(),
				userInfo.getUserName());
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		if (100 == status) {
		if(method.equals(getResources().getString(R.string.cbb_getContentIssueDetail))){	
			Type type = new TypeToken<NoticeProcess>() {
			}.getType();
			NoticeProcess process=gson.fromJson(data, type);	
			if(process!=null){
			appointment_time.setText(process.getUserName());
			String approveState=process.getApprove();
			if("N".equals(approveState)){
				meeting_name.setText("否");
				tv_appover.setText("无");
				try {
					meeting_state.setText(FormatTime.getIntance().calTime(process.getCreatedDatetime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}else{
				meeting_name.setText("是");
				tv_appover.setText(process.getApprover());
				try {
					meeting_state.setText(FormatTime.getIntance().calTime(process.getUpdatedDatetime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				meeting_num.setText(FormatTime.getIntance().calTime(process.getCreatedDatetime()));
			} catch (Exception e) {
				e.printStackTrace();
			}	
			approve_range.setText("共"+process.getTotalDistribution()+"人");
			}
				
			}
		}else{
			AlertUtil.showToast(this, data);
		}
	}
	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.btn_back){
			finish();
		}else{//查看审批范围
			Intent intent=new Intent(getBaseContext(), NoticeDetailAreaActivity.class);
			intent.putExtra("VID", VID);
			startActivity(intent);
		}
	}
}
