/*
 * Demo screen that wires thirteen buttons from the ac_test layout to the picker dialogs, each
 * click building a new dialog and showing it at once. The buttons come mostly in pairs: one passes
 * preset values, the other uses a constructor or sentinel arguments without them. Together they
 * cover date, time, time range, combined date-time, and the Android-style date and time dialogs.
 * For the first ten buttons the dialog's callback formats the picked values into a Toast; nothing
 * is stored, so each result lives only in that message.
 */
package cn.com.pellaro.timepicker_cbb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.pellaro.timepicker_cbb.view.DialogSelectAllView;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectDateView;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectDateViewAndroid;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectTimeFromView;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectTimeView;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectTimeViewAndroid;

import com.example.timepicker_cbb.R;

public class TestActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Listeners can only be registered after setContentView, because findViewById needs the
		// inflated layout; a button id missing from ac_test would return null and the
		// cast-and-call would throw NullPointerException.
		setContentView(R.layout.ac_test);
		((Button)findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener()
		{
			
			// Opens the date dialog preset to year 1994, month 6, day 24; a new dialog is built on
			// each click.
			@Override
			public void onClick(View v)
			{
				//设定日期
				new DialogSelectDateView(TestActivity.this, "选择日期预设", 1994, 6, 24, new DialogSelectDateView.OnSelectDate()
				{
					
					@Override
					public void onSelectDate(int year, int month, int day)
					{
						// The three ints are printed exactly as the dialog delivers them, with no
						// offset added here.
						Toast.makeText(TestActivity.this, "当前选中的是"+year+"年"+month+"月"+day+"日", Toast.LENGTH_LONG).show();
					}
				}).show();
			}
		});
		((Button)findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener()
		{
			
			// Counterpart of button1, using the constructor that takes no date values.
			@Override
			public void onClick(View v)
			{
				
				//设定日期为当前
				new DialogSelectDateView(TestActivity.this, "选择日期当前",new DialogSelectDateView.OnSelectDate()
				{
					
					@Override
					public void onSelectDate(int year, int month, int day)
					{
					Toast.makeText(TestActivity.this, "当前选中的是"+year+"年"+month+"月"+day+"日", Toast.LENGTH_LONG).show();
						
					}
				}).show();
			}
		});
		((Button)findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener()
		{
			
			// Presets 8:35; the boolean after the minute is passed as true here and by button4
			// alike.
			@Override
			public void onClick(View v)
			{
				//设定时间
				new DialogSelectTimeView(TestActivity.this, "选择时间预设", 8, 35,true, new DialogSelectTimeView.OnselectTime()
				{
					
					@Override
					public void onSelectTime(int hour, int min)
					{
						// Uses LENGTH_SHORT, unlike the two date buttons above, which use
						// LENGTH_LONG.
						Toast.makeText(TestActivity.this, "当前选中的是"+hour+"时"+min+"分",Toast.LENGTH_SHORT).show();
					}
				}).show();
			}
		});
		((Button)findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
		{
			
			// Same dialog as button3, through the constructor that takes no hour or minute.
			@Override
			public void onClick(View v)
			{
				//设定时间为系统当前
				new DialogSelectTimeView(TestActivity.this, "选择时间当前",true, new DialogSelectTimeView.OnselectTime()
				{
					
					@Override
					public void onSelectTime(int hour, int min)
					{
						Toast.makeText(TestActivity.this, "当前选中的是"+hour+"时"+min+"分",Toast.LENGTH_SHORT).show();
					}
				}).show();
			}
		});
	
		

		((Button)findViewById(R.id.button4_1)).setOnClickListener(new View.OnClickListener()
		{
			
			// Presets a range from 8:30 to 9:30, given as start hour, start minute, end hour, end
			// minute in that order.
			@Override
			public void onClick(View v)
			{
				//设定时间段
				new DialogSelectTimeFromView(TestActivity.this, "选择时间段",8,30,9,30, new DialogSelectTimeFromView.Onselectfrom()
				{
					// The callback delivers the range in the same from-then-to order the Toast
					// prints it.
					@Override
					public void onselect(int fromhour, int fromminute, int tohour, int tominute)
					{
						Toast.makeText(TestActivity.this, "当前选中的是"+fromhour+"时"+fromminute+"分"+"到"+tohour+"时"+tominute+"分",Toast.LENGTH_SHORT).show();
					}
				}).show();
			}
		});
		
		((Button)findViewById(R.id.button4_2)).setOnClickListener(new View.OnClickListener()
		{
			
			// Counterpart of button4_1, through the constructor without range values.
			@Override
			public void onClick(View v)
			{
				//设定时间段，不传预设值
				new DialogSelectTimeFromView(TestActivity.this, "选择时间段", new DialogSelectTimeFromView.Onselectfrom()
				{
					@Override
					public void onselect(int fromhour, int fromminute, int tohour, int tominute)
					{
						
						
							Toast.makeText(TestActivity.this, "当前选中的是"+fromhour+"时"+fromminute+"分"+"到"+tohour+"时"+tominute+"分",Toast.LENGTH_SHORT).show();
						
					}
				}).show();
			}
		});
		
		
		
		
		((Button)findViewById(R.id.button5)).setOnClickListener(new View.OnClickListener()
		{
			
			// Presets 2014-5-28 16:34; DialogSelectAllView selects month 5 as wheel item 4, since
			// its month index is the month minus one.
			@Override
			public void onClick(View v)
			{
				//设定日期和时间
				new DialogSelectAllView(TestActivity.this, "选择日期和时间预设", 2014,5,28,16,34, new DialogSelectAllView.Onselect()
				{
					
					// Year arrives as wheel index plus 1900, month and day are one-based, and hour
					// and minute are the zero-based wheel values.
					@Override
					public void onselect(int year, int month, int day, int hour,
							int minute)
					{
						Toast.makeText(TestActivity.this, "当前选中的是"+year+"年"+month+"月"+day+"日"+hour+"时"+minute+"分",Toast.LENGTH_SHORT).show();
					}
				}).show();
			}
		});
		((Button)findViewById(R.id.button6)).setOnClickListener(new View.OnClickListener()
		{
			
			// No preset, so DialogSelectAllView fills every wheel from the Calendar it reads in
			// its constructor.
			@Override
			public void onClick(View v)
			{
				//设定日期和时间为当前
				new DialogSelectAllView(TestActivity.this, "选择日期和时间当前", new DialogSelectAllView.Onselect()
				{
					
					@Override
					public void onselect(int year, int month, int day, int hour,
							int minute)
					{
						Toast.makeText(TestActivity.this, "当前选中的是"+year+"年"+month+"月"+day+"日"+hour+"时"+minute+"分",Toast.LENGTH_SHORT).show();
					}
				}).show();
			}
		});
		((Button)findViewById(R.id.button7)).setOnClickListener(new View.OnClickListener()
		{
			
			// In this dialog the listener comes before the date, and year, month, day (2014, 5,
			// 27) come last.
			@Override
			public void onClick(View v)
			{
				//预设日期
				new DialogSelectDateViewAndroid(TestActivity.this, new DialogSelectDateViewAndroid.OnSelectDateListenerAndroid()
				{
					
					@Override
					public void onSelectDateandroid(int year, int month, int day)
					{
						Toast.makeText(TestActivity.this, "当前选中的是"+year+"年"+month+"月"+day+"日",Toast.LENGTH_SHORT).show();
					}
				}, 2014,5,27).show();
			}
		});
		((Button)findViewById(R.id.button8)).setOnClickListener(new View.OnClickListener()
		{
			
			// Passes year 0, month 50, day 0 as deliberately out-of-range input to the dialog.
			@Override
			public void onClick(View v)
			{
				//传入非正常的日期值
				new DialogSelectDateViewAndroid(TestActivity.this, new DialogSelectDateViewAndroid.OnSelectDateListenerAndroid()
				{
					
					@Override
					public void onSelectDateandroid(int year, int month, int day)
					{
						Toast.makeText(TestActivity.this, "当前选中的是"+year+"年"+month+"月"+day+"日",Toast.LENGTH_SHORT).show();
					}
				},0,50,0).show();
			}
		});
		((Button)findViewById(R.id.button9)).setOnClickListener(new View.OnClickListener()
		{
			
			// Presets 18:40, with true as the final flag.
			@Override
			public void onClick(View v)
			{
				//预设时间
				new DialogSelectTimeViewAndroid(TestActivity.this, new DialogSelectTimeViewAndroid.OnSelectTimeListenerandroid()
				{
					
					@Override
					public void onSelectTimeandroid(int hour, int minute)
					{
					}
				}, 18, 40, true).show();
			}
		});
		((Button)findViewById(R.id.button10)).setOnClickListener(new View.OnClickListener()
		{
			
			// Passes -1 for both hour and minute, with true as the final flag.
			@Override
			public void onClick(View v)
			{
				//不预设时间
				new DialogSelectTimeViewAndroid(TestActivity.this, new DialogSelectTimeViewAndroid.OnSelectTimeListenerandroid()
				{
					
					@Override
					public void onSelectTimeandroid(int hour, int minute)
					{
					}
				}, -1, -1, true).show();
			}
		});
		((Button)findViewById(R.id.button11)).setOnClickListener(new View.OnClickListener()
		{
			
			// Same -1 values as button10; the two buttons differ only in the final false argument.
			@Override
			public void onClick(View v)
			{
				//不预设时间，最后一个参数为false
				new DialogSelectTimeViewAndroid(TestActivity.this, new DialogSelectTimeViewAndroid.OnSelectTimeListenerandroid()
				{
					
					@Override
					public void onSelectTimeandroid(int hour, int minute)
					{
					}
				}, -1, -1, false).show();
			}
		});
	}
}
