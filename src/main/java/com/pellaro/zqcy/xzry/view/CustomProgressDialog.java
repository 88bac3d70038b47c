/*
 * Full-screen loading dialog that plays a frame animation above a tip text and closes when its
 * close area is tapped. Text set before onCreate is held in a field and applied once the views
 * exist; later calls update the view directly.
 */
package com.pellaro.zqcy.xzry.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.zqcy.xzry.R;

/**
 * 自定义圆形旋转加载提示
 */
public class CustomProgressDialog extends Dialog implements  View.OnClickListener{
    private String text;
    private TextView tipTextView;
    
    public CustomProgressDialog(Context context) {
    	 super(context,R.style.Dialog_Fullscreen);  
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_loading_normal);

        // Views exist only after setContentView, so text from an earlier setText is applied here.
        tipTextView = (TextView) this.findViewById(R.id.tipTextView);
        tipTextView.setText(text);
        ImageView img = (ImageView) this.findViewById(R.id.img);
        LinearLayout ll_close = (LinearLayout) this.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this);
        img.setImageResource(R.anim.android_xzry_anim);
        // The cast needs the anim resource to be an animation-list drawable, and the animation
        // plays only once start is called.
        AnimationDrawable anim1 = (AnimationDrawable) img.getDrawable();
        anim1.start();
        
    }

    /**
     * Sets the tip text shown under the animation.
     * @param text
     */
    public void setText(String text) {
    	this.text = text;
    	// tipTextView stays null until onCreate runs, so earlier calls only store the text.
    	if(tipTextView != null){
    		tipTextView.setText(text);
    	}
    }
	@Override
	public void onClick(View v) {
		this.dismiss();
	}

}
