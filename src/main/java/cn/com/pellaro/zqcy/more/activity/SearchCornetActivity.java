/*
 * Lets the user search companies by a typed keyword or by tapping one of a grid of preset labels.
 * Both paths store the keyword in companyKey and request page 1 through
 * CallService.findCompanyList, and the answer comes back in successCallBack or failCallBack. A
 * result that is empty or a no-data message shows a toast; any other result passes its raw JSON
 * and the keyword to SearchResultActivity. A text watcher keeps the clear button visible only
 * while the box holds non-blank text.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.utils.Tools;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索单元
 * 
 */
public class SearchCornetActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
	// 返回按钮
	private LinearLayout council_members_button;
	// 搜索框
	private EditText search_edittext_id;
	// 搜索按钮
	private TextView search_btn1;
	// 清空文本按钮
	private ImageView img_search_clean;
	// 显示标签
	private GridView group;

	/**
	 * companyKey is the keyword of the latest search, typed or taken from array. array holds the
	 * preset labels from R.array.search_unit and backs both the grid and item clicks.
	 */
	private String companyKey, array[];
	/**
	 * Nothing here changes page, so every search from this screen asks for page 1 with 10 rows;
	 * SearchResultActivity requests the later pages.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_search_cornet);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void initControl() {
		//获取搜索标签
		array = getResources().getStringArray(R.array.search_unit);
		// array must be loaded before displayView builds the adapter from it, and views must be
		// found before registerListener attaches listeners to them.
		initView();
		registerListener();
		displayView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_search_clean:
			search_edittext_id.setText("");
			img_search_clean.setVisibility(View.GONE);
			break;
		case R.id.council_members_button:
			finish();
			break;
		// 搜索
		case R.id.search_btn1:
			// The text is trimmed, so whitespace-only input counts as empty and shows the prompt
			// toast instead of sending a request.
			companyKey = search_edittext_id.getText().toString().trim();
			if (companyKey.equals("")) {
				String inputUnit = getResources().getString(R.string.more_input_unit);
				Tools.showToast(this, inputUnit);
			} else {
				doGetDate();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes array directly because the grid's adapter is built from the same array in
		// the same order.
		companyKey = array[pos];
		doGetDate();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear button is shown only while the trimmed text is non-empty, so spaces alone hide
		// it.
		if (search_edittext_id.getText().toString().trim().length() > 0) {
			img_search_clean.setVisibility(View.VISIBLE);
		} else {
			img_search_clean.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void successCallBack(String method, int status, String data) {
		switch (status) {
		case 100:
		case 101:
			// Only responses to the findCompanyList request are handled, and statuses 100 and 101
			// take the same path.
			if (method.equals(getResources().getString(R.string.findCompanyList))) {
				String notData = getResources().getString(R.string.more_not_data);
				String notFindData = getResources().getString(R.string.more_not_find_data);
				// The null test comes first so the equals calls never run on null. Either no-data
				// text from the resources, or an empty JSON array, counts as no result.
				if (null == data || notData.equals(data)||notFindData.equals(data)||
						data.equals("[]")) {
					String notFindUnit = getResources().getString(R.string.more_not_find_unit);
					Tools.showToast(this, notFindUnit);
				} else {
					goSearchResult(data);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(this, error);
	}

	/**
	 * 跳转到搜索结果页面
	 * 
	 * @param data
	 *            查询结果
	 */
	private void goSearchResult(String data) {
		Intent intent = new Intent(SearchCornetActivity.this,
				SearchResultActivity.class);
		// The first page goes on as raw JSON, and the keyword lets the result screen request
		// further pages.
		intent.putExtra("dataList", data);
		intent.putExtra("companyKey", companyKey);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back-key event finishes the screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	};

	private void initView() {
		group = (GridView) findViewById(R.id.viewGroup);
		// 清空文本按钮
		img_search_clean = (ImageView) findViewById(R.id.img_search_clean);
		img_search_clean = (ImageView) findViewById(R.id.img_search_clean);

		search_btn1 = (TextView) findViewById(R.id.search_btn1);
		search_edittext_id = (EditText) findViewById(R.id.search_edittext_id);

		council_members_button = (LinearLayout) findViewById(R.id.council_members_button);
	}

	/**
	 * 展示界面
	 */
	private void displayView() {
		group.setAdapter(new HotSearchAdapter(array));
	}

	private void registerListener() {
		// 注册点击事件
		council_members_button.setOnClickListener(this);
		search_btn1.setOnClickListener(this);
		img_search_clean.setOnClickListener(this);
		group.setOnItemClickListener(this);
		search_edittext_id.addTextChangedListener(this);
	}

	private void doGetDate() {
		// true is passed here, while the result screen passes false for its own paging requests.
		CallService.findCompanyList(this, baseHanlder, true, page,
				pageSize, companyKey);
	}

	class HotSearchAdapter extends BaseAdapter {
		private String[] arrays;

		public HotSearchAdapter(String[] arrays) {
			this.arrays = arrays;
		}

		@Override
		public int getCount() {
			return arrays.length;
		}

		/**
		 * getItem and getItemId return placeholders; onItemClick uses the position instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			Holder holder;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_more_search_hot, null);
				holder.tv_complanyName = (TextView) convertView
						.findViewById(R.id.tv_complanyName);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_complanyName.setText(arrays[pos]);
			return convertView;
		}

		class Holder {
			TextView tv_complanyName;
		}
	}
}
