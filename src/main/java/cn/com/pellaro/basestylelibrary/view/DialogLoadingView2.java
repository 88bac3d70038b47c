/*
 * Transparent loading dialog placed at a chosen height. The constructor only inflates dl_loading2
 * and finds its text view. settext and setLocation can be called at any time before show. show
 * then sets the content view, centres the window, applies the vertical offset and shows the
 * dialog.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/** 
 * 加载中的透明背景的对话框，显示于屏幕的一个位置
 *
 */
public class DialogLoadingView2 extends Dialog{
	/** 对话框style */
	private static int style_2 = R.style.dialog_style_transparent;
	/** 上下文 */
	private Context context;
	/** 提示文字 */
	private TextView tv_text;
	/**
	 * Vertical offset from the centre, in tenths of the screen height; it is read only in show, so
	 * setLocation must come before show to take effect.
	 */
	private int location=2;
	private View dialogView;
	
	/**
	 * 
	* @param context 上下文
	 */
	public DialogLoadingView2(Context context) {
		super(context, style_2);
		this.context=context;
		init();
	}
	
	private void init(){
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_loading2, null);
		tv_text=(TextView) dialogView.findViewById(R.id.tv_text);
	}
	
	/**
	 * tv_text is found in the constructor, so this works before or after show.
	 */
	public void settext(String msg){
		tv_text.setText(msg);
	}
	
	/**
	 * 设置对话框出现的高度，单位为屏幕高度的十分之一
	 * @param location
	 */
	public void setLocation(int location){
		this.location=location;
	}
	
	@Override
	public void show() {
		// The content view is attached here and not in the constructor, so each call to show
		// applies the content, gravity and offset again.
		setContentView(dialogView);
		// 设置window属性
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置对话框的位置
		window.setGravity(Gravity.CENTER);
		// 按屏幕高度的比例纵向偏移
		lp.y=(int) (getScreenHeight()*location*0.1);
		window.setAttributes(lp);
		super.show();
	}
	
	/**
	 * 获取屏幕高度
	 */
	int getScreenHeight() {
		// The height comes from the context's display metrics, in pixels.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

}
