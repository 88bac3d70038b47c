/*
 * Lets the user pick the next workflow step from a list decoded from the "gsonData" extra, then
 * reports the choice to the caller through setResult. Tapping a row returns result code 2 with the
 * row position and name, while the back control returns -100 with no data. No request is made
 * here, so successCallBack does nothing and failCallBack only shows the error.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.adapter.NewDocumentTypeAdapter;
import com.pellaro.cbb.libdocandwflow.document.entity.NewDocumentType;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作流程选择下一步
 */
public class WorkFlowChoiceTaskActivity extends BaseActivity {
	/**
	 * 返回按钮
	 */
	private LinearLayout ll_documentTypeBack;

	/**
	 * listView
	 */
	private ListView listView;
	private TextView tv_document_manager_title_text;

	/**
	 * adapter
	 */
	private NewDocumentTypeAdapter adapter;

	private List<NewDocumentType> list;
	private Gson gson = new Gson();

	private Bundle bundle = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_document_select_file_style);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(WorkFlowChoiceTaskActivity.this, error);
	}

	@Override
	public void initControl() {

		// TypeToken keeps the generic List<NewDocumentType> type, so Gson builds typed elements
		// instead of plain maps.
		final Type type = new TypeToken<List<NewDocumentType>>() {
		}.getType();
		ll_documentTypeBack = (LinearLayout) findViewById(R.id.ll_documentTypeBack);
		listView = (ListView) findViewById(R.id.lv_contents);

		tv_document_manager_title_text = (TextView) findViewById(R.id.tv_document_manager_title_text);

		bundle = this.getIntent().getExtras();
		// Starts empty so the adapter has a list when no extras arrive; when extras are present,
		// the decoded list replaces it.
		list = new ArrayList<NewDocumentType>();

		if (bundle != null) {
			String gsonData = bundle.getString("gsonData");
			list = gson.fromJson(gsonData, type);
			tv_document_manager_title_text.setText("下一步流程");
		}
		adapter = new NewDocumentTypeAdapter(this, list);
		listView.setAdapter(adapter);
		ll_documentTypeBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(-100);
				WorkFlowChoiceTaskActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's data comes from the view tag, which is set outside this class, not
				// from list by position.
				NewDocumentType type = (NewDocumentType) view.getTag();
				Intent temp = new Intent();
				// nextTaskId is the zero-based row position, not an id from the entity, so the
				// caller has to map it back against the same list order.
				temp.putExtra("nextTaskId", position);
				temp.putExtra("nextName", type.getName());
				setResult(2, temp);
				WorkFlowChoiceTaskActivity.this.finish();
			}
		});
	}
}
