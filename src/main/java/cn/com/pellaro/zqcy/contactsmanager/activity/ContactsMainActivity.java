/*
 * Screen frame that embeds ContactsTopManagerActivity's window in ll_content using the legacy
 * ActivityGroup/LocalActivityManager mechanism. The frame itself owns only the header, which has a
 * back button and an operate button. The operate button is handed to the embedded screen through
 * the static ContactsTopManagerActivity.getCtmActivity(), so that method must return the embedded
 * instance by the time the button is tapped.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.zqcy.xzry.R;

public class ContactsMainActivity extends ActivityGroup implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xzry_contacts_manager_renyuan_top);
		TextView btn_operate = (TextView) findViewById(R.id.btn_operate);
		btn_operate.setOnClickListener(this);
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
		// The child is registered under the id "main", and only its decor view is added, so the
		// child's own layout fills the content area below this header.
		ll_content.addView(getLocalActivityManager()
				.startActivity("main", new Intent(this, ContactsTopManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back){
			finish();
		}else if(v.getId() == R.id.btn_operate){
			// The clicked view is passed along so the embedded screen can act on the header button
			// it does not own.
			ContactsTopManagerActivity.getCtmActivity().dealOperate(v);
		}
	}
}
