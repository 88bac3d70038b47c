/*
 * Shows a bottom-anchored dialog with hour and minute wheels. It reuses the date layout with its
 * third wheel hidden and passes the picked time to OnselectTime on finish. A preset hour and
 * minute of -1, as left by the 4-argument constructor, default to the Calendar time read at
 * construction. Both wheels start at 0, so their indices are returned directly as hour and minute.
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

/**
 * 自定义时间选择器
 */
public class DialogSelectTimeView extends Dialog {
	private WheelView viewhours;
	private WheelView viewminutes;
	/**
	 * Third wheel of the layout, hidden whenever is24hour holds.
	 */
	private WheelView viewis24hour;
	/**
	 * -1 means no preset was given.
	 */
	private int sethour=-1;
	private int setmin=-1;
	private boolean is24hour = true;
	private int count = 5;
	private Context context;
	private Calendar calendar;
	private OnselectTime onselectTime;
	private String title="选择时间";

    private static int style_2 = R.style.dialog_style;
    private static float alpha = 0.3f;
	public DialogSelectTimeView(Context context,String title,int sethour,int setmin,boolean is24hour,OnselectTime onselectTime) {
		super(context,style_2);
		this.sethour = sethour;
		this.setmin = setmin;

		this.is24hour = is24hour;
		this.onselectTime = onselectTime;
		// Read before initview, because initHours and initMinutes take their defaults from it.
		calendar = Calendar.getInstance();
		this.context = context;
		this.title = title;
		initview();
	}

	public DialogSelectTimeView(Context context,String title,boolean is24hour,OnselectTime onselectTime) {
		super(context,style_2);
		this.is24hour = is24hour;
		this.onselectTime = onselectTime;
		calendar = Calendar.getInstance();
		this.context = context;
		this.title = title;
		initview();
	}

	private   void initview(){
		View view =  LayoutInflater.from(context).inflate(R.layout.dl_select_date, null);

		 TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
		 TextView tv_finish  =(TextView)view.findViewById(R.id.tv_finish);
        // title must not be null, because length() is called on it; an empty title falls back to
        // the default text.
        if(title.length() == 0)title = "选择时间";
		((TextView)view.findViewById(R.id.tv_title)).setText(title);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSelectTimeView.this.dismiss();
			}
		});

		tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onselectTime!=null){
					// Each index equals its value. For example, indices 7 and 5 give 07:05.
					onselectTime.onSelectTime(viewhours.getCurrentItem(),viewminutes.getCurrentItem());
				}
				DialogSelectTimeView.this.dismiss();
			}
		});

		viewhours = (WheelView) view.findViewById(R.id.wheel_first);
		viewminutes = (WheelView)view.findViewById(R.id.wheel_second);
		viewis24hour = (WheelView)view.findViewById(R.id.wheel_third);
		// The flag is set to true here whatever the constructor received. So the third wheel is
		// hidden and initHours runs its 24-hour branch.
		is24hour=true;
		if(is24hour){
			viewis24hour.setVisibility(View.GONE);
		}

		initHours(is24hour);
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


	void  initHours(boolean is24hour){
		int curhours = calendar.get(Calendar.HOUR_OF_DAY);
		if(is24hour){
			// A negative preset means unset. For example, -1 at 16:20 selects hour 16.
			sethour = sethour>=0?sethour:curhours ;
			viewhours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
			viewhours.setCurrentItem(sethour);
		}else{
			sethour = sethour > 0 ? sethour:curhours;
			viewhours.setAdapter(new NumericWheelAdapter(0, 11, "%02d"));
			viewhours.setCurrentItem(sethour);
		}
		viewhours.setCyclic(true);
		viewhours.setLabel("时");
		viewhours.setVisibleItems(count);
	}

	void initMinutes(){
		int curminute = calendar.get(Calendar.MINUTE);
		viewminutes.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		// A negative preset minute falls back to the current minute. For example, -1 at 16:20
		// selects 20.
		setmin =setmin>=0?setmin:curminute;
		viewminutes.setCurrentItem(setmin);
		viewminutes.setCyclic(true);
		viewminutes.setLabel("分");
		viewminutes.setVisibleItems(count);
	}

	@Override
	public void show() {
		super.show();
	}

	public interface   OnselectTime{
		void onSelectTime(int hour,int minute);
	}

	/**
	 * The callback is read when finish is tapped, so it can be replaced after construction.
	 */
	public void setOnselectTime(OnselectTime onselectTime) {
		this.onselectTime = onselectTime;
	}
}
