/*
 * Styles a Dialog's window: applies the dialogWindowAnim animation, dims whatever is behind it by
 * 0.3, and sizes it to the full screen width with a height that wraps its content.
 */
package com.pellaro.cbb.libannounce.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.pellaro.cbb.libannounce.R;

/**
 *
 * @Description 设置dialog弹出效果
 **/
public class DialogSetAnimUtil {

    //设置透明度，范围0-1，1代表不透明
    float alpha=0.3f;

    public void setDialogStyle(Context context,Dialog dlg){
        Window dialogWindow = dlg.getWindow();
        //设置窗口弹出效果
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //调整窗口透明度
        lp.dimAmount=alpha;
        dialogWindow.setAttributes(lp);
        // dimAmount has an effect only while FLAG_DIM_BEHIND is set on the window.
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Width and height are changed after setAttributes, so they reach the window only through
        // the onWindowAttributesChanged call at the end.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度为屏幕宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dlg.onWindowAttributesChanged(lp); 
    }
}
