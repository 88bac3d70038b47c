/*
 * Search screen. Each edit in the search box is stripped of the characters that
 * ZhengzeValidate.filterStr removes, then passed to ListAdapter.updateData with mode 1, and the
 * result count is shown above the list. On resume, a search term from the launching Intent is
 * typed into the box, which drives the same path.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.adapter.ListAdapter;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索activity
 */
public class UserSearchActivity extends BaseActivity {

	private EditText et;
	private ListAdapter listAdapter;
	private ListView lv_searchout;
	private LinearLayout ll_userCount;
	private TextView tv_userCount;
	TextView btn_cancel;
	private LinearLayout ll_search_bg;
	private String search = "";

	@Override
	public void onCreate(Bundle icicle) {
		setContentView(R.layout.android_xzry_contacts_search_activity_new);
		super.onCreate(icicle);
	}

	@Override
	public void initControl() {
		search = getIntent().getStringExtra("search");
		ll_search_bg = (LinearLayout) findViewById(R.id.ll_search_bg);
		ll_search_bg.setBackgroundColor(getResources().getColor(
				R.color.bg_color_white));
		lv_searchout = (ListView) findViewById(R.id.lv_searchout);

		ll_userCount = (LinearLayout) findViewById(R.id.ll_userCount);
		tv_userCount = (TextView) findViewById(R.id.tv_userCount);

		et = (EditText) findViewById(R.id.et_trueSearch);

		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listAdapter = new ListAdapter(getBaseContext());

		// 设置默认
		lv_searchout.setAdapter(listAdapter);

		et.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				// 过滤输入框的表情及符号
				String filterStr = ZhengzeValidate.filterStr(temp.toString());

				// When filtering changed the text, it is written back and the cursor is moved to
				// its end; setText fires this watcher again with the filtered text.
				if (!filterStr.equals(temp.toString())) {
					et.setText(filterStr);
					et.setSelection(filterStr.length());
				}
			}

			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			public void afterTextChanged(Editable s) {
				// Emptied input resets the list to the adapter and hides the count bar without
				// running a query.
				if (temp.length() <= 0 || "".equals(temp)) {
					if (listAdapter != null) {
						// 设置默认
						lv_searchout.setAdapter(listAdapter);
						ll_userCount.setVisibility(View.GONE);
					}

					return;
				}

				listAdapter.updateData(temp.toString(), 1);
				if (listAdapter != null) {
					// The label reads the adapter's count after the update, e.g. 3 matches gives
					// "3条搜索结果".
					tv_userCount.setText(new StringBuilder().append(
							listAdapter.getCount()).append("条搜索结果")
							.toString());
				} else {
					tv_userCount.setText("0条搜索结果");
				}
				ll_userCount.setVisibility(View.VISIBLE);

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);

		if (search != null && !search.equals("")) {
			// Clearing and then appending leaves the cursor after the prefilled term and runs the
			// text watcher for it.
			et.setText("");
			et.append(search);// 搜索内容
		}
		// The adapter is queried with the Intent's term on every resume, in addition to any query
		// the watcher ran.
		listAdapter.updateData(search, 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void successCallBack(String method, int id, String beanStr) {

	}

	@Override
	public void failCallBack(String method, String error) {

	}

}
