/*
 * Builds, shows and returns a fresh confirmation window on each call: a title in 18sp text, the
 * message, and cancel and sure buttons of equal width. A click on either button is passed to its
 * listener with the window and the button. When that listener is null the click only dismisses the
 * window. When a listener is given, closing is up to it: the window stays open unless it calls
 * pop.dismiss().
 */
package com.pellaro.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Confirmation windows: a title, a message and two buttons, shown in the middle of the screen over
 * the anchor's window. Each button calls its listener with the window and the button.
 */
public class PopUtil {

	public static PopupWindow popSureCancleWindow(View anchor, Context context, String title, String message,
			String sureText, final OnClickListener sureListener, String cancleText, final OnClickListener cancleListener) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(30, 30, 30, 30);
		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		tvTitle.setTextSize(18);
		root.addView(tvTitle);
		TextView tvMessage = new TextView(context);
		tvMessage.setText(message);
		root.addView(tvMessage);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		final Button sure = new Button(context);
		sure.setText(sureText);
		final Button cancle = new Button(context);
		cancle.setText(cancleText);
		buttons.addView(cancle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		// A focusable window, full width and as tall as its content, so the buttons receive
		// touches and the back key can close it.
		final PopupWindow pop = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Outside touches close a PopupWindow only when it has a background, hence the transparent
		// drawable.
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sureListener != null) {
					sureListener.onClick(pop, v);
				} else {
					pop.dismiss();
				}
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancleListener != null) {
					cancleListener.onClick(pop, v);
				} else {
					pop.dismiss();
				}
			}
		});
		// Shown at once, centred in the anchor's window. The window is returned so the caller can
		// dismiss it later or check whether it is showing.
		pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		return pop;
	}
}
