/*
 * Applies the shared dialog look to any Dialog passed in: the window animation, a background dim
 * of 0.3 and a window that is full width and as tall as its content.
 */
package cn.com.pellaro.basestylelibrary.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import cn.com.pellaro.basestylelibrary.R;

public class DialogSetAnimUtil {
	/** 对话框背景变暗透明比例 */
	float alpha = 0.3f;
	
	/** 
	 * 设置对话框的动画、透明度和横向宽度占满
	* @param dlg 要设置的Dialog
	 */
	public void setDialogStyle(Dialog dlg){
		Window window = dlg.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);//引入动画
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount =alpha;//对话框背景变暗
		window.setAttributes(params);
		dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Width and height are written to params after setAttributes, so they reach the window
		// through the onWindowAttributesChanged call below, not through the earlier setAttributes.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg.onWindowAttributesChanged(params);
	}
}
