/*
 * Wraps the platform DatePicker in a dialog that reuses the time layout with its TimePicker
 * hidden. The picker starts at the given date when that date passes a range check. On confirm, the
 * dialog dismisses itself and then passes the picker's year, 1-based month and day to
 * OnSelectDateListenerAndroid; cancel only dismisses.
 */
package cn.com.pellaro.timepicker_cbb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.timepicker_cbb.R;

public class DialogSelectDateViewAndroid extends Dialog {
	private static int style_2 = R.style.dialog_style;
	private float alpha = 0.3f;
	Context context;
	OnSelectDateListenerAndroid onSelectDateListenerandroid;
	/**
	 * Preset date, with a 1-based month.
	 */
	int year,month,day;

	public DialogSelectDateViewAndroid(Context context,OnSelectDateListenerAndroid onSelectDateListenerandroid,
									   int year,int month,int day) {
		super(context, style_2);
		this.context = context;
		this.onSelectDateListenerandroid = onSelectDateListenerandroid;
		this.year = year;
		this.month = month;
		this.day = day;
		init();
	}

	private void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.dl_select_time_android, null);
		TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_title.setText("设置日期");
		final TimePicker timePicker = (TimePicker)view.findViewById(R.id.timepicker);
		final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datepicker);
		timePicker.setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		// Hides the calendar part of the DatePicker.
		datePicker.setCalendarViewShown(false);
		// The preset is used only for years 1951 to 2049, months 1 to 12 and days 1 to 31;
		// otherwise the picker keeps its own starting date. A day such as 31 in a 30-day month
		// still passes this check. If init throws, the catch leaves the picker's date as it was.
		if(year<2050 &&year >1950
				&&month>0&&month<13
				&&day<32&&day>0){
			try{
				// DatePicker 中的month 是比最终结构要小1  直接设置  会和最终结果差1  ，
				datePicker.init(year, month-1, day, null);
			}catch (Exception e){

			}

		}

		TextView tv_no = (TextView)view.findViewById(R.id.tv_no);
		TextView tv_yes = (TextView)view.findViewById(R.id.tv_yes);

		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectDateViewAndroid.this.dismiss();
			}
		});

		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectDateViewAndroid.this.dismiss();
				if(onSelectDateListenerandroid!=null){
					// getMonth is zero-based, so adding 1 gives the caller a 1-based month,
					// matching what the constructor takes.
					onSelectDateListenerandroid.onSelectDateandroid(datePicker.getYear(), datePicker.getMonth()+1, datePicker.getDayOfMonth());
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

		// The dialog spans the full screen width and its height wraps its content. No gravity is
		// set here, unlike the wheel-based dialogs.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
	}

	/***
	 *implement this interface and instance and  pass
	 *
	 */
	public interface OnSelectDateListenerAndroid {
		void onSelectDateandroid(int year, int month, int day);
	}
}
