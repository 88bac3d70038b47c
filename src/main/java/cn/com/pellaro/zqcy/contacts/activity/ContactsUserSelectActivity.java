/*
 * Lets the user pick one contact from the full phone-user list and hands its id and name back to
 * the caller as result extras. Contacts are loaded once into listAll and copied into the static
 * listSerch, which the ListAdapter reads for its count, items and rows. Each edit of the search
 * box starts a DoSearch thread that filters listAll, and doBack posts the matches to mHandler,
 * which swaps listSerch on the main thread and rebuilds the adapter so the letter index is
 * recomputed. The side letter bar jumps to a letter's first row through alphaIndexer and shows
 * that letter in a window overlay that OverlayThread hides 1.5 seconds later.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.util.MyLetterListView;

import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class ContactsUserSelectActivity extends Activity {
	private TextView overlay;
	
	private Handler handler;
	
	private LinearLayout us_btn_back;
	private LinearLayout ll_search;
	private MyLetterListView letterListView;
	private EditText et_searchshow;
	private String[] sections;
	private List<DBUserInfo> listAll = new ArrayList<DBUserInfo>();
	/**
	 * Maps an upper-case initial, or "#", to the row where that letter's run starts in the list
	 * the adapter was last built from; sections holds the same letter at that row and null at
	 * every other row.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Shared by every instance and read directly by the adapter; the handler swaps in the new list
	 * object that doBack sends, rather than changing this one.
	 */
	static List<DBUserInfo> listSerch = new ArrayList<DBUserInfo>();
	private OverlayThread overlayThread;
	private ListView list_view;
	private ListAdapter adapter;
	
	View.OnClickListener back = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.android_xzry_contacts_user_select_activity);
		super.onCreate(savedInstanceState);

		us_btn_back = (LinearLayout) findViewById(R.id.us_btn_back);
		us_btn_back.setOnClickListener(back);
		ll_search = (LinearLayout) findViewById(R.id.ul_search);
		alphaIndexer = new HashMap<String, Integer>();
		list_view = (ListView) findViewById(R.id.us_list_view);
		// listAll stays the unfiltered source that every search scans.
		listAll = ContactCbbDBHelper.getSingle().getAllPhoneUser(this);
		listSerch.clear();
		listSerch.addAll(listAll);
		letterListView=(MyLetterListView) findViewById(R.id.us_letter_listview);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// getView tags each row view with its DBUserInfo, so a row without a tag is
				// ignored.
				if (view != null && view.getTag() != null) {
					
					DBUserInfo cv = (DBUserInfo) view.getTag();
					Intent intent = new Intent();

					// 将选中的联系人信息返回给调用方
					intent.putExtra("userid", cv.getUserId());
					intent.putExtra("userName", cv.getUserName());
					// Result code 0 equals Activity.RESULT_CANCELED, so the caller has to read the
					// extras rather than test for RESULT_OK.
					setResult(0, intent);
					finish();
				}

				
			}
			
		});
		et_searchshow = (EditText) findViewById(R.id.us_searchshow);
		et_searchshow.addTextChangedListener(textWatcher);
		// The overlay is added as a separate window here and must be removed in onDestroy.
		initOverlay();
		adapter = new ListAdapter(this, listSerch);
		list_view.setAdapter(adapter);
		// Used only to hide the overlay; list refreshes go through mHandler instead.
		handler = new Handler();
		overlayThread = new OverlayThread();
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

	// 在后台线程中按关键字过滤联系人
	class DoSearch implements Runnable {
		/**
		 * Holds a single entry, keyed by the trimmed text this search ran with, so doBack can
		 * check that the result still matches the box.
		 */
		Map<String, List<DBUserInfo>> map = new HashMap<String, List<DBUserInfo>>();
		private String text;
		
		List<DBUserInfo> result;

		public DoSearch(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			List<DBUserInfo> serchList = new ArrayList<DBUserInfo>();
			// Empty text maps "" to listAll itself, so clearing the box restores the full list
			// without filtering.
			if(text !=null && !"".equals(text)){
			for (DBUserInfo dbi : listAll) {
				// Case-sensitive substring test on name, pinyin and phone, skipping null fields;
				// for example "13" matches a phone of "13800000000" even when the name does not
				// contain it.
				if (  (dbi.getUserName() != null && dbi.getUserName().contains(
						text))
						|| (dbi.getUserPY() != null && dbi.getUserPY().contains(
								text))
						|| (dbi.getPhone() != null && dbi.getPhone().contains(
								text))) {
					serchList.add(dbi);
				}
			}
			map.put(text, serchList);
			}else{
				map.put("", listAll);
			}
			doBack(map);
		}

	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each keystroke starts its own thread, so results can arrive out of order; doBack
			// drops any result whose text no longer matches the box.
			new Thread(new DoSearch(et_searchshow.getText()
					.toString().trim())).start();
		}

	};

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					// A message without obj keeps the current listSerch and only rebuilds the
					// adapter.
					listSerch = (List<DBUserInfo>) msg.obj;
				}
				// A new adapter is built instead of only notifying, because its constructor
				// recomputes alphaIndexer and sections for the new list.
				adapter = new ListAdapter(ContactsUserSelectActivity.this, listSerch);
				adapter
						.notifyDataSetChanged();
				list_view.setAdapter(adapter);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 若结果仍对应当前关键字，则通知主线程刷新列表
	 * 
	 * @param map
	 */
	private void doBack(Map<String, List<DBUserInfo>> map) {
		// Runs on the search thread. If "zh" finishes after the box already reads "zha", the map
		// has no "zha" key and nothing is sent.
		String keyWords = et_searchshow.getText().toString().trim();
		if (map.containsKey(keyWords)) {
			// This first message carries no obj, so it only rebuilds the adapter over the current
			// list.
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
			// This second message points listSerch at the new result on the main thread and redraws the list.
			Message msg1 = new Message();
			msg1.what = 1;
			msg1.obj = map.get(keyWords);
			mHandler.sendMessage(msg1);
		}
	}

	private class ListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<DBUserInfo> perlist;

		public ListAdapter(Context context, List<DBUserInfo> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			perlist = list;
			// 清除上一次列表留下的字母索引
			alphaIndexer.clear();
			// Sized to the list so sections can be indexed by row position, as the letter listener
			// does.
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(i).getUserPY());
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getUserPY()) : " ";
				// A run starts wherever a row's letter differs from the previous row's; with
				// letters A, B, A the later A overwrites the entry, so A maps to row 2.
				if (!previewStr.equals(currentStr)) {
					// 拼音首字母
					String name = getAlpha(list.get(i).getUserPY());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		public int getCount() {
			// Count, items and rows all come from the static listSerch, not from perlist.
			return listSerch.size();	
		}

		public DBUserInfo getItem(int position) {
			return listSerch.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.android_xzry_contacts_personal_adapter, null);

			}
			RelativeLayout rl_dbuserInfo = (RelativeLayout) convertView
					.findViewById(R.id.rl_dbuserInfo);
			TextView p_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_phoneNum = (TextView) convertView
					.findViewById(R.id.tv_phoneNum);
			TextView alpha_phone = (TextView) convertView
					.findViewById(R.id.alpha_phone);
			
			DBUserInfo cv = listSerch.get(position);
			convertView.setTag(cv);
			p_name.setText(cv.getUserName());
			tv_phoneNum.setText(cv.getPhone());
			rl_dbuserInfo.setTag(cv);

			// 当前汉语拼音首字母
			String currentStr = getAlpha(listSerch.get(position).getUserPY());
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (position - 1) >= 0 ? getAlpha(listSerch.get(
					position - 1).getUserPY())
					: " ";
			// Row 0 is compared with " ", which getAlpha never returns, so the first row always
			// shows its letter header.
			if (!previewStr.equals(currentStr)) {
				alpha_phone.setVisibility(View.VISIBLE);
				alpha_phone.setText(currentStr);
			} else {
				alpha_phone.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Returns the upper-cased first non-blank character when it is a Latin letter, else "#": "
	 * zhang" gives "Z", while a Chinese character, a digit, null or a blank string gives "#".
	 */
	private String getAlpha(String str) {
		String letter;
		if (str == null) {
			letter = "#";
		} else if (str.trim().length() == 0) {
			letter = "#";
		} else {
			char c = str.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				letter = (c + "").toUpperCase();

			} else {
				letter = "#";

			}
		}

		return letter;
	}

	/**
	 * 添加悬浮
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.android_xzry_overlay,
				null);
		overlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the overlay never takes input from the list beneath
		// it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
	private class LetterListViewListener implements
	MyLetterListView.OnTouchingLetterChangedListener {
		
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no row in the current list are ignored.
			if(alphaIndexer.get(s)!=null){
				
			int position=alphaIndexer.get(s);
			list_view.setSelection(position);
			overlay.setText(sections[position]);
			overlay.setVisibility(View.VISIBLE);
			// Removing before reposting restarts the 1.5 second timer, so moving across letters
			// quickly keeps the overlay visible.
			handler.removeCallbacks(overlayThread);
			// 延迟1.5秒后执行，让overlay为不可见
			handler.postDelayed(overlayThread, 1500);
			}
		}
	}
	private class OverlayThread implements Runnable {

		public void run() {
			// Hides with GONE, while initOverlay starts it as INVISIBLE.
			overlay.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
		super.onDestroy();
	}
}
