/*
 * Full-screen dialog that shows one guide image; a tap on rl_guide goes only to the caller's
 * listener, and the dialog does not dismiss itself.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 全屏的引导页，点击引导图由调用方关闭（rl_guide 的点击交给传入的监听）
 */
public class DialogGuideView extends Dialog {

	/**
	 * @param context 上下文
	 * @param drawableRes 引导图
	 * @param onClickListener rl_guide 的点击监听
	 * @param cancelable 返回键是否可关闭
	 */
	public DialogGuideView(Context context, int drawableRes, View.OnClickListener onClickListener, boolean cancelable) {
		super(context, R.style.dialog_fullscreen);
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dl_guide_scope, null);
		ImageView imc = (ImageView) dialogView.findViewById(R.id.imc);
		imc.setImageResource(drawableRes);
		// With a null listener, rl_guide gets no handler, so the dialog closes only through the
		// back key when cancelable is true, or through a dismiss call from outside.
		dialogView.findViewById(R.id.rl_guide).setOnClickListener(onClickListener);
		setContentView(dialogView);
		// cancelable governs the back key only; taps on the image are never turned into a dismiss
		// here.
		setCancelable(cancelable);
	}
}
