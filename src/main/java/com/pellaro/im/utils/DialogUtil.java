/*
 * Three factories build full-screen PopupWindows for message boxes: one button with a message, two
 * buttons with a message, or two buttons with a text field. Each one inflates its layout, fills in
 * the title, the message or hint, and the button labels. Each button is wired either to the
 * caller's listener or, when that listener is null, to a handler that dismisses the window. The
 * windows are returned without being shown, so the caller must display them. When the caller
 * passes its own listener, it must also dismiss the window itself.
 */
package com.pellaro.im.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellaro.im.R;

public class DialogUtil {

	public static PopupWindow showDialogOne(Context c, String title,
			String msg, String neutralBtnText,View.OnClickListener neutralBtnListen) {
		// 加载页面
		LayoutInflater inflaterDl = LayoutInflater.from(c);
		View layout1 = inflaterDl.inflate(R.layout.qytx_cbb_dialog, null);
		// A width and height of -1 mean MATCH_PARENT, so the window covers the whole screen. The
		// last argument makes it focusable, so its buttons and text field receive input.
		final PopupWindow window = new PopupWindow(layout1, -1, -1, true);
		window.setAnimationStyle(android.R.style.Animation_Dialog);// popwindow
		// Touches outside the content do not dismiss the window; only a button handler closes it.
		window.setOutsideTouchable(false);
		window.setTouchable(true);
		window.setFocusable(true);
		// The window resizes when the soft keyboard opens instead of being covered by it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 获取控件
		// 填充布局
		final TextView tv_dialog_title = (TextView) layout1
				.findViewById(R.id.tv_dialog_title);
		final TextView tv_dialog_msg = (TextView) layout1
				.findViewById(R.id.tv_dialog_msg);
		final Button btn_dialog_sure = (Button) layout1
				.findViewById(R.id.btn_dialog_true);
		final Button btn_dialog_cancle = (Button) layout1
				.findViewById(R.id.btn_dialog_cancle);
		tv_dialog_title.setText(title);
		tv_dialog_msg.setText(msg);
		btn_dialog_sure.setText(neutralBtnText);
		if(neutralBtnListen!=null){
			btn_dialog_sure.setOnClickListener(neutralBtnListen);
			}else{
				btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
			}
		// The shared layout has two buttons, so the single-button variant hides the cancel one.
		btn_dialog_cancle.setVisibility(View.GONE);
		
		return window;
	}

	public static PopupWindow showDialogTwo(Context c, String title,
			String msg, String neutralBtnText,View.OnClickListener neutralBtnListen,
			String egativeBtnText,View.OnClickListener egativeBtnListen) {
		// 加载页面
		LayoutInflater inflaterDl = LayoutInflater.from(c);
		View layout1 = inflaterDl.inflate(R.layout.qytx_cbb_dialog, null);
		final PopupWindow window = new PopupWindow(layout1, -1, -1, true);
		window.setAnimationStyle(android.R.style.Animation_Dialog);// popwindow
		window.setOutsideTouchable(false);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 获取控件
		// 填充布局
		final TextView tv_dialog_title = (TextView) layout1
				.findViewById(R.id.tv_dialog_title);
		final TextView tv_dialog_msg = (TextView) layout1
				.findViewById(R.id.tv_dialog_msg);
		final Button btn_dialog_sure = (Button) layout1
				.findViewById(R.id.btn_dialog_true);
		final Button btn_dialog_cancle = (Button) layout1
				.findViewById(R.id.btn_dialog_cancle);
		tv_dialog_title.setText(title);
		tv_dialog_msg.setText(msg);
		btn_dialog_sure.setText(neutralBtnText);
		// A caller listener replaces the default dismissal, so it has to close the window itself,
		// for example through the returned PopupWindow.
		if(neutralBtnListen!=null){
		btn_dialog_sure.setOnClickListener(neutralBtnListen);
		}else{
			btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});
		}
		btn_dialog_cancle.setText(egativeBtnText);
		if(egativeBtnListen!=null){
			btn_dialog_cancle.setOnClickListener(egativeBtnListen);
			}else{
				btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
			}
		return window;
	}
	
	public static PopupWindow showDialogEdit(Context c, String title,
			String msghint, String neutralBtnText,View.OnClickListener neutralBtnListen,
			String egativeBtnText,View.OnClickListener egativeBtnListen) {
		// 加载页面
		LayoutInflater inflaterDl = LayoutInflater.from(c);
		// Uses the edit layout, whose field shows msghint only as a hint. The typed text is not
		// returned, so a listener reads it from the window's content view by R.id.et_dialog_msg.
		View layout1 = inflaterDl.inflate(R.layout.qytx_cbb_dialog_edit, null);
		final PopupWindow window = new PopupWindow(layout1, -1, -1, true);
		window.setAnimationStyle(android.R.style.Animation_Dialog);// popwindow
		window.setOutsideTouchable(false);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 获取控件
		// 填充布局
		final TextView tv_dialog_title = (TextView) layout1
				.findViewById(R.id.tv_dialog_title);
		final EditText et_dialog_msg = (EditText) layout1
				.findViewById(R.id.et_dialog_msg);
		final Button btn_dialog_sure = (Button) layout1
				.findViewById(R.id.btn_dialog_true);
		final Button btn_dialog_cancle = (Button) layout1
				.findViewById(R.id.btn_dialog_cancle);
		tv_dialog_title.setText(title);
		et_dialog_msg.setHint(msghint);
		btn_dialog_sure.setText(neutralBtnText);
		if(neutralBtnListen!=null){
			btn_dialog_sure.setOnClickListener(neutralBtnListen);
			}else{
				btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
			}
		btn_dialog_cancle.setText(egativeBtnText);
		if(egativeBtnListen!=null){
			btn_dialog_cancle.setOnClickListener(egativeBtnListen);
			}else{
				btn_dialog_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
			}
		return window;
	}

}
