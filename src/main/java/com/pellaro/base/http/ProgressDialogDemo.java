package com.pellaro.base.http;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.pellaro.base.R;

/**
 * Dialog showing an animated loading image. createDialog keeps the most recently created instance
 * in a static field.
 */
public class ProgressDialogDemo extends Dialog {
    /** Context对象. */
    private Context context = null;
    /** ProgressDialog对象. */
    private static ProgressDialogDemo customProgressDialog = null;

    /**
     * 构造函数.
     * @param context 上下文
     */

    public ProgressDialogDemo(Context context){
        super(context);
        this.context = context;
    }

    /**
     * 构造函数.
     * @param context 上下文
     * @param themeResId theme
     */
    public ProgressDialogDemo(Context context, int themeResId){
        super(context, themeResId);
    }

    /**
     * 创建自定义进度对话框.
     * @param context 上下文
     * @return CustomProgressDialog 自定义进度条
     */
    public static ProgressDialogDemo createDialog(Context context){
        // Each call replaces the shared static instance. setTitile acts on
        // that instance, not on this.
        customProgressDialog = new ProgressDialogDemo(context, R.style.Base_CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.activity123_main);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        
        // Focus changes before any createDialog call do nothing.
        if (customProgressDialog == null){
            return;
        }
        
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        // loading_anim must be an animation-list, because the background is cast to
        // AnimationDrawable. It is started once the window has focus.
        imageView.setBackgroundResource(R.drawable.loading_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }


    /**
     * 不设置标题，只返回当前对话框.
     *
     * @param strTitle
     *        [标题名]
     * @return [返回ProgressDialog]
     */
    public ProgressDialogDemo setTitile(String strTitle){
        // The title is ignored and the shared instance is returned.
        return customProgressDialog;
    }


}
