/*
 * Shows a live clock seeded from the server, the punch records, and a punch button enabled only
 * when the server allows it. onResume fetches the records and starts two handler runnables: one
 * asks the server for its time, and the other advances cl by one second each second and redraws
 * it. Each server-time reply resets cl, sets the button state and schedules the next server
 * request five minutes later, so the sync repeats only while replies keep arriving. onPause and
 * onDestroy remove both runnables.
 */
package cn.com.pellaro.mobilepunch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.mobilepunch.R;
import cn.com.pellaro.mobilepunch.adapter.MobilePunchRecordAdapter;
import cn.com.pellaro.mobilepunch.entity.PunchCardEntity;
import cn.com.pellaro.mobilepunch.entity.PunchReport;
import cn.com.pellaro.mobilepunch.entity.ServiceTime;
import cn.com.pellaro.mobilepunch.util.CBB_LibSavePreference;
import cn.com.pellaro.mobilepunch.util.CallService;
import cn.com.pellaro.mobilepunch.util.TimeUtils;
import cn.com.pellaro.mobilepunch.util.Tools;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MobilePunchMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Runs both runnables on the looper of the thread that built the activity.
	 */
	private Handler handler=new Handler();
	
	/** 返回 **/
	private LinearLayout ll_back;
	/** 打卡历史 **/
	private TextView tv_history;
	/** 年月 **/
	private TextView tv_yearMonth;
	/** 一个月的第几天 **/
	private TextView tv_day;
	/** 星期几 **/
	private TextView tv_week;
	/** 小时分钟 **/
	private TextView tv_hourMin;
	/** 秒 **/
	private TextView tv_sec;
	/** 打卡 **/
	private Button btn_punch;
	
	/** 当前时间 **/
	private Calendar cl=Calendar.getInstance();
	
	private ListView lv_punch_record;
	private RelativeLayout tv_null;
	private MobilePunchRecordAdapter adapter;
	
	private List<PunchReport> punchReports;
	
	/**
	 * Latest server-time reply; its canDo value decides whether punching is allowed.
	 */
	private ServiceTime serviceTime;
	/**
	 * Login data read in initData; its user id goes into every request.
	 */
	private PunchCardEntity entity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_punch_clock_main);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initControl() {
		
		initData();

		initView();
		
		registerListener();
		
	}
	
	
	@Override
	public void onClick(View v) {
		int vId=v.getId();
		if(vId==R.id.ll_back){//返回
			finish();
		}else if(vId==R.id.tv_history){//打卡历史
			Intent intent = new Intent(this,MobilePunchHistoryActivity.class);
			startActivity(intent);
		}else if(vId==R.id.btn_punch){//打卡
			Intent intent = new Intent(this,MobilePunchSignInActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps repeated resumes from stacking duplicate posts of the same
		// runnables.
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(showDateUpdateRB);
		displayTime(cl);
		handler.postDelayed(showDateUpdateRB, 1000);
		// The server time is requested after 100 ms; until it arrives, the clock ticks from device
		// time or from the last server time.
		handler.postDelayed(runnable, 100);
		// Passes null for the date, where the history screen passes a yyyy-MM-dd day.
		CallService.getPunchReportList(this, baseHanlder, true, entity.getUserId()+"", null);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// showDateUpdateRB reposts itself, so without this it would keep ticking after the screen
		// leaves.
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(showDateUpdateRB);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(showDateUpdateRB);
	}
	
	
	@Override
	public void successCallBack(String method, int status, String data) {
		if(status==100){
			if(method.equals(getResources().getString(R.string.cbb_ann_getPunchReportList))){//打卡列表
				if(!"[]".equals(data)){
					List<PunchReport> tempList = JSON.parseArray(data,PunchReport.class);
					if(tempList !=null&&tempList.size()!=0){
						lv_punch_record.setVisibility(View.VISIBLE);
						tv_null.setVisibility(View.GONE);
						// Refilled in place because the adapter holds this list object.
						punchReports.clear();
						punchReports.addAll(tempList);
						adapter.notifyDataSetChanged();
					}else{
						lv_punch_record.setVisibility(View.GONE);
						tv_null.setVisibility(View.VISIBLE);
					}
				}else{
					lv_punch_record.setVisibility(View.GONE);
					tv_null.setVisibility(View.VISIBLE);
				}
			}else if(method.equals(getResources().getString(R.string.cbb_ann_getServiceTime))){//获取时间
				serviceTime = JSON.parseObject(data, ServiceTime.class);
				// Joins date and time with a space before parsing them into one Date.
				String time = serviceTime.getDate()+" "+ serviceTime.getTime();
				Date temp = TimeUtils.getSingleTon().parseDateTime(time, null);
				// cl now carries server time, and showDateUpdateRB counts on from it.
				cl.setTime(temp);
				TimeUtils.DateValue dateValue = TimeUtils.getSingleTon().getDateValue(temp);
				// This redraw uses the DateValue overload, which prints the month as-is, while the
				// Calendar overload adds one.
				displayTime(dateValue);
				// Any value other than 1 disables the button.
				if(serviceTime.getCanDo() ==1){//可以打卡
					btn_punch.setEnabled(true);
				}else{
					btn_punch.setEnabled(false);
				}
				handler.removeCallbacks(runnable);
				handler.removeCallbacks(showDateUpdateRB);
				// 1000*60*5 = 300000 ms, so the next sync comes five minutes later. runnable does
				// not repost itself, so this line keeps the sync repeating; a failed request only
				// shows a toast, and the chain stops until the next onResume.
				handler.postDelayed(runnable, 1000*60*5);
				// Removed and reposted so that only one tick chain runs from the new server time.
				handler.postDelayed(showDateUpdateRB, 1000*1);
			}
		}
	}
	
	private Runnable runnable=new Runnable() {
		@Override
		public void run() {
			CallService.getServiceTime(MobilePunchMainActivity.this, baseHanlder, false, entity.getUserId()+"");
		}
		
	};

	private Runnable showDateUpdateRB = new Runnable() {
		@Override
		public void run() {
			long timeMil=cl.getTimeInMillis();
			// Adds exactly 1000 ms per run, so the shown time follows the real clock only as
			// closely as the handler delivers the posts, until the next server reply resets it.
			timeMil+=1000;
			cl.setTimeInMillis(timeMil);
			displayTime(cl);
			handler.postDelayed(showDateUpdateRB, 1000);
		}
	};
	
	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(this, error);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press and ignores held-key repeats; every key returns false
		// without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		return false;
	}
	
	/**************************** 私有方法 *********************************/
	/**
	 * 显示时间
	 * @param cl
	 */
	private void displayTime(Calendar cl){
		// Calendar.MONTH is zero-based, so March reads 2 and is shown as 3月.
		tv_yearMonth.setText(cl.get(Calendar.YEAR)+"年"+(cl.get(Calendar.MONTH)+1)+"月");
		tv_day.setText(cl.get(Calendar.DAY_OF_MONTH)+"");
		tv_week.setText(TimeUtils.getWeekDay(cl.get(Calendar.DAY_OF_WEEK)));
		tv_hourMin.setText(patchNum(cl.get(Calendar.HOUR_OF_DAY))+":"+patchNum(cl.get(Calendar.MINUTE)));
		tv_sec.setText(":"+patchNum(cl.get(Calendar.SECOND)));
	}
	/**
	 * 显示时间
	 * @param dateValue
	 */
	private void displayTime(TimeUtils.DateValue dateValue) {
		tv_yearMonth.setText(dateValue.year + "年" + dateValue.month + "月");
		tv_day.setText(dateValue.day + "");
		tv_week.setText(TimeUtils.WeekValue.getWeek(dateValue.week, "星期"));
		tv_hourMin.setText(patchNum(dateValue.hour) + ":"
				+ patchNum(dateValue.minute));
		tv_sec.setText(":" + patchNum(dateValue.second));
	}
	/**
	 * 个位数 补0
	 * @param num
	 * @return
	 */
	private String patchNum(int num){
		// 7 gives "07" and 12 gives "12".
		return (num<10)?("0"+num):(num+"");
	}
	
	private void initData(){
		// Parses login data saved as JSON under the key cbbmobilepunch; a missing value leads to
		// the null branch below.
		entity=JSON.parseObject(CBB_LibSavePreference.getConfigParameter(this, "cbbmobilepunch"),PunchCardEntity.class);
		if(entity == null){
			Tools.showToast(this, getResources().getString(R.string.mobile_punch_init));
			// finish() does not return from this method, so initView and registerListener still
			// run after it.
			finish();
		}
		punchReports=new ArrayList<PunchReport>();
	}

	/**
	 * 初始化布局
	 */
	private void initView(){
		/** 返回 */
		ll_back=(LinearLayout) findViewById(R.id.ll_back);;
		/** 打卡历史  */
		tv_history=(TextView) findViewById(R.id.tv_history);
		/** 年月  */
		tv_yearMonth=(TextView) findViewById(R.id.tv_yearMonth);
		/** 一个月的第几天  */
		tv_day=(TextView) findViewById(R.id.tv_day);
		/** 星期几  */
		tv_week=(TextView) findViewById(R.id.tv_week);
		/** 小时分钟 */
		tv_hourMin=(TextView) findViewById(R.id.tv_hourMin);
		/** 秒  */
		tv_sec=(TextView) findViewById(R.id.tv_sec);
		/** 打卡  */
		btn_punch=(Button) findViewById(R.id.btn_punch);
		
		lv_punch_record=(ListView) findViewById(R.id.lv_punch_record);
		tv_null=(RelativeLayout) findViewById(R.id.tv_null);
		
		// Stays disabled until a server-time reply with canDo equal to 1 arrives.
		btn_punch.setEnabled(false);
		
		adapter=new MobilePunchRecordAdapter(this, punchReports);
		// The adapter keeps the punchReports object, which successCallBack refills in place.
		lv_punch_record.setAdapter(adapter);
	}
	
	/**
	 * 注册监听器
	 */
	private void registerListener(){
		ll_back.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		btn_punch.setOnClickListener(this);
	}
}
