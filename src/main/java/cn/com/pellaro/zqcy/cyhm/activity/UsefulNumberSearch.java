/*
 * Searches the public phone book as the user types and shows the matches with the typed keyword
 * highlighted in each name and number. The text watcher filters the input, runs a keyword query
 * and stores the result in the books field. The inner adapter reads books for its row count and
 * row contents. The filtered text is also kept in the searchText field so getView can highlight
 * it. The back button and the search label both close the screen.
 */
package cn.com.pellaro.zqcy.cyhm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.generictemplate.db.PublicBookHelper;
import com.pellaro.generictemplate.model.PublicPhoneBook;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 常用电话搜索
 * @ClassName: UsefulNumberSearch
 *
 */
public class UsefulNumberSearch extends BaseActivity implements View.OnClickListener{

	LinearLayout btn_back;
	// 常用电话列表
	ListView lv_number_searchlist;
	TextView tv_search;
	private String searchText;
	private String word;
	private Searchadapter searchadapter;
	EditText et_search_key;
	List<PublicPhoneBook> books = new ArrayList<PublicPhoneBook>();
	private TextView tv_no_result;
	FinalBitmap fb;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_useful_number_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		fb = FileUtil.initFinalBitmap(this);
		searchText = "";
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		lv_number_searchlist = (ListView) findViewById(R.id.lv_number_searchlist);

		tv_search = (TextView) findViewById(R.id.tv_search);

		tv_no_result = (TextView) findViewById(R.id.tv_no_result);

		et_search_key = (EditText) findViewById(R.id.et_search_key);
		searchadapter = new Searchadapter();
		lv_number_searchlist.setAdapter(searchadapter);
		et_search_key.addTextChangedListener(new TextWatcher() {
			// Holds the latest text seen in onTextChanged, which afterTextChanged filters again to
			// build the query.
			private CharSequence temp;//当前输入的文本

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				temp=s;
				String searchText = ZhengzeValidate.filterStr(temp.toString());
				// When filtering removed characters, the field is rewritten with the filtered text
				// and the cursor is put at its end. The setText call fires this watcher again with
				// text that is already filtered, which then passes unchanged.
				if(!searchText.equals(temp.toString())){
					et_search_key.setText(searchText);
					et_search_key.setSelection(searchText.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				searchText = ZhengzeValidate.filterStr(temp.toString());
				// 得到常用电话数据
				books = PublicBookHelper.getInstance(UsefulNumberSearch.this).readPhoneBookInfoByKeyWord(searchText);
				// An empty result shows the no-result text; otherwise the list is made visible on
				// a white background. Both branches notify the adapter so it re-reads books.
				if (books != null && books.size() == 0) {
					tv_no_result.setVisibility(View.VISIBLE);
					searchadapter.notifyDataSetChanged();
				} else {
					tv_no_result.setVisibility(View.GONE);
					lv_number_searchlist.setVisibility(View.VISIBLE);
					lv_number_searchlist.setBackgroundColor(getResources()
							.getColor(R.color.text_color_white));
					searchadapter.notifyDataSetChanged();
				}
			}
		});
		
		

		tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}
		});

	}
	

	/**
	 * Wraps each occurrence of the keyword in a coloured font tag that Html.fromHtml later
	 * renders. For example, keyword "12" in "0123" gives 0<font color="#66cccc">12</font>3. The
	 * replacement is literal and case-sensitive.
	 */
	private String showHighLight(String keyword, String content) {

		word = "<font color=\"#66cccc\">" + keyword + "</font>";
		content = content.replace(keyword, word);

		return content;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	class Searchadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself rather than the book at that position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			ViewHolder holder;
			// Rows are inflated once, and their child views are cached in a ViewHolder stored as
			// the tag, so recycled rows skip the view lookups.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(
						R.layout.mobile_activity_number_department_adapter,
						null);
				holder = new ViewHolder();
				holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_department_number_name);
				holder.tv_department_number = (TextView) convertView
						.findViewById(R.id.tv_department_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PublicPhoneBook ppb = books.get(position);
			String name = ppb.getName();
			String phone = ppb.getPhone();

			name = showHighLight(searchText, name);
			phone = showHighLight(searchText, phone);
			// Rows with a picture URL load it through FinalBitmap, with the default icon shown
			// while loading and on failure. Rows without one set the default icon directly, which
			// also replaces any image left over from a recycled row.
			if(ppb.getPictureUrl()!=null && !"".equals(ppb.getPictureUrl())){
				fb.configLoadfailImage(R.drawable.ic_usefull_number_defult);
				fb.configLoadingImage(R.drawable.ic_usefull_number_defult);
				fb.display(holder.iv_picture, ppb.getPictureUrl());
			}else{
				holder.iv_picture.setImageResource(R.drawable.ic_usefull_number_defult);
			}
			holder.tv_title.setText(Html.fromHtml(name));
			holder.tv_department_number.setText(Html.fromHtml(phone));
			return convertView;
		}

	}

	private class ViewHolder {
		ImageView iv_picture;
		TextView tv_title;
		TextView tv_department_number;
	}
}
