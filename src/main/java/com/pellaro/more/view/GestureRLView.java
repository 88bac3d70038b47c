/*
 * A RelativeLayout that feeds its touches to a GestureDetector supplied later through
 * setGestureDetector; each constructor installs the view as its own touch listener, so the
 * detector sees events before the view's normal handling.
 */
package com.pellaro.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
* 类描述：处理手势事件<br>
*/
public class GestureRLView extends RelativeLayout implements View.OnTouchListener {
	public GestureRLView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
	}

	private GestureDetector gestureDetector;

	public GestureRLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
	}

	public GestureRLView(Context context) {
		super(context);
		this.setOnTouchListener(this);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		// When the detector returns false, the listener has not consumed the event, so Android's
		// dispatch goes on to the view's own onTouchEvent.
		return gestureDetector.onTouchEvent(event);
	}

}
