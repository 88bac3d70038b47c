/*
 * Builds a bottom-anchored confirmation PopupWindow in code: a message line over two equal-width
 * buttons, cancel on the left and sure on the right. The view tree and window are made once in the
 * constructor and reused for every show; the setters only change texts and the sure listener.
 * Cancel always dismisses. Sure does nothing until setSureButtonOnClick is called, and that
 * listener must call dismiss itself if the window should close.
 */
package com.pellaro.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A reusable sure/cancel confirmation window: set the message (and button texts, which may hold
 * simple HTML such as a font colour), then defaultShow it over a view of the screen. Cancel closes it;
 * sure runs the listener set with setSureButtonOnClick.
 */
public class ConfirmationSureCancle {

	private final PopupWindow pop;
	private final TextView tvMessage;
	private final Button sure;
	private final Button cancle;

	public ConfirmationSureCancle(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(30, 30, 30, 30);
		tvMessage = new TextView(context);
		root.addView(tvMessage);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancle = new Button(context);
		cancle.setText("取消");
		sure = new Button(context);
		sure.setText("确定");
		buttons.addView(cancle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		// A focusable window, full width and as tall as its content, so the buttons receive
		// touches and the back key can close it.
		pop = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// PopupWindow acts on outside touches only when a background is set, so a transparent one
		// is given and a tap outside the window closes it.
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}

	public void setSureButtonOnClick(View.OnClickListener listener) {
		sure.setOnClickListener(listener);
	}

	/**
	 * The message is set as plain text; only the two button texts go through Html.fromHtml.
	 */
	public void setPopupMessage(String message) {
		tvMessage.setText(message);
	}

	public void setTrueButtonText(String text) {
		sure.setText(Html.fromHtml(text));
	}

	public void setCancleButtonText(String text) {
		cancle.setText(Html.fromHtml(text));
	}

	/**
	 * Gravity.BOTTOM places the window at the bottom of the anchor's window; the anchor only
	 * supplies that window, not a position.
	 */
	public void defaultShow(View anchor) {
		pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public boolean isShowing() {
		return pop.isShowing();
	}

	public void dismiss() {
		pop.dismiss();
	}
}
