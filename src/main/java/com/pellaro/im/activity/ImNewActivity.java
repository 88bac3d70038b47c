package com.pellaro.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.pellaro.im.R;

/**
 * Shows the im_activity_im_new layout and the im_new options menu, and nothing else.
 */
public class ImNewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_activity_im_new);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.im_new, menu);
		// Returning true makes the menu display.
		return true;
	}

}
