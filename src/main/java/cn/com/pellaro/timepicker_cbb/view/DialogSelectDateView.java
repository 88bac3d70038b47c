/*
 * Shows a bottom-anchored dialog with three cyclic wheels for year, month and day, and passes the
 * picked date to an OnSelectDate callback when the finish label is tapped. Each constructor stores
 * the preset date and calls initview, which inflates the layout, builds the year, month and day
 * wheels in that order, and sizes the window. One listener is attached to every wheel and rebuilds
 * the day wheel through updateDays, so the day count follows the selected year and month. Wheel
 * indices map to values by offset: year is index plus minYear, and month and day are index plus 1.
 */
package cn.com.pellaro.timepicker_cbb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.pellaro.timepicker_cbb.adapter.NumericWheelAdapter;
import cn.com.pellaro.timepicker_cbb.listener.OnWheelChangedListener;

import com.example.timepicker_cbb.R;

import java.util.Calendar;

/**
 * 自定义日期选择器
 */
public class DialogSelectDateView extends Dialog {
	private WheelView viewyear;
	private WheelView viewmonth;
	private WheelView viewday;


	/**
	 * Preset date. A setyear of 0, or a month or day of 0 or less, means "use today" and is
	 * replaced during init.
	 */
	private int setyear = 0;
	private int setmonth = 0;
	private int setday = 0;

	private Context  context;

	private Calendar calendar;

	/*define initview range of year*/

	private int minYear =0;
	/**
	 * Year range shown by the wheel. While both minYear and maxYear are 0, initYear replaces them
	 * with 1900 to 2100.
	 */
	private int maxYear = 0;

	/**
	 * Number of rows each wheel shows at once.
	 */
	private int count = 5;
	private String title="选择日期";
	private OnSelectDate onSelectDate;

	private static int style_2 = R.style.dialog_style;
	private static float alpha = 0.3f;

	public DialogSelectDateView(Context context, String title,int setyear, int setmonth, int setday, OnSelectDate onSelectDate) {
		super(context,style_2);
		this.setyear = setyear;
		this.setmonth = setmonth;
		this.setday = setday;
		this.context = context;
		this.onSelectDate = onSelectDate;
		// The Calendar is read only once, here, so every "today" default reflects the moment of
		// construction.
		calendar = Calendar.getInstance();

		this.title = title;

		initview();

	}
	public DialogSelectDateView(Context context, String title,OnSelectDate onSelectDate) {
		super(context,style_2);
		this.context = context;
		this.onSelectDate = onSelectDate;
		calendar = Calendar.getInstance();

		this.title = title;
		initview();
	}

	private   void initview(){
		View view =  LayoutInflater.from(context).inflate(R.layout.dl_select_date, null);

		TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
		TextView tv_finish  =(TextView)view.findViewById(R.id.tv_finish);
		// title must not be null, because length() is called on it; an empty title falls back to
		// the default text.
		if(title.length() == 0)title = "选择日期";
		((TextView)view.findViewById(R.id.tv_title)).setText(title);
		viewyear = (WheelView) view.findViewById(R.id.wheel_first);
		viewmonth = (WheelView) view.findViewById(R.id.wheel_second);
		viewday = (WheelView) view.findViewById(R.id.wheel_third);

		// Order matters: initDay reads the current items of the year and month wheels to decide
		// how many days to offer.
		initYear();
		initMonth();
		initDay();

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectDateView.this.dismiss();
			}
		});

		tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onSelectDate!=null){
					// Converts indices back to values. For example, year index 124 with minYear
					// 1900 gives 2024, and month index 1 gives 2 (February).
					onSelectDate.onSelectDate(viewyear.getCurrentItem()+minYear,(viewmonth.getCurrentItem()+1),(viewday.getCurrentItem()+1));
				}
				DialogSelectDateView.this.dismiss();
			}
		});

		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.anim_select_time_dialog);  //添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		lp.dimAmount=alpha;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Width and height are changed on lp after setAttributes, so onWindowAttributesChanged is
		// the call that hands the full screen width and wrap-content height to the dialog.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
	}


	void  initYear(){
		final int curYear = calendar.get(Calendar.YEAR);

		if(minYear == 0&& maxYear == 0) {
			minYear = 1900;
			maxYear = 2100;
		}

		viewyear.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		// A preset year becomes an index by subtracting minYear. For example, 2024 with minYear
		// 1900 selects index 124.
		setyear = setyear == 0 ? curYear : setyear;
		viewyear.setCurrentItem(setyear - minYear);
		viewyear.addChangingListener(listener);
		viewyear.setCyclic(true);
		viewyear.setLabel("年");
		viewyear.setVisibleItems(count);
	}

	void initMonth(){
		int curMonth = calendar.get(Calendar.MONTH);
		viewmonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		// Calendar.MONTH is zero-based, hence the +1 for the default; the wheel index is then the
		// month minus 1.
		setmonth = setmonth <= 0 ? curMonth+1 : setmonth ;
		viewmonth.setCurrentItem(setmonth-1);
		viewmonth.addChangingListener(listener);
		viewmonth.setCyclic(true);
		viewmonth.setLabel("月");
		viewmonth.setVisibleItems(count);
	}

	void initDay(){
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		setday = setday <=0?curDay :setday;
		viewday.setCyclic(true);
		// updateDays must run before setCurrentItem below so the day adapter exists. The preset
		// day is clamped to the month's length: 31 with February 2023 gives min(31, 28) = 28,
		// which is index 27.
		updateDays(viewyear, viewmonth, viewday);
		viewday.addChangingListener(listener);
		viewday.setLabel("日");
		viewday.setCurrentItem(Math.min(setday, getMonthMaxdays(viewyear.getCurrentItem()+minYear, viewmonth.getCurrentItem()+1))-1);
		viewday.setVisibleItems(count);
	}

	void updateDays(WheelView year, WheelView month, WheelView day) {
		// Rebuilds the day adapter as 1..maxDays and keeps the current day within it. For example,
		// moving from the 31st of March to April gives maxDays 30 and curDay min(30, 31) = 30,
		// which is index 29.
		int maxDays = getMonthMaxdays(year.getCurrentItem()+minYear, month.getCurrentItem()+1);
		day.setAdapter(new NumericWheelAdapter(1, maxDays, "%02d"));
		int curDay = Math.min(maxDays, day.getCurrentItem()+1);
		day.setCurrentItem(curDay-1, true);
	}

	OnWheelChangedListener listener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Runs when any of the three wheels changes, because all of them register this
			// listener; only the day wheel is rebuilt.
			updateDays(viewyear, viewmonth, viewday);
		}
	};

	/**
	 * 获取月份的最大天数
	 */
	private int getMonthMaxdays(int year,int month){
		// Takes a 1-based month. Values outside 1 to 12 reach the default branch and get 30.
		int day = 28;
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				day = 30;
				break;
			case 2:
				//为2月则计算其是否为闰年
				if (year % 4 != 0) {
					day = 28;
				} else if (year % 4 == 0) {
					// A century year is a leap year only when it divides by 400. So 1900 gives 28,
					// 2000 gives 29, and 2024 gives 29.
					if (year % 400 != 0 && year % 100 == 0) {
						day = 28;
					} else {
						day = 29;
					}
				}
				break;
			default:
				day =  30;
		}
		return day;
	}

	@Override
	public void show() {
		super.show();
	}


	/**
	 * Receives the year, a 1-based month and the day of the month.
	 */
	public interface OnSelectDate {
		void onSelectDate(int year, int month, int day);
	}

	public void setOnSelectDate(OnSelectDate onSelectDate) {
		this.onSelectDate = onSelectDate;
	}
}
