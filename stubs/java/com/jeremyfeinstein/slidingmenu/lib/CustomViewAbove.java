// Stand-in for the SlidingMenu library's CustomViewAbove (com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove):
// the layer of a SlidingMenu that holds the activity's content and slides aside to uncover the
// menu. Its OnPageChangeListener interface is the one screens implement.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomViewAbove extends FrameLayout {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public CustomViewAbove(Context context) {
		super(context);
	}
}
