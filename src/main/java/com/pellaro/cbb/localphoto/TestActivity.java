/*
 * Demo screen with two buttons, one starting SelectPhotoActivity and one starting
 * ViewPhotoActivity with no extras, both for a result. Only the selection result is handled, and
 * it is shown as a toast with the photo count.
 */
package com.pellaro.cbb.localphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.localphotodemo.R;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends Activity implements View.OnClickListener{

	private Button select,view;
	private final int select_requestCode = 1000;
	private final int view_requestCode = 1001;
	Map<String, Integer> map = new HashMap<String, Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbb_sphoto_ac_test);
		initView();
	}

	private void initView()
	{
		select = (Button) findViewById(R.id.select);
		view = (Button) findViewById(R.id.view);
		select.setOnClickListener(this);
		view.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.select){
			Intent intent = new Intent();
			intent.setClass(this, SelectPhotoActivity.class);
			startActivityForResult(intent, select_requestCode);
		}else if(v.getId() == R.id.view){
			Intent intent = new Intent();
			// No list or position extras are passed, and onActivityResult ignores this request
			// code.
			intent.setClass(this, ViewPhotoActivity.class);
			startActivityForResult(intent, view_requestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; the canceled exits of SelectPhotoActivity shown here send no
		// Intent, so data is null and no toast appears.
		if(select_requestCode == requestCode){
			if (data != null) {
				PhotoSerializable photoSerializable = null;
				try {
					photoSerializable = (PhotoSerializable) data.getSerializableExtra("list");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(photoSerializable != null){
					if(photoSerializable.getList() != null){
						List<PhotoInfo> list = photoSerializable.getList();
						if(list != null){
							// For example, returning 3 photos shows "选中了:3个".
							Toast.makeText(TestActivity.this, "选中了:"+list.size()+"个", Toast.LENGTH_LONG).show();		
						}
					}
				}	
			}
		}
	
		
	}
}
