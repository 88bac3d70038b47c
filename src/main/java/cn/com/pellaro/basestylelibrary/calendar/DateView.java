/*
 * Shows one month as a seven-column grid of day cells, marks days from a supplied list, today and
 * a chosen day, and reports a tap on a day through OnSelectDayListener. year and month pick the
 * shown month, and daysum and weekday, derived from them by getdaysum and getWeekdayOfDateTime,
 * size and offset the grid that the inner adapter draws. Taps on the arrow images go to the left
 * and right callbacks. A long press starts MonthChangeThread, which steps month every 500 ms and
 * posts to UIHandler to refresh the title until onTouch sees the finger lift. Whenever year or
 * month changes, daysum and weekday must be recomputed before the adapter draws again.
 */
package cn.com.pellaro.basestylelibrary.calendar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;
import cn.com.pellaro.basestylelibrary.view.NoScrollGridView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateView extends LinearLayout implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	
	/**
	 * Number of days in the shown month, from getdaysum; the adapter uses it with weekday to size
	 * and fill the grid.
	 */
	int daysum;
	/**
	 * 星期几
	 */
	int weekday;
	/**
	 * day数据源布局
	 */
	NoScrollGridView gv_date;
	
	adapter dayAdapter;
	private List<String>showData;
	TextView tv_time;
	TextView tv_count;
	ImageView img_left,img_right;
	private OnLeftButtonClick onLeftButtonClick;
	private OnRightButtonClick onRightButtonClick;
	private Calendar calendar;
	
	Context context;
	
	/**
	 * month runs 1 to 12, not Calendar's 0-based value; day holds the last tapped day.
	 */
	int year=0,month=0,day=0;
	/**
	 * 按下标识
	 */
	volatile boolean ispress=false;
	/**
	 * 改变日期线程
	 */
	MonthChangeThread monthThread;
	/**
	 * Built in init on the thread that constructs the view, so its messages run on that thread's
	 * looper; MonthChangeThread uses it to change the title from outside the worker thread.
	 */
	UIHandler myHandler;
	
	/**
	 * 日期选择接口
	 */
	OnSelectDayListener onSelectDayListener;

	public interface OnSelectDayListener{
		void onselect(int year,int month,int day);
	}
	public interface OnLeftButtonClick{
		void onleftclick();
	}
	public interface OnRightButtonClick{
		void onrightclick();
	}
	public DateView(Context context)
	{
		super(context);
		this.context=context;
		init();
	}
	
	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	private void init()
	{
		calendar=Calendar.getInstance();
		//初始化年月日
		if(year==0||month==0||day==0)
		{
			// Fields are still 0 when either constructor calls init, so the view starts on today's
			// date; month is shifted from Calendar's 0-11 to 1-12.
			year=calendar.get(Calendar.YEAR);
			month=calendar.get(Calendar.MONTH)+1;
			day=calendar.get(Calendar.DATE);
		}
		LayoutInflater.from(context).inflate(R.layout.date_view, this,true);
		myHandler=new UIHandler();
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_count=(TextView)findViewById(R.id.tv_count);
		tv_time.setText(year+"年"+month+"月");
		// daysum and weekday must be set before the adapter is attached, since getCount reads
		// them.
		daysum=getdaysum(year, month);
		weekday=getWeekdayOfDateTime(year, month);
		gv_date=(NoScrollGridView)findViewById(R.id.gv_date);
		showData=new ArrayList<String>();
		dayAdapter=new adapter(showData);
		gv_date.setAdapter(dayAdapter);
		img_left=(ImageView)findViewById(R.id.img_left);
		img_right=(ImageView)findViewById(R.id.img_right);
		img_right.setOnClickListener(this);
		img_left.setOnClickListener(this);
		img_left.setOnLongClickListener(this);
		img_right.setOnLongClickListener(this);
		// The touch listener returns false, so clicks and long clicks on the arrows still fire; it
		// only catches the finger lifting to end a long-press run.
		img_left.setOnTouchListener(this);
		img_right.setOnTouchListener(this);
	}
	
	/**
	 * 获取该月的天数
	 * @param year
	 * @param month
	 * @return
	 */
	public int getdaysum(int year,int month)
	{
		// Months in neither list are February, which stays 28 unless the leap-year test passes:
		// 2024 gives 29, 1900 gives 28 (divisible by 100), 2000 gives 29 (divisible by 400).
		int sum=28;
		if(month==1||month==3||month==5||month==7||month==8||month==10||month==12)
			sum=31;
		else if(month==4||month==6||month==9||month==11)
			sum=30;
		else if(((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
		{
			if(month==2)
				sum=29;
		}
		return sum;
	}
	/**
	 * Returns the weekday of the 1st of the month with Monday as 1 and Sunday as 7, used as the
	 * grid's column offset. If parsing fails, c keeps the current time and the result is today's
	 * weekday.
	 */
	public static int getWeekdayOfDateTime(int year,int month) {  
	    String datetime=year+"-"+month+"-"+"01";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
	    Calendar c = Calendar.getInstance();  
	    try {  
	        c.setTime(df.parse(datetime));  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives Monday 1 through Saturday 6 and
	    // Sunday 0, which is moved to 7.
	    int weekday = c.get(Calendar.DAY_OF_WEEK)-1;  
	    if(weekday==0)  
	    {  
	        weekday=7;  
	    }  
	    return weekday;  
	} 
	/**
	 * 设置当前选择日期
	 * @param day
	 */
	public void setChoiceDay(String day){
		// Only stores the string; cells pick it up on the next redraw.
		dayAdapter.setChoiceDay(day);
	}
	public void setDefaultData(List<String>showData){
		// The list replaces the adapter's reference; its entries are read as yyyy-MM-dd and
		// matched by day of month in isShow.
		dayAdapter.setValue(showData);
		dayAdapter.notifyDataSetChanged();
	}
	public void setCount(int count){
		tv_count.setText("(签到"+count+"天)");
	}
	/**
	 * Grid adapter for the shown month, in which cells before the first day and after the last day
	 * stay blank. oldView tracks the highlighted cell so a tap can clear the previous one, and
	 * choiceDay keeps the selection as yyyy-MM-dd.
	 */
	public class adapter extends BaseAdapter
	{
		private List<String>listData;
		private View curView=null;
		private View oldView=null;
		private String choiceDay="";
		private adapter(List<String>tempData){
			this.listData=tempData;
		}
		public void setChoiceDay(String choice){
			this.choiceDay=choice;
		}
		public String getChoiceDay(){
			return choiceDay;
		}
		public void setValue(List<String>tempData)
		{
			this.listData=tempData;
		}
		@Override
		public int getCount() {
			// Leading blanks (weekday-1) plus the days, rounded up to whole weeks: a 31-day month
			// starting on Wednesday (weekday 3) gives 33, rounded up to 35.
			int count=daysum+weekday-1;
			if(count%7!=0)
			{
				count=count/7*7+7;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call, so each cell's listener and backgrounds
			// start clean.
			View view=LayoutInflater.from(getContext()).inflate(R.layout.item_gridview, null);
			final TextView tv_text=(TextView)view.findViewById(R.id.tv_text);
			final LinearLayout ll_date=(LinearLayout)view.findViewById(R.id.ll_date);
			// Day cells span positions weekday-1 to daysum+weekday-2; with weekday 3 and 30 days
			// that is positions 2 to 31.
			if(position>=weekday-1&&position<=(daysum+weekday-2))
			{
				if(position%7==5)
				{
					
				}
				else if(position%7==0)
				{
					
				}
				// Inverse of the range above: with weekday 3, position 2 is day 1.
				int curDay = position-weekday+2;
				tv_text.setText(curDay+"");
				if(isShow(curDay, listData))
				{
					tv_text.setBackgroundResource(R.drawable.ic_punch_clock_select);
				}
				// calendar holds the time taken in init, so "today" is the day the view was built;
				// the position test uses the same offset as curDay.
				if(year==calendar.get(Calendar.YEAR)&&
						month==(calendar.get(Calendar.MONTH)+1)&&
						position==(calendar.get(Calendar.DATE)+weekday-2))
				{
					tv_text.setText("今天");
					tv_text.setTextColor(context.getResources().getColor(R.color.text_color_red));
				}
				// choiceDay is the date as yyyy-MM-dd. It must match the format built in the click
				// handler.
				if(choiceDay.equals(year+"-"+(month<10?("0"+month):month)+"-"+(curDay<10?("0"+curDay):curDay)))
				{
					tv_text.setTextColor(Color.WHITE);
					ll_date.setBackgroundResource(R.drawable.ic_punch_clock_select_ball);
					// Remembering the preselected cell lets the first tap elsewhere clear its
					// highlight.
					oldView=view;
				}
				view.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						curView = arg0;
						if(curView == oldView){
							tv_text.setTextColor(Color.WHITE);
							ll_date.setBackgroundResource(R.drawable.ic_punch_clock_select_ball);
						}else if(oldView != null){
							// Restores the old cell: its background is removed and its text goes
							// back to red if it reads today, or black otherwise.
							oldView.findViewById(R.id.ll_date).setBackgroundResource(0);
							if("今天".equals(((TextView)oldView.findViewById(R.id.tv_text)).getText().toString()))
								((TextView)oldView.findViewById(R.id.tv_text)).setTextColor(context.getResources().getColor(R.color.text_color_red));
							else
								((TextView)oldView.findViewById(R.id.tv_text)).setTextColor(Color.BLACK);
							ll_date.setBackgroundResource(R.drawable.ic_punch_clock_select_ball);
							tv_text.setTextColor(Color.WHITE);
						}else{
							tv_text.setTextColor(Color.WHITE);
							ll_date.setBackgroundResource(R.drawable.ic_punch_clock_select_ball);
						}
						// The tapped cell becomes the one to clear on the next tap.
						oldView = curView;
						day=position-weekday+2;
						// Rebuilt zero-padded in the same form the draw check compares against,
						// e.g. year 2024, month 3, day 5 gives 2024-03-05.
						choiceDay = year+"-"+(month<10?("0"+month):month)+"-"+(day<10?("0"+day):day);
						if(onSelectDayListener!=null)
						{
							onSelectDayListener.onselect(year, month, day);
						}
					}
				
				});
			}
			else
				tv_text.setText("");
			return view;
		}
		
		
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// On finger lift or cancel, clearing ispress ends the MonthChangeThread loop. daysum and
		// weekday are recomputed under the same lock the thread uses, then the grid redraws for
		// the month where the run stopped.
		if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
            synchronized (this) {
            ispress=false;
            monthThread=null;
		    daysum=getdaysum(year, month);
		    weekday=getWeekdayOfDateTime(year, month);
            }
		    dayAdapter.notifyDataSetChanged();
        }
		// Returning false leaves the event to the click and long-click handlers.
		return false;
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.img_left)
		{
			if(onLeftButtonClick!=null)
			{
				onLeftButtonClick.onleftclick();
			}
		}
		if(v.getId()==R.id.img_right)
		{
			if(onRightButtonClick!=null)
			{
				onRightButtonClick.onrightclick();
			}
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Set before the thread starts so its loop runs; returning true keeps the click from also
		// firing after the press.
		ispress=true;
		if(v.getId()==R.id.img_left)
		{
			monthThread=new MonthChangeThread(false);
		}
		if(v.getId()==R.id.img_right)
		{
			monthThread=new MonthChangeThread(true);
		}
		try {
			monthThread.start();
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * 切换日期线程
	 *
	 */
	class MonthChangeThread extends Thread
	{
		boolean isadd=false;
		public MonthChangeThread(boolean add)
		{
			this.isadd=add;
		}
		@Override
		public void run() {
			super.run();
			// ispress is volatile, so a release seen by onTouch stops the loop at its next check.
			while(ispress)
			{
				synchronized(DateView.this)
				{
				// Rechecked under the lock so a release that lands after the loop test does not
				// step the month once more.
				if(!ispress)
					break;
				if(isadd)
				{
					System.out.println("增加");
					month++;
					// Wraps month 13 to January of the next year; the decrement branch wraps month
					// 0 to December of the previous year.
					if(month==13)
					{
						month=1;
						year++;
					}
				}
				else
				{
					System.out.println("减少");
					month--;
					if(month==0)
					{
						month=12;
						year--;
					}
				}
				}
				try {
					Message msg=new Message();
					// 123 is the code UIHandler checks before redrawing the title, and the 500 ms
					// sleep sets the stepping rate.
					msg.what=123;
					myHandler.sendMessage(msg);
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		// Years outside 1900-2200 are ignored; a valid year recomputes the grid sizing and the
		// title but does not itself redraw the grid.
		if(year>2200||year<1900)
			return;
		this.year = year;
		daysum=getdaysum(year, month);
		weekday=getWeekdayOfDateTime(year, month);
		settitle(year+"年"+month+"月");
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		// Months outside 1-12 are ignored, leaving the view on its current month.
		if(month<1||month>12)
			return;
		this.month = month;
		daysum=getdaysum(year, month);
		weekday=getWeekdayOfDateTime(year, month);
		settitle(year+"年"+month+"月");
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	class UIHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the title is updated here; the grid is refreshed when onTouch sees the finger
			// lift.
			if(msg.what==123)
			{
				tv_time.setText(year+"年"+month+"月");
			}
		}
	}
	public void settitle(String title)
	{
		tv_time.setText(title);
	}
	public void setOnLeftButtonClick(OnLeftButtonClick onLeftButtonClick) {
		this.onLeftButtonClick = onLeftButtonClick;
	}
	public void setOnRightButtonClick(OnRightButtonClick onRightButtonClick) {
		this.onRightButtonClick = onRightButtonClick;
	}
	public void setOnSelectDayListener(OnSelectDayListener onSelectDayListener) {
		this.onSelectDayListener = onSelectDayListener;
	}
	
	
	public adapter getAdapter(){
		return this.dayAdapter;
	}
	public TextView getTVcount(){
		return this.tv_count;
	}
	/**
	 * Returns the day of month of a yyyy-MM-dd string, or 0 if it cannot be parsed, which matches
	 * no cell since days start at 1.
	 */
	private int getCurDay(String date){
		int day = 0;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dateF = sf.parse(date);
			Calendar cl = Calendar.getInstance();
			cl.setTime(dateF);
			day = cl.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}
	/**
	 * Compares only the day of month, so an entry from any year or month marks the cell with the
	 * same number; an empty list marks nothing.
	 */
	private boolean isShow(int curDay,List<String> tempData){
		boolean show = false;
		for(int i=0;i<tempData.size();i++){
			String dl = tempData.get(i);
			if(curDay==getCurDay(dl)){
				show =  true;
				break;
			}
		}
		return show;
	}
	
}
