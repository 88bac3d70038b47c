/*
 * Forwards every touch event on the view it is attached to into a GestureDetector, and returns
 * that detector's result as whether the event was consumed.
 */
package cn.com.pellaro.basestylelibrary.pulltofinish;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class MyTouchListener implements View.OnTouchListener {
	GestureDetector detector;
	public MyTouchListener(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
