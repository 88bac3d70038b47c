/*
 * Single-field screen that asks for a group name, either new or as a rename, and hands it back to
 * the activity that started it. When the "from" extra is "edit", the title changes and the field
 * is prefilled with the "groupname" extra. Saving rejects a name that is blank after trimming.
 * Otherwise it returns the text as typed under "groupname" with result code 0. Back closes the
 * screen without setting a result.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.zqcy.xzry.R;

public class AddNewGroupActitiy extends BaseActivity implements View.OnClickListener{

	private EditText et_word;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contacts_groupname_edit_input);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		String from = getIntent().getStringExtra("from");
		String groupname = getIntent().getStringExtra("groupname");
		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		et_word= (EditText) findViewById(R.id.et_word);
		if("edit".equals(from)){
			tv_head_name.setText("群组重命名");
			et_word.setText(groupname);
			et_word.setSelection(et_word.getText().length());
		}
		
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		TextView tv_save = (TextView) findViewById(R.id.tv_save);
		btn_back.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.btn_back){
			finish();
		}else if(v.getId() == R.id.tv_save){
			if("".equals(et_word.getText().toString().trim())){
				AlertUtil.showToast(this,"群组名不能为空");
			}else{
				Intent intent = new Intent();
				intent.putExtra("groupname", et_word.getText().toString());
				// Result code 0 has the same value as RESULT_CANCELED, so callers must read the
				// "groupname" extra rather than rely on the code. Back also yields 0, but with no
				// data.
				setResult(0, intent);
				finish();
			}
		}
	}
}
