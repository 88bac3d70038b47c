/*
 * Edits the approval opinion, starting from the text in the "content" extra. The finish button
 * returns the text under "content" with result code 1, while back closes the screen without
 * setting any result.
 */
package cn.com.pellaro.zqcy.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zqcy_notices.R;

/**
 * 审批填写意见界面
 */
public class MyApprovalMainListDetailDoWriteActivity extends Activity implements View.OnClickListener{

	private TextView tv_finish;//完成
	private LinearLayout btn_back;
	private EditText approval_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbb_notice_ac_myapproval_main_list_detail_do_write);
		String content= getIntent().getStringExtra("content");
		tv_finish=(TextView)findViewById(R.id.tv_finish);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		approval_content=(EditText)findViewById(R.id.approval_content);
		approval_content.setText(content);
		tv_finish.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matches by view reference to the two fields set in onCreate, not by id.
		if(v==tv_finish){//完成
			String string=approval_content.getText().toString();
			Intent intent =new Intent();
			intent.putExtra("content", string);
			// The caller accepts the result only by request code and a non-null intent, so the
			// result code 1 is not checked there.
			setResult(1, intent);
			finish();
		}else if(v==btn_back){
			finish();
		}
	}

	
	
}
