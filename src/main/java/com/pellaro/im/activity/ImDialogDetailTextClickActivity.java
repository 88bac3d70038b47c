/*
 * Shows one message's text full screen, with expression codes turned into images by
 * FaceConversionUtil. The page closes on a click, on a touch released without dragging, or on the
 * back key. Each of these exits calls finish and then plays the same exit animation.
 */
package com.pellaro.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellaro.im.R;
import com.pellaro.im.utils.FaceConversionUtil;

public class ImDialogDetailTextClickActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	private TextView tv_content;
	private String content;
	private ScrollView sv;
	private LinearLayout ll_main;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_im_text_click);
		ll_main=(LinearLayout) findViewById(R.id.ll_main);
		sv=(ScrollView)findViewById(R.id.sv);
		content = getIntent().getStringExtra("content");
		tv_content = (TextView) findViewById(R.id.tv_content);

		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(this, content, 32);
		tv_content.setText(spannableString);
		ll_main.setOnClickListener(this);
		sv.setOnClickListener(this);
		tv_content.setOnClickListener(this);
		// The scrolling movement method lets long text scroll inside the TextView itself.
		tv_content.setMovementMethod(new ScrollingMovementMethod());
		ll_main.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.null_anim,R.anim.dialog_exit_anim);
	}
	
	 /**
	  * Set by any ACTION_MOVE since the last ACTION_DOWN. An ACTION_UP closes the page only while
	  * this is still false, so dragging to scroll does not close it.
	  */
	 boolean  isMove=false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			isMove=false;
		}else if(event.getAction()==MotionEvent.ACTION_MOVE){
			isMove=true;
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			if(!isMove){
				finish();
				overridePendingTransition(R.anim.null_anim,R.anim.dialog_exit_anim);
			}
		}
		return super.onTouchEvent(event);
	}
	@Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.null_anim,R.anim.dialog_exit_anim);
		}
		// Returning false for every key, the back key included, means this method never reports a
		// key as consumed.
		return false;
	}
	
}
