/*
 * Shows a bottom-anchored dialog for choosing a span of time. It has start hour and minute wheels,
 * a hidden middle wheel, and end hour and minute wheels. Values left at -1, as the 3-argument
 * constructor does, default to the current time for the start and to one hour later for the end.
 * initview creates the Calendar before initHours and initMinutes read it, wires the buttons, and
 * sizes the window. On finish, the four wheel indices go to Onselectfrom as they are; every wheel
 * starts at 0, so each index equals its hour or minute.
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

import com.example.timepicker_cbb.R;

import java.util.Calendar;

public class DialogSelectTimeFromView extends Dialog {
	private WheelView viewfromhour;
	private WheelView viewfromminute;

	private WheelView viewtohour;
	private WheelView viewtominute;

	/**
	 * Middle wheel of the five-wheel layout; initview hides it.
	 */
	private WheelView viewtemp;
	private Context context;
	/**
	 * -1 marks a value that was not passed in. In the 24-hour path any negative value acts the
	 * same way.
	 */
	private int fromhour=-1;
	private int fromminute=-1;
	private int tohour=-1;
	private int tominute=-1;
	private int count = 5;
	private Calendar calendar;
	private Onselectfrom onselect;

	private String title="选择时间段";

	private static int style_2 = R.style.dialog_style;
	private static float alpha = 0.3f;

	public DialogSelectTimeFromView(Context context,String title,int fromhour,int fromminute,int tohour,
									int tominute,Onselectfrom onselect) {
		super(context, style_2);
		this.context = context;
		this.onselect = onselect;
		this.title = title;
		this.fromhour = fromhour;
		this.fromminute = fromminute;

		this.tohour = tohour;
		this.tominute =tominute;
		initview();
	}

	public DialogSelectTimeFromView(Context context,String title,Onselectfrom onselect) {
		super(context, style_2);
		this.context = context;
		this.onselect = onselect;
		this.title = title;
		initview();
	}

	private void initview(){
		// Must come before initHours and initMinutes, which take the current hour and minute from
		// it.
		calendar = Calendar.getInstance();
		View view =  LayoutInflater.from(context).inflate(R.layout.dl_select_all, null);

		TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
		TextView tv_finish  =(TextView)view.findViewById(R.id.tv_finish);
		if(title.length() == 0)title = "选择时间段";
		((TextView)view.findViewById(R.id.tv_title)).setText(title);
		viewfromhour = (WheelView) view.findViewById(R.id.wheel_first);
		viewfromminute = (WheelView)view.findViewById(R.id.wheel_second);
		viewtemp = (WheelView)view.findViewById(R.id.wheel_third);
		viewtohour = (WheelView)view.findViewById(R.id.wheel_fourth);
		viewtominute = (WheelView)view.findViewById(R.id.wheel_fifth);


		// Hides the unused middle wheel and makes the tv_from text visible in its place.
		viewtemp.setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.tv_from)).setVisibility(View.VISIBLE);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectTimeFromView.this.dismiss();
			}
		});

		tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onselect!=null){
					// The indices are returned directly. For example, start indices 9 and 30 mean
					// 09:30.
					onselect.onselect(viewfromhour.getCurrentItem(),viewfromminute.getCurrentItem(),
							viewtohour.getCurrentItem(),viewtominute.getCurrentItem());
				}
				DialogSelectTimeFromView.this.dismiss();

			}
		});

		// Only the 24-hour branch of initHours is reached from this call.
		initHours(true);
		initMinutes();

		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.anim_select_time_dialog);  //添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		lp.dimAmount=alpha;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
	}

	//set current hour
	void  initHours(boolean is24hour){
		// Builds both hour wheels as 0..23 (the start wheel is 0..11 in the other branch) and
		// selects the preset hour or the current hour.
		int curhours = calendar.get(Calendar.HOUR_OF_DAY);
		if(is24hour){
			fromhour = fromhour >= 0? fromhour : curhours;
			viewfromhour.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
			viewfromhour.setCurrentItem(fromhour);

			// The default end hour is one past now, capped at 23. At 14:xx it is 15; at 23:xx the
			// sum 24 is capped to 23, and initMinutes then moves the end minute forward.
			tohour = tohour >= 0?tohour : (curhours+1);
			tohour = tohour<24? tohour : 23;
			viewtohour.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
			viewtohour.setCurrentItem(tohour);

		}else{
			fromhour= fromhour > 0 ? fromhour : curhours;
			viewfromhour.setAdapter(new NumericWheelAdapter(0,11,"%02d"));
			viewfromhour.setCurrentItem(fromhour);

			tohour = tohour >= 0?tohour : (curhours+1);
			tohour = tohour<24? tohour : 23;
			viewtohour.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
			viewtohour.setCurrentItem(tohour);
		}
		viewfromhour.setCyclic(true);
		viewfromhour.setLabel("时");
		viewfromhour.setVisibleItems(count);

		viewtohour.setCyclic(true);
		viewtohour.setLabel("时");
		viewtohour.setVisibleItems(count);
	}

	void initMinutes(){
		int curminute = calendar.get(Calendar.MINUTE);
		viewfromminute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		fromminute =fromminute >= 0?fromminute :curminute;
		viewfromminute.setCurrentItem(fromminute);
		viewfromminute.setCyclic(true);
		viewfromminute.setLabel("分");
		viewfromminute.setVisibleItems(count);

		viewtominute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		// Recorded before the default is filled in, so the 23 o'clock adjustment below applies
		// only to a defaulted end minute.
		boolean tominuteUnset = tominute < 0;
		tominute = tominute >= 0? tominute : curminute;
		// When the current hour is 23, the end hour cannot move past 23, so 30 minutes are added
		// to the end minute, capped at 59. For example, 23:10 gives 23:40, and 23:40 gives 23:59.
		// This only happens when tominute was not passed in explicitly.
		if(tominuteUnset && calendar.get(Calendar.HOUR_OF_DAY) == 23){
			tominute += 30;
			tominute =tominute> 59?59:tominute;
		}
		viewtominute.setCurrentItem(tominute);
		viewtominute.setCyclic(true);
		viewtominute.setLabel("分");
		viewtominute.setVisibleItems(count);
	}

	/**
	 * The callback is read when finish is tapped, so it can be replaced after construction.
	 */
	public void setOnselect(Onselectfrom onselect) {
		this.onselect = onselect;
	}

	/**
	 * Receives the start hour, start minute, end hour and end minute, each a wheel index equal to
	 * its value.
	 */
	public interface Onselectfrom{
		void  onselect(int hour,int minute,int tohour,int tominute);
	}

}
