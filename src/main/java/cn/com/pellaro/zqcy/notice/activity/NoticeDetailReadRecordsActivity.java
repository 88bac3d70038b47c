package cn.com.pellaro.zqcy.notice.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.adapter.NotifyUserAdapter;
import cn.com.pellaro.zqcy.notice.adapter.ReserveDetailViewPagerAdapter;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeDetailReadRecordsActivity extends BaseActivity implements
		CustomViewAbove.OnPageChangeListener, RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private RadioGroup select_rg;
	private ViewPager pager;
	private List<View> views;
	private PagerAdapter adapter;
	private RelativeLayout.LayoutParams params;
	private int width;
	private View v_line;
	private LinearLayout btn_back;
	private List<Map<String, String>> list = null;// 全部人的数据列表
	private List<Map<String, String>> ylist = null;// 已读人员的数据列表
	private List<Map<String, String>> wlist = null;// 未读人员的数据列表

	private int vid = 0;
	private Gson gson = new Gson();
	private OaUserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_notice_ac_notice_detail_readrecords);
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initControl() {
		userInfo = PreferencesUtil.getMobileLoginInfo(this, OaUserInfo.class);
		list = new ArrayList<Map<String, String>>();
		ylist = new ArrayList<Map<String, String>>();
		wlist = new ArrayList<Map<String, String>>();
		vid = getIntent().getIntExtra("vid", 0);
		views = new ArrayList<View>();
		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new ReserveDetailViewPagerAdapter(views);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		v_line = findViewById(R.id.v_line);
		float scale = getResources().getDisplayMetrics().density;
		int height = (int) (4.0f * scale + 0.5f);
		Display dis = getWindowManager().getDefaultDisplay();
		width = dis.getWidth() / 2;
		params = new RelativeLayout.LayoutParams(width, height);
		v_line.setLayoutParams(params);
		select_rg = (RadioGroup) findViewById(R.id.select_rg);
		select_rg.setOnCheckedChangeListener(this);
		CallService.getReadRecords(NoticeDetailReadRecordsActivity.this,
				baseHanlder, vid, userInfo.getUserId(), userInfo.getCompanyId(),
				userInfo.getUserId(), userInfo.getUserName());
	}

	private void initYView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(
				R.layout.cbb_notice_ac_notice_detail_attenderornot, null);
		TextView tv_jtl = (TextView) view1.findViewById(R.id.tv_jtl);
		TextView tv_no_info = (TextView) view1.findViewById(R.id.tv_no_info);
		ListView lv_attender = (ListView) view1
				.findViewById(R.id.lv_attender);
		double zong = list.size();
		double yd = ylist.size();
		double result = 0;
		// 没有记录时比率按0处理
		if (zong > 0) {
			BigDecimal b = new BigDecimal(yd / zong);
			result = b.setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();
		}
		tv_jtl.setText("共" + list.size() + "人,已读" + ylist.size() + "人,阅读率"
				+ (int) (100 * result) + "%");
		NotifyUserAdapter adapter = new NotifyUserAdapter(this,
				ylist);
		lv_attender.setAdapter(adapter);
		if (ylist.size() > 0) {
			tv_no_info.setVisibility(View.GONE);
		} else {
			tv_no_info.setVisibility(View.VISIBLE);
		}
		views.add(view1);
	}

	private void initNView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view2 = inflater.inflate(
				R.layout.cbb_notice_ac_notice_detail_attenderornot, null);
		TextView tv_jtl = (TextView) view2.findViewById(R.id.tv_jtl);
		TextView tv_no_info = (TextView) view2.findViewById(R.id.tv_no_info);
		ListView lv_attender = (ListView) view2
				.findViewById(R.id.lv_attender);
		double zong = list.size();
		double wd = wlist.size();
		double result = 0;
		// 没有记录时比率按0处理
		if (zong > 0) {
			BigDecimal b = new BigDecimal(wd / zong);
			result = b.setScale(2, BigDecimal.ROUND_HALF_DOWN)
					.doubleValue();
		}
		tv_jtl.setText("共" + list.size() + "人,未读" + wlist.size() + "人,未阅读率"
				+ (int) (100 * result) + "%");
		NotifyUserAdapter adapter = new NotifyUserAdapter(this,
				wlist);
		lv_attender.setAdapter(adapter);
		if (wlist.size() > 0) {
			tv_no_info.setVisibility(View.GONE);
		} else {
			tv_no_info.setVisibility(View.VISIBLE);
		}
		views.add(view2);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if (method.equals(getResources().getString(R.string.cbb_getReadRecords))) {
			if (status == 100) {
				Type type = new TypeToken<List<Map<String, String>>>() {
				}.getType();
				List<Map<String, String>> tempList = gson.fromJson(data,
						type);
				if (tempList != null && tempList.size() > 0) {
					list.addAll(tempList);
					for (int i = 0; i < tempList.size(); i++) {
						Map<String, String> map = tempList.get(i);
						if (map.get("readFlag").equals("Y")) {
							ylist.add(map);
						} else {
							wlist.add(map);
						}
					}
				}
				initYView();
				initNView();
				adapter.notifyDataSetChanged();
				pager.setCurrentItem(0);
			} else {
				AlertUtil.showToast(this, data);
			}
		}

	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		int leftPx = (int) (width * (arg0 + arg1));
		params.setMargins(leftPx, 0, 0, 0);
		v_line.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int arg0) {
		int checkid = 0;
		pager.setCurrentItem(arg0);
		switch (arg0) {
		case 0:
			checkid = R.id.rb_read;
			break;
		case 1:
			checkid = R.id.rb_notread;
			break;
		default:
			break;
		}
		select_rg.check(checkid);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_read) {
			pager.setCurrentItem(0);
		} else if (checkedId == R.id.rb_notread) {
			pager.setCurrentItem(1);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {// 返回键
			finish();
		}
	}
}
