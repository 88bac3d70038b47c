/*
 * Shows the empty-state version of the meeting helper screen. It reuses the download screen's
 * layout, hides the download panel, shows the "no info" text and wires only the back button, which
 * closes the screen.
 */
package cn.com.pellaro.zqcy.hyzl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.activity.BaseActivity;

public class MeetingHelperNullActivity extends BaseActivity {

	private LinearLayout btn_back;
	
	private ScrollView sv_download ;
	
	private TextView tv_null_info ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_meeting_helper_defult);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		sv_download = (ScrollView) findViewById(R.id.sv_download);
		tv_null_info = (TextView) findViewById(R.id.tv_null_info);
		// These are the reverse of MeetingHelperDefaultActivity's settings for the shared layout.
		sv_download.setVisibility(View.GONE);
		tv_null_info.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void successCallBack(String methodName, int flag, String result) {

	}

	@Override
	public void failCallBack(String methodName, String error) {
	}

}
