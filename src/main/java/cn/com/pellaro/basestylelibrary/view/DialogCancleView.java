/*
 * Builds a one-button notice dialog from the shared dl_confirm layout. init hides the second
 * button and its divider and sets the message. It wires the remaining button to dismiss the dialog
 * and then call the optional OnConfirmListenersingle. The window gets the shared animation, a 0.3
 * dim and full width, all during construction, so callers only need to call show().
 */
package cn.com.pellaro.basestylelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 只有一行字加一个确认框的样式
 * 
 */
public class DialogCancleView extends Dialog {
	/** 对话框style */
	private static int style_2 = R.style.dialog_style;
	/** 对话框主显字符串 */
	private String msg;
	/** 点击对话框外部是否可关闭 */
	private boolean iscancleable = false;
	/** 上下文 */
	private Context context;
	/** 对话框背景变暗透明比例 */
	private float alpha = 0.3f;
	/** 确认的回调 */
	private OnConfirmListenersingle listener;
	
	public interface OnConfirmListenersingle{
		/** 确认的回调 */
		void onconfirm();
	}

	public DialogCancleView(Context context, String msg,
			boolean iscancleable) {
		super(context, style_2);
		this.context = context;
		this.msg = msg;
		this.iscancleable = iscancleable;
		// init reads context, msg and iscancleable, so every field must be assigned before this
		// call.
		init();
	}

	public DialogCancleView(Context context, String msg,
			boolean iscancleable, OnConfirmListenersingle listener) {
		super(context, style_2);
		this.context = context;
		this.iscancleable = iscancleable;
		this.msg = msg;
		this.listener = listener;
		// Same set-up as the other constructor; here listener is set, so the button also reports
		// the confirmation.
		init();
	}

	/** 初始化 */
	private void init() {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dl_confirm, null);
		// Hiding tv_no and the vertical divider turns the two-button layout into a single confirm
		// button.
		dialogView.findViewById(R.id.tv_no).setVisibility(View.GONE);
		dialogView.findViewById(R.id.v_vertical).setVisibility(View.GONE);
		TextView tv_yes = (TextView) dialogView.findViewById(R.id.tv_yes);
		tv_yes.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                // The dialog is dismissed before the callback runs; with a null listener the
                // button only dismisses.
                dismiss();
                if(listener!=null){
                	listener.onconfirm();
                }
			}
		});
		((TextView) dialogView.findViewById(R.id.tv_msg)).setText(msg);
		setContentView(dialogView);
		// Outside touches close the dialog only when iscancleable is true.
		this.setCanceledOnTouchOutside(iscancleable);
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);// 引入动画
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = alpha;// 对话框背景变暗
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Width and height are set after setAttributes and take effect through
		// onWindowAttributesChanged, giving a full-width dialog whose height follows its content.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(params);
	}
	
}
