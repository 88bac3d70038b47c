package cn.com.pellaro.zqcy.notice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.adapter.RangeAdapter;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.NoticeRange;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;

/**
 * 审批范围界面
 */
public class NoticeDetailAreaActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btn_back;
	private TextView tv_num;
	private ListView lv_areas;
	private Gson gson = new Gson();
	private NoticeRange ranges = new NoticeRange();
	private RangeAdapter adapter;
	private OaUserInfo userInfo;
	private int VID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.cbb_notice_ac_notice_detail_area);
			super.onCreate(savedInstanceState);

	}
	@Override
	public void initControl() {
		VID=getIntent().getIntExtra("VID", 0);
		userInfo = PreferencesUtil.getMobileLoginInfo(this, OaUserInfo.class);
		btn_back=(LinearLayout)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_num=(TextView)findViewById(R.id.tv_num);
		lv_areas=(ListView)findViewById(R.id.lv_areas);
		adapter=new RangeAdapter(this, ranges.getDetail());
		lv_areas.setAdapter(adapter);
		CallService.getApproveRange(NoticeDetailAreaActivity.this, baseHanlder, VID, userInfo
				.getUserId(), userInfo.getCompanyId(), userInfo.getUserId(),
				userInfo.getUserName());
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		if (100 == status) {
			Type type = new TypeToken<NoticeRange>() {
			}.getType();
			ranges = gson.fromJson(data, type);	
			adapter.setData(ranges.getDetail());
			adapter.notifyDataSetChanged();
			tv_num.setText("("+ranges.getTotalDistribution()+"人)");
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
		}
	}
}
