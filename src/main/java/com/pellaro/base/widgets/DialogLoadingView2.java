/*
 * Shows a dialog with a transparent style that holds one text view, placed vertically by a
 * fraction of the screen height. The constructors store the optional text and inflate the layout
 * in init(). The view only becomes the dialog's content in show(), which also recomputes the
 * window's y offset from location each time. So settext and setLocation can be called before the
 * dialog appears, and a new location takes effect on the next show().
 */
package com.pellaro.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellaro.base.R;

/**
 * 这是一个简单的弹出框
 */
public class DialogLoadingView2 extends Dialog {

	private static int style_2 = R.style.dialog_style_transparent;

	private Context context;

	private View dialogView;
	private String showText;
	private TextView tv_text;
	/**
	 * Tenths of the screen height to shift the window away from the centre; the default 2 shifts
	 * it by 20% of the height.
	 */
	private int location = 2;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            弹出框的父亲
	 */
	public DialogLoadingView2(Context context) {
		super(context, style_2);
		this.context = context;
		init();
	}

	public DialogLoadingView2(Context context, String showText) {
		super(context, style_2);
		this.context = context;
		this.showText = showText;
		init();
	}

	/**
	 * 默认的初始化
	 */
	private void init() {
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_loading2, null);
		this.setCanceledOnTouchOutside(false);
		tv_text = (TextView) dialogView.findViewById(R.id.tv_text);
		if (showText != null) {
			tv_text.setText(showText);
		}
	}

	/**
	 * 改变显示内容
	 * 
	 * @param msg
	 */
	public void settext(String msg) {
		// tv_text is found in init(), which every constructor calls, so this works even before the
		// dialog is shown.
		tv_text.setText(msg);
	}
	
	/**
	 * 设置当前显示的位置
	 * 纵向偏移量为屏幕高度的 location * 0.1 倍
	 * @param location
	 */
	public void setLocation(int location){
		this.location = location;
	}

	@Override
	public void show() {
		// The content view is set here rather than in init(), so each show() reattaches the same
		// inflated view.
		setContentView(dialogView);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// With a 1920-pixel-high screen and location 2: y = (int)(1920 * 2 * 0.1) = 384. The cast
		// drops any fraction.
		lp.y = (int) (getScreenHeight() * location * 0.1);
		window.setAttributes(lp);
		super.show();
	}

	/**
	 * 获取屏幕高度
	 */
	int getScreenHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

}
