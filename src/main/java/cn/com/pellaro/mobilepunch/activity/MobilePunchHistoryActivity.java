/*
 * Shows a scrolling month calendar that marks the user's punch days, plus the punch records for
 * one chosen day. initControl sets today as the chosen day and asks for all punch dates.
 * successCallBack then keeps only the dates in the shown year and month (through getCurDay) and
 * hands them to the calendar. Paging to another month goes through updateLast or updateNext, which
 * refilter the same cached list. Picking a day in onselect, or resuming, requests that day's
 * records, which replace punchReports in place so the shared adapter redraws.
 */
package cn.com.pellaro.mobilepunch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.calendar.DateView;
import cn.com.pellaro.basestylelibrary.calendar.DateViewScroll;
import cn.com.pellaro.mobilepunch.R;
import cn.com.pellaro.mobilepunch.adapter.MobilePunchHistoryAdapter;
import cn.com.pellaro.mobilepunch.entity.PunchCardEntity;
import cn.com.pellaro.mobilepunch.entity.PunchReport;
import cn.com.pellaro.mobilepunch.util.CallService;
import cn.com.pellaro.mobilepunch.util.MobilePunchInit;
import cn.com.pellaro.mobilepunch.util.TimeUtils;
import cn.com.pellaro.mobilepunch.util.Tools;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MobilePunchHistoryActivity extends BaseActivity implements View.OnClickListener, DateViewScroll.UpdateCalenDar, DateView.OnSelectDayListener{
	private DateViewScroll dateview;
	private PunchCardEntity loginInfo;
	private LinearLayout btn_back;
	private LinearLayout ll_history;
	private Button btn_touch;
	private ListView lv_punch_record;
	private MobilePunchHistoryAdapter adapter;
	private LinearLayout tv_null;
	private List<PunchReport> punchReports;
	
	/**
	 * Set once in initControl, so onResume always reloads the records of the day the screen was
	 * created.
	 */
	Calendar clen;
	// 当前是哪一年
	private int curYear;
	// 当前是哪个月
	private int curMonth;
	// 保存当前日历有显示哪些天
	private List<String> days;
	
	/**
	 * Number of punch days in the shown month, set by getCurDay and shown by displayView.
	 */
	private int count;
	/**
	 * Raw punch dates across all months from getCalendarDays, or null when the reply is empty;
	 * getCurDay casts each element to String.
	 */
	private List<Object> hasScheduleList ;// 是否有日程

	private View v_line_bottom;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_punch_clock_history);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initControl() {
		days = new ArrayList<String>();
		
		loginInfo = MobilePunchInit.getIntanceEntity(this);
		
		btn_back = (LinearLayout) findViewById(R.id.ll_back);
		btn_back.setOnClickListener(this);
		v_line_bottom = findViewById(R.id.v_line_bottom);
		// 设置当前年月
		clen = Calendar.getInstance();
		dateview = (DateViewScroll) findViewById(R.id.dateview);
		curYear = dateview.getCurYear();
		curMonth = dateview.getCurMonth();
		// The same yyyy-MM-dd key DateView builds: 5 March 2024 gives "2024-03-05".
		dateview.setChoiceDay(clen.get(Calendar.YEAR) + "-" + (clen.get(Calendar.MONTH) < 9 ? "0" : "") + (clen.get(Calendar.MONTH) + 1) + "-" + (clen.get(Calendar.DATE) < 10 ? "0" : "") + clen.get(Calendar.DATE));
		// Starts with an empty day list; the marked days arrive later in successCallBack.
		dateview.setCurrDate(days);
		dateview.setUpdateCalenDar(this);
		dateview.setOnSelectDayListener(this);
		dateview.setMeasureAllChildren(false);
		
		ScrollView sv_dateview=(ScrollView) findViewById(R.id.sv_dateview);
		sv_dateview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		ll_history = (LinearLayout) findViewById(R.id.ll_history);
		btn_touch = (Button) findViewById(R.id.btn_touch);
		
		lv_punch_record = (ListView) findViewById(R.id.lv_history);
		tv_null = (LinearLayout)findViewById(R.id.tv_null);
		
		punchReports = new ArrayList<PunchReport>();
	
		adapter = new MobilePunchHistoryAdapter(this, punchReports);
		
		lv_punch_record.setAdapter(adapter);
		
		// Asynchronous; the reply comes back through successCallBack, which then marks the days.
		CallService.getCalendarDays(this, baseHanlder, loginInfo.getUserId(), true);
		
	}
	
	@Override
	public void successCallBack(final String method, int status, String data) {
		// Replies are told apart by comparing the method name with string resources; only status
		// 100 is handled.
		if(method.equals(getResources().getString(R.string.getCalendarDays))){
			if (status == 100){
				if (data != null && !data.equals("") && !data.equals("[]")){
					hasScheduleList= JSON.parseArray(data, Object.class);
				}else{
					hasScheduleList = null;
				}
				
				getCurDay();// 计算多少个签到日期
				
				dateview.setCurCount(days.size());
				
				dateview.setCurrDate(days);// 设置当前月份的签到多少天
			}
		}else if(method.equals(getResources().getString(R.string.cbb_ann_getPunchReportList))){//打卡记录
			if(status == 100){
				// "[]" is checked first; any other reply is parsed, and an empty result takes the
				// same empty-view branch.
				if(!"[]".equals(data)){
					List<PunchReport> tempList = JSON.parseArray(data,PunchReport.class);
					if(tempList !=null&&tempList.size()!=0){
						lv_punch_record.setVisibility(View.VISIBLE);
						tv_null.setVisibility(View.GONE);
						// Cleared and refilled in place because the adapter holds this same list
						// object; assigning a new list would leave the adapter showing old rows.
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
			}
		}
	}
	/**
	 * 计算多少个签到日期
	 */
	private void getCurDay(){
		// With no dates, days and count keep their previous values.
		if (hasScheduleList == null || hasScheduleList.size() == 0) {// 如果没有日程
			return;
		}else {
			List<String> tempReslut = new ArrayList<String>();
			for (int i = 0; i < hasScheduleList.size(); i++) {
				String startTime = (String)hasScheduleList.get(i);
				TimeUtils.DateValue startDateValue = TimeUtils.getSingleTon().initData(startTime, null)[0];
				// Example: an entry parsed as March 2024 is kept only while curYear is 2024 and
				// curMonth equals that DateValue month, so both must use the same month numbering.
				if(curYear == startDateValue.year && curMonth == startDateValue.month){
						tempReslut.add((String)hasScheduleList.get(i));
				}
			}
			count = tempReslut.size();
			// days is replaced, not changed in place, so the calendar sees it only when it is
			// passed again through setCurrDate or setValue.
			days= tempReslut;
		}
	}
	
	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(this, error);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_back){//返回
			finish();
		}
	}
	
	private void initSelect(){
		v_line_bottom.setVisibility(View.VISIBLE);
		ll_history.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 当选择某个时间时触发这个事件 （年，月，日）
	 */
	@Override
	public void onselect(int year, int month, int day) {
		btn_touch.setText(month + "月" + day + "日");
		initSelect();
		
		// Pads to yyyy-MM-dd, so 2024, 3, 5 gives "2024-03-05"; month is taken as one-based here.
		String selectedDate = year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
		
		CallService.getPunchReportList(this, baseHanlder, false, loginInfo.getUserId()+"", selectedDate);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initSelect();
		int year = clen.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1.
		int month = clen.get(Calendar.MONTH)+1;
		int day =  clen.get(Calendar.DAY_OF_MONTH);
		btn_touch.setText(month + "月" + day + "日");
		String selectedDate = year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
		CallService.getPunchReportList(this, baseHanlder, true, loginInfo.getUserId()+"", selectedDate);
	}
	
	@Override
	public void updateLast(DateView.adapter uAdapter, TextView ui, int Year, int Month) {// 刷新上个月
		displayView(uAdapter, ui, Year, Month);
	}
	
	@Override
	public void updateNext(DateView.adapter uAdapter, TextView ui, int Year, int Month) {// 刷新下月
		displayView(uAdapter, ui, Year, Month);
	}

	/**
	 * Stores the new month first because getCurDay filters against curYear and curMonth.
	 */
	private void displayView(DateView.adapter uAdapter, TextView ui, int Year, int Month){
		curYear = Year;
		curMonth = Month;
		getCurDay();
        uAdapter.setValue(days);
        uAdapter.notifyDataSetChanged();
        ui.setText("(签到" + count + "天)");
	}
}
