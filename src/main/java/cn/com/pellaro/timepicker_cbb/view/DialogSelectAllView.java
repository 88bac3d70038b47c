/*
 * Builds a bottom-anchored dialog of five cyclic wheels for year, month, day, hour and minute, and
 * hands the chosen values to an Onselect callback when the finish text is tapped. Both
 * constructors store their inputs and then run initview, which inflates the layout, fills each
 * wheel in a fixed order and configures the window. Zero or negative date presets and negative
 * time presets fall back to the Calendar captured at construction. A shared change listener on the
 * year, month and day wheels rebuilds the day wheel whenever one of them moves, so the day count
 * fits the chosen month.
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

public class DialogSelectAllView extends Dialog
{
	private static int style_2 = R.style.dialog_style;
	/**
	 * Dim level applied behind the dialog, where 0 is no dimming and 1 is fully dark.
	 */
	private static float alpha = 0.3f;

	private Context context;
	private WheelView viewyear;
	private WheelView viewmonth;
	private WheelView viewday;
	private WheelView viewhours;
	private WheelView viewminutes;
	private Calendar calendar;
	/**
	 * Zero date fields and -1 time fields mean no preset; the init methods replace them with
	 * current values.
	 */
	private int setyear = 0;
	private int setmonth = 0;
	private int setday = 0;
	/**
	 * When both are zero, initYear uses the range 1900 to 2100, and the year wheel index is the
	 * year minus minYear.
	 */
	private int minYear = 0;
	private int maxYear = 0;
	private int count = 5;
	private int sethour = -1 ;
	private int setmin = -1;
	private Onselect onselect;
	private String title = "选择日期和时间";
	public DialogSelectAllView(Context context ,String title,
			int setyear, int setmonth, int setday,  int sethour, int setmin,Onselect onselect) {
		super(context, style_2);
		this.setyear = setyear;
		this.setmonth = setmonth;
		this.setday = setday;
		this.context = context;
		this.sethour  = sethour;
		this.setmin = setmin;
		this.onselect = onselect;
		calendar = Calendar.getInstance();
		this.title = title;
		initview();
	}
	/**
	 * Leaves every preset at its default, so all five wheels start at the date and time read from
	 * calendar here.
	 */
	public DialogSelectAllView(Context context ,String title,Onselect onselect) {
		super(context, style_2);
		this.onselect = onselect;
		this.context = context;
		calendar = Calendar.getInstance();
		this.title = title;
		initview();
	}
	/**
	 * Any move of the year, month or day wheel recomputes the day range from the current year and
	 * month.
	 */
	OnWheelChangedListener datelistener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDays(viewyear, viewmonth, viewday);
		}
	};

	private void initview() {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_select_all, null);
		TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
		TextView tv_finish = (TextView) dialogView.findViewById(R.id.tv_finish);
		// An empty title falls back to the default text.
		if (title.length()==0)
		{
			title = "选择日期和时间";
		}
		((TextView)dialogView.findViewById(R.id.tv_title)).setText(title);
		viewyear = (WheelView) dialogView.findViewById(R.id.wheel_first);
		viewmonth = (WheelView) dialogView.findViewById(R.id.wheel_second);
		viewday = (WheelView) dialogView.findViewById(R.id.wheel_third);
		viewhours = (WheelView) dialogView.findViewById(R.id.wheel_fourth);
		viewminutes = (WheelView) dialogView.findViewById(R.id.wheel_fifth);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel indices are turned back into values: year adds minYear (index 114 gives
				// 2014), month and day add one, and hour and minute are used as they are because
				// their adapters start at zero.
				if (onselect != null) {
					onselect.onselect(viewyear.getCurrentItem() + minYear,
							viewmonth.getCurrentItem() + 1,
							viewday.getCurrentItem() + 1, viewhours.getCurrentItem(), viewminutes.getCurrentItem());
				}
				dismiss();
			}
		});
		// Order matters: initDay reads the current items of the year and month wheels, so those
		// two wheels must be set up first.
		initYear();
		initMonth();
		initDay();
		initHours();
		initMinutes();
		setContentView(dialogView);
		// Tapping outside dismisses the dialog without calling onselect, just as the cancel text
		// does.
		setCanceledOnTouchOutside(true);
		Window win = getWindow();
		win.setWindowAnimations(R.style.anim_select_time_dialog);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.dimAmount = alpha;
		win.setAttributes(lp);
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Width spans the screen's pixel width and height wraps the content, so the dialog runs
		// across the bottom edge.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		onWindowAttributesChanged(lp);
	}

	void initYear() {
		int curYear = calendar.get(Calendar.YEAR);
		if (minYear == 0 && maxYear == 0) {
			minYear = 1900;
			maxYear = 2100;
		}
		viewyear.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		if (setyear == 0) {
			setyear = curYear;
		}
		// setyear is a year, not an index: 1994 minus 1900 selects item 94. The listener is
		// attached only after this initial selection.
		viewyear.setCurrentItem(setyear - minYear);
		viewyear.addChangingListener(datelistener);
		viewyear.setCyclic(true);
		viewyear.setLabel("年");
		viewyear.setVisibleItems(count);
	}

	void initMonth() {
		int curMonth = calendar.get(Calendar.MONTH);
		viewmonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		// Calendar.MONTH is zero-based, hence the +1 to reach the 1-12 scale used by the wheel.
		if (setmonth <= 0) {
			setmonth = curMonth + 1;
		}
		viewmonth.setCurrentItem(setmonth - 1);
		viewmonth.addChangingListener(datelistener);
		viewmonth.setCyclic(true);
		viewmonth.setLabel("月");
		viewmonth.setVisibleItems(count);
	}

	void initDay() {
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		if (setday <= 0) {
			setday = curDay;
		}
		viewday.setCyclic(true);
		// updateDays builds the day adapter for the chosen year and month before the preset day is
		// applied.
		updateDays(viewyear, viewmonth, viewday);
		viewday.addChangingListener(datelistener);
		viewday.setLabel("日");
		// The preset day is clamped to the month length: day 31 in February 2014 gives min(31, 28)
		// = 28, which is item 27.
		viewday.setCurrentItem(Math.min(setday, getMonthMaxdays(viewyear.getCurrentItem() + minYear, viewmonth.getCurrentItem() + 1)) - 1);
		viewday.setVisibleItems(count);
	}

	void updateDays(WheelView year, WheelView month, WheelView day) {
		// the year wheel holds an index, so add minYear to get the real year
		int maxDays = getMonthMaxdays(year.getCurrentItem() + minYear,
				month.getCurrentItem() + 1);
		day.setAdapter(new NumericWheelAdapter(1, maxDays, "%02d"));
		// Keeps the selected day if it still exists, otherwise moves to the last day: going from
		// March 31 to April gives min(30, 31) = 30, which is item 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	private int getMonthMaxdays(int year, int month) {
		int day = 30;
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
		case 2:
			// leap year: divisible by 4, but centuries only when divisible by 400
			if (year % 4 != 0 || (year % 100 == 0 && year % 400 != 0)) {
				day = 28;
			} else {
				day = 29;
			}
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	void initHours() {
		int get = calendar.get(Calendar.HOUR_OF_DAY);
		// A negative hour means no preset; the adapter runs from 0 to 23, so the item index equals
		// the hour.
		this.sethour = sethour >= 0 ? sethour: get;
		viewhours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		viewhours.setCurrentItem(sethour);
		viewhours.setCyclic(true);
		viewhours.setLabel("时");
		viewhours.setVisibleItems(count);
	}

	void initMinutes() {
		int get = calendar.get(Calendar.MINUTE);
		viewminutes.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		this.setmin = setmin >= 0 ? setmin : get;
		viewminutes.setCurrentItem(setmin);
		viewminutes.setCyclic(true);
		viewminutes.setLabel("分");
		viewminutes.setVisibleItems(count);
	}
	/**
	 * Replaces the callback; with null, finish only dismisses the dialog.
	 */
	public void setOnselect(Onselect onselect)
	{
		this.onselect = onselect;
	}
	/**
	 * Month and day are one-based, hour runs 0-23 and minute runs 0-59.
	 */
	public interface Onselect
	{
		public void onselect(int year,int month,int day,int hour,int minute);
	}
}
