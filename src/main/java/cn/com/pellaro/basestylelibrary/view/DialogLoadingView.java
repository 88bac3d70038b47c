/*
 * Loading dialog that plays a frame animation. init inflates dl_loading, sets the animation
 * drawable as the ImageView background and starts it, and blocks dismissal by outside touch. The
 * window keeps the dim flag but with a dim amount of 0, so the screen behind is not darkened. No
 * window animation or width is set here.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.pellaro.basestylelibrary.R;

/** 
 * 加载中的对话框
 *
 */
public class DialogLoadingView extends Dialog{
	/** 对话框style */
	private static int style_2 = R.style.dialog_style;
	/** 上下文 */
	private Context context;
	/** 对话框背景变暗透明比例 */
	private float alpha = 0.0f;
	
	/**
	 * 
	* @param context 上下文
	 */
	public DialogLoadingView(Context context) {
		super(context, style_2);
		this.context=context;
		// Everything, including starting the animation, happens during construction, before
		// show().
		init();
	}
	
	private void init(){
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_loading, null);
		ImageView iv_anmi=(ImageView) dialogView.findViewById(R.id.iv_anmi);
		iv_anmi.setBackgroundResource(R.anim.dialog_loading_progress_anim2);
		// The cast needs the background resource to be an AnimationDrawable; start() runs here, so
		// the frames are already playing when the dialog appears.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_anmi.getBackground();
		animationDrawable.start();
		setContentView(dialogView);
		this.setCanceledOnTouchOutside(false);
		Window window=getWindow();
		WindowManager.LayoutParams params=window.getAttributes();
		params.dimAmount=alpha;//对话框背景变暗
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
