/*
 * Builds a modal loading dialog whose content is an inflated layout with a frame-by-frame spinner
 * and an optional message. Both constructors apply the same style resource and end in
 * init(String). That method starts the AnimationDrawable on the image's background and blocks
 * dismissal by touches outside the window. It also writes the alpha field into the window's dim
 * amount and adds FLAG_DIM_BEHIND.
 */
package com.pellaro.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.base.R;

/**
 * 这是loading的dialog
 * 
 */
public class DialogLoadingView extends Dialog{

	private static int style_2 = R.style.dialog_style;

	private Context context;

	/**
	 * Dim amount written into the window parameters; at 0.0f the dim flag is set but the content
	 * behind the dialog is not darkened.
	 */
	private float alpha = 0.0f;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            弹出框的父亲
	 */
	public DialogLoadingView(Context context) {
		super(context, style_2);
		this.context = context;
		init();
	}

	/**
	 * 带提示文字的dialog
	 * 
	 * @param context
	 * @param msg
	 */
	public DialogLoadingView(Context context,String msg) {
		super(context, style_2);
		this.context = context;
		init(msg);
		return;
	}

	/**
	 * 默认的初始化
	 */
	private void init() {
		// Passing null keeps whatever text the layout already gives the message view.
		init(null);
	}

	/**
	 * 初始化加载动画
	 */
	private void init(String msg) {
		View dialogView = LayoutInflater.from(context)
				.inflate(R.layout.dl_loading, null);
		ImageView iv_anmi = (ImageView) dialogView.findViewById(R.id.iv_anmi);
		TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
		if (msg != null) {
			tv_msg.setText(msg);
		}
		iv_anmi.setBackgroundResource(R.anim.dialog_loading_progress_anim2);
		// The cast expects the background resource set just above to inflate to an
		// AnimationDrawable; any other drawable type throws ClassCastException here, and start()
		// is what makes the frames play.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_anmi
				.getBackground();
		animationDrawable.start();
		setContentView(dialogView);
		this.setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = alpha;
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

}
