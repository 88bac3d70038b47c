package com.pellaro.custom;

import android.widget.PopupWindow;
import android.view.View;

/**
 * A button of a PopUtil confirmation window was clicked: the window and the button.
 */
public interface OnClickListener {
	void onClick(PopupWindow pop, View v);
}
