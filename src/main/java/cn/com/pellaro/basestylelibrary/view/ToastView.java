/*
 * Wraps a Toast that uses the custom dl_toast layout. The toast is centered on screen and shifted
 * vertically in steps of one eighth of the screen height. The constructor does all the setup, and
 * show only displays the toast.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 自定义样式的提示
 */
public class ToastView {
	/** 长时间显示 */
	public static final int LONG = Toast.LENGTH_LONG;
	/** 短时间显示 */
	public static final int SHORT = Toast.LENGTH_SHORT;

	private Toast toast;

	/**
	 * 短时间、屏幕中间显示
	 */
	public ToastView(Context context, String text) {
		// A zero offset keeps the toast exactly at the center of the screen.
		this(context, text, SHORT, 0);
	}

	/**
	 * @param duration LONG 或 SHORT
	 * @param offset 纵向偏移，单位为屏幕高度的八分之一，正数向下，负数向上
	 */
	public ToastView(Context context, String text, int duration, int offset) {
		View view = LayoutInflater.from(context).inflate(R.layout.dl_toast, null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
		tv_text.setText(text);
		toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// The offset is counted in eighths of the screen height. On a 1920 px tall screen, offset
		// 2 gives 2 * 1920 / 8 = 480 px below center, and -1 gives 240 px above.
		toast.setGravity(Gravity.CENTER, 0, offset * screenHeight / 8);
	}

	public void show() {
		toast.show();
	}
}
