/*
 * Holds two DateView pages in a ViewFlipper and moves between months by filling the hidden page
 * with the neighbouring month and sliding it in. nextMonth and lastMonth are reached from either
 * page's arrow callbacks or from a horizontal fling caught by the shared GestureDetector. Each
 * move carries the selected day over, points currentCalendar at the page now shown, and calls
 * UpdateCalenDar so the caller can load that month's data and count. setUpdateCalenDar must be
 * called before any move.
 */
package cn.com.pellaro.basestylelibrary.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.pellaro.basestylelibrary.R;

import java.util.List;

public class DateViewScroll extends ViewFlipper implements GestureDetector.OnGestureListener{
	private GestureDetector gd;
	/**
	 * currentCalendar always points at the page on screen; the other page is reused as the target
	 * of the next move.
	 */
	DateView firstCalendar,secondCalendar,currentCalendar;
	private Animation push_left_in;
	private Animation push_left_out;
	private Animation push_right_in;
	private Animation push_right_out;
	public DateViewScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public DateViewScroll(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Affects only the page on screen; the hidden page keeps its old data until the callback fills
	 * it.
	 */
	public void setCurrDate(List<String>showData){
		currentCalendar.setDefaultData(showData);
	}
	public void setCurCount(int count){
		currentCalendar.setCount(count);
	}
	public int getCurYear(){
		return currentCalendar.getYear();
	}
	public int getCurMonth(){
		return currentCalendar.getMonth();
	}
	private void init()
	{
		// The flipper itself is the listener, so flings reach onFling.
		gd=new GestureDetector(this);
		firstCalendar=new DateView(getContext());
		// Touches on a page body are fed to the same detector.
		firstCalendar.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1){
			return gd.onTouchEvent(arg1);
			}
		});
		firstCalendar.setOnLeftButtonClick(new DateView.OnLeftButtonClick(){
			@Override
			public void onleftclick() {
				lastMonth();
			}
			
		});
		firstCalendar.setOnRightButtonClick(new DateView.OnRightButtonClick(){
			@Override
			public void onrightclick() {
				nextMonth();
			}
			
		});
		secondCalendar=new DateView(getContext());
		secondCalendar.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1){
				return gd.onTouchEvent(arg1);
			}
		});
		secondCalendar.setOnLeftButtonClick(new DateView.OnLeftButtonClick(){
			@Override
			public void onleftclick() {
				lastMonth();
			}
			
		});
		secondCalendar.setOnRightButtonClick(new DateView.OnRightButtonClick(){
			@Override
			public void onrightclick() {
				nextMonth();
			}
			
		});
		
		// firstCalendar is added first, so it is the page shown at start.
		currentCalendar=firstCalendar;
		addView(firstCalendar);
		addView(secondCalendar);
		
		push_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);  
		push_left_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);   
		push_right_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);  
		push_right_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
		// All four slides take 400 ms.
		push_left_in.setDuration(400);  
		push_left_out.setDuration(400);  
		push_right_in.setDuration(400);  
		push_right_out.setDuration(400);  
	}
	public synchronized void nextMonth(){
		int year = 0,month = 0;
		if(currentCalendar == firstCalendar){
			year=firstCalendar.getYear();
			month=firstCalendar.getMonth();
		}else{
			year=secondCalendar.getYear();
			month=secondCalendar.getMonth();
		}
		// December rolls over to January of the next year, e.g. 2023-12 gives 2024-01.
		if(month==12)
		{
			year++;
			month=1;
		}
		else
		{
			month++;
		}
		// Read before the swap so the selection from the page being left carries over to the new
		// one.
		String choiceDay = currentCalendar.getAdapter().getChoiceDay();
		if(currentCalendar == firstCalendar)
		{
			currentCalendar = secondCalendar;
			// The target month is set on the hidden page before the flip so it slides in with its
			// new sizing.
			secondCalendar.setYear(year);
			secondCalendar.setMonth(month);
			// The push_left pair is used going forward and the push_right pair going back.
			setInAnimation(push_left_in);
			setOutAnimation(push_left_out);  
			showNext();
			if(choiceDay!=null&&!"".equals(choiceDay))
				secondCalendar.setChoiceDay(choiceDay);
			secondCalendar.settitle(year+"年"+month+"月");
		}
		else
		{
			currentCalendar = firstCalendar;
			firstCalendar.setYear(year);
			firstCalendar.setMonth(month);
			setInAnimation(push_left_in);
			setOutAnimation(push_left_out);
			showNext();
			if(choiceDay!=null&&!"".equals(choiceDay))
				firstCalendar.setChoiceDay(choiceDay);
			firstCalendar.settitle(year+"年"+month+"月");
		}
		// Runs after currentCalendar has switched, so the callback gets the new page's adapter,
		// count view, year and month; it is called without a null check.
		updateCalenDar.updateNext(currentCalendar.getAdapter(),
				currentCalendar.getTVcount(),currentCalendar.getYear(),currentCalendar.getMonth());
	}
	public void setChoiceDay(String choice){
		currentCalendar.dayAdapter.setChoiceDay(choice);
	}
	public synchronized void lastMonth(){
		int year1=currentCalendar.getYear();
		int month1=currentCalendar.getMonth();
		int year = 0,month = 0;
		if(currentCalendar == firstCalendar){
			year=firstCalendar.getYear();
			month=firstCalendar.getMonth();
		}else{
			year=secondCalendar.getYear();
			month=secondCalendar.getMonth();
		}
		// January rolls back to December of the previous year, e.g. 2024-01 gives 2023-12.
		if(month==1)
		{
			year--;
			month=12;
		}
		else
		{
			month--;
		}
		String choiceDay = currentCalendar.getAdapter().getChoiceDay();
		if(currentCalendar == firstCalendar)
		{
			currentCalendar = secondCalendar;
			secondCalendar.setYear(year);
			secondCalendar.setMonth(month);
			setInAnimation(push_right_in);
			setOutAnimation(push_right_out);  
			showPrevious();
			if(choiceDay!=null&&!"".equals(choiceDay))
				secondCalendar.setChoiceDay(choiceDay);
			secondCalendar.settitle(year+"年"+month+"月");
		}
		else
		{
			currentCalendar = firstCalendar;
			firstCalendar.setYear(year);
			firstCalendar.setMonth(month);
			setInAnimation(push_right_in);
			setOutAnimation(push_right_out);
			showPrevious();
			if(choiceDay!=null&&!"".equals(choiceDay))
				firstCalendar.setChoiceDay(choiceDay);
			firstCalendar.settitle(year+"年"+month+"月");
		}
		updateCalenDar.updateLast(currentCalendar.getAdapter(),
				currentCalendar.getTVcount(),currentCalendar.getYear(),currentCalendar.getMonth());
	}
	/**
	 * The detector sees every event before the children, and the event continues to them only when
	 * the detector reports it unhandled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	   //屏蔽父类
	   if (gd!=null && gd.onTouchEvent(ev))
	    return true;
	   return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		// A drag of more than 50 pixels to the left (start x minus end x, e.g. 300 to 200 gives
		// 100) shows the next month, and more than 50 to the right shows the previous one;
		// velocities are ignored.
		if(arg0.getX()-arg1.getX()>50)
        {
			nextMonth();
        }
		else if(arg0.getX()-arg1.getX()<-50)
        {
			lastMonth();
        }
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	public void setOnSelectDayListener(DateView.OnSelectDayListener onSelectDayListener) {
		// The same listener goes on both pages so a tap is reported whichever page is showing.
		firstCalendar.setOnSelectDayListener(onSelectDayListener);
		secondCalendar.setOnSelectDayListener(onSelectDayListener);
	}
	UpdateCalenDar updateCalenDar;
	public void setUpdateCalenDar(UpdateCalenDar updateCalenDar) {
		this.updateCalenDar = updateCalenDar;
	}
	
	/**
	 * Called after each move with the page now shown, its count TextView, and its year and month
	 * (1-12), so the caller can fill the adapter and count.
	 */
	public interface UpdateCalenDar{
		public void updateLast(DateView.adapter adapter,TextView tv_count,int mYear,int mMonth);
		public void updateNext(DateView.adapter adapter,TextView tv_count,int mYear,int mMonth);
	}
}
