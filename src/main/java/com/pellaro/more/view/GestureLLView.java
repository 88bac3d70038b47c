/*
 * A LinearLayout that hands its own touch events to an optional GestureDetector; every constructor
 * registers the view as its own OnTouchListener so onTouch sees each event first.
 */
package com.pellaro.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class GestureLLView extends LinearLayout implements View.OnTouchListener {

	public GestureLLView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(this);
	}

	private GestureDetector gestureDetector;

	public GestureLLView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
	}

	public GestureLLView(Context context) {
		super(context);
		this.setOnTouchListener(this);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no detector set, or after null is passed to setGestureDetector, the layout's
		// default onTouchEvent decides the result.
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event);
	}

}
