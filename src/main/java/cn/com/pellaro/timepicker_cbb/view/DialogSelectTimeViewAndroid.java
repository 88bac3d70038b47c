/*
 * Wraps the platform TimePicker in a dialog, shown in 12- or 24-hour mode as requested. The picker
 * starts at the given hour and minute when both are in range. On confirm, the dialog dismisses
 * itself and then passes the picker's hour and minute to OnSelectTimeListenerandroid; cancel only
 * dismisses.
 */
package cn.com.pellaro.timepicker_cbb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.timepicker_cbb.R;

public class DialogSelectTimeViewAndroid extends Dialog {
	private static int style_2 = R.style.dialog_style;
	private float alpha = 0.3f;
	Context context;
	OnSelectTimeListenerandroid onSelectTimeListenerandroid;
	/**
	 * Preset time: hour in 0 to 23, minute in 0 to 59.
	 */
	int hour,minute;
	boolean is24Hour;

	public DialogSelectTimeViewAndroid(Context context,OnSelectTimeListenerandroid onSelectTimeListenerandroid,
									   int hour,int minute,boolean is24Hour) {
		super(context, style_2);
		this.context = context;
		this.onSelectTimeListenerandroid = onSelectTimeListenerandroid;
		this.hour = hour;
		this.minute = minute;
		this.is24Hour = is24Hour;
		init();
	}

	private void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.dl_select_time_android, null);
		final TimePicker timePicker = (TimePicker)view.findViewById(R.id.timepicker);
		// The display mode is set before the preset hour is applied.
		timePicker.setIs24HourView(is24Hour);
		// Out-of-range values, such as -1 or 24, skip the preset, and the picker keeps its own
		// starting time. setCurrentHour takes 0 to 23 in either display mode.
		if(hour >-1&& hour <24 &&minute>-1 &&minute<60){
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		}

		TextView tv_no = (TextView)view.findViewById(R.id.tv_no);
		TextView tv_yes = (TextView)view.findViewById(R.id.tv_yes);

		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectTimeViewAndroid.this.dismiss();
			}
		});

		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectTimeViewAndroid.this.dismiss();
				if(onSelectTimeListenerandroid!=null){
					// getCurrentHour gives 0 to 23 whatever the display mode, so the callback
					// always receives a 24-hour value.
					onSelectTimeListenerandroid.onSelectTimeandroid(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
				}
			}
		});

		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		lp.dimAmount=alpha;
		dialogWindow.setAttributes(lp);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The dialog spans the full screen width and its height wraps its content.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
	}

	/***
	 *implement this interface and instance and  pass
	 *
	 */
	public interface OnSelectTimeListenerandroid{
		void onSelectTimeandroid(int hour, int minute);
	}

}
