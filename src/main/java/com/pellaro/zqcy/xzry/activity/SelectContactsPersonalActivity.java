/*
 * Shows the phone contacts from ContactCbbDBHelper in a list grouped by the uppercased first
 * letter of each contact's pinyin field. A letter bar jumps to a group and briefly shows that
 * letter in a floating overlay. Typing in the search box replaces the list with search results,
 * and clearing the box reloads all contacts. Each reload rebuilds the shared sections array and
 * alphaIndexer map that the letter bar reads. Tapping a row or its checkbox flips the contact's
 * flag and writes it back through ContactCbbDBHelper, in single- or multi-select mode chosen by
 * the simpleCheck extra, while the back key and the overlay window go through the parent activity.
 */
package com.pellaro.zqcy.xzry.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.view.MyLetterListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>
 * Title: 选择个人联系人的界面
 * </p>
 */
public class SelectContactsPersonalActivity extends Activity {
	private ListView personList;
	private TextView overlay;
	private MyLetterListView letterListView;
	/**
	 * Maps a group letter ("A" to "Z" or "#") to the list index where a run of that letter starts;
	 * if the same letter starts a second run later, the later index replaces the earlier one.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private ListAdapter adapter;
	private EditText et_searchshow;
	private OverlayThread overlayThread;
	private Handler handler;
	/**
	 * Same length as list, holding the group letter at each index where a new run begins and null
	 * elsewhere, so it is read only at positions taken from alphaIndexer.
	 */
	private String[] sections;
	/**
	 * Replaced with a new list object by each updateData call, so the adapter always reads this
	 * field rather than keeping its own reference.
	 */
	private List<DBUserInfo> list = null;

	/**
	 * A value of 1 selects single-select handling in onClick; any other value, including the
	 * default 0, means multi-select.
	 */
	private int simpleCheck;
	/**
	 * Single-select state: until the first click no previous contact is known, so that click only
	 * toggles; afterwards checkUser is the contact touched last.
	 */
	private boolean isFirstCheck = true;
	private int checkPosition;
	private DBUserInfo checkUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_xzry_select_contacts_personal_activity);

		simpleCheck = this.getIntent().getIntExtra("simpleCheck", 0);

		alphaIndexer = new HashMap<String, Integer>();

		// Must be loaded before the adapter is built, because the ListAdapter constructor indexes
		// this list.
		list = ContactCbbDBHelper.getSingle().getAllPhoneUser(this);
		personList = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.my_letter_listview);
		et_searchshow = (EditText) findViewById(R.id.et_searchshow);
		et_searchshow.addTextChangedListener(new TextWatcher() {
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
				// Whitespace-only text counts as empty and restores the full list; anything else
				// runs a search.
				String str = s.toString().trim();
				if ("".equals(str)) {
					adapter.updateData();
				} else {
					adapter.updateData(str);
				}

			}

		});

		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
		// Created after list and alphaIndexer exist, since its constructor fills sections and
		// alphaIndexer from them.
		adapter = new ListAdapter(this);
		personList.setAdapter(adapter);
		// The handler and overlayThread must exist before the first letter touch, which posts
		// overlayThread on this handler.
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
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

	/**
	 * A Runnable posted on the handler, not a separate thread; it runs on the thread that created
	 * the handler and hides the overlay.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds the overlay as its own window that cannot be touched or focused, so it never intercepts
	 * touches on the list or letter bar. getParent() is null for a top-level activity, so this
	 * screen must be started inside a parent activity.
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(
				R.layout.android_xzry_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, flags,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getParent()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlay);
		super.onDestroy();
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}

		}
	}

	/**
	 * 获取拼音的首字母
	 */
	private String getAlpha(String str) {
		String result = "";
		if (str == null) {
			result = "#";
		} else if (str.trim().length() == 0) {
			result = "#";
		} else {
			char c = str.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				result = (c + "").toUpperCase();
			} else {
				result = "#";
			}
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not auto-repeats, is forwarded to the parent; false is
		// returned for every key, so the event is reported as not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			getParent().onKeyDown(keyCode, event);
		}

		return false;
	}

	private class ListAdapter extends BaseAdapter implements View.OnClickListener {
		private LayoutInflater inflater;
		private Context context;

		/**
		 * Builds the letter indexes by comparing each row's letter with the previous row's, using
		 * " " for row 0 so the first row always starts a run. Example: pinyins "an", "bo", "bu"
		 * give sections ["A","B",null] and alphaIndexer {A=0, B=1}.
		 */
		public ListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			sections = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i).getUserPY());
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getUserPY()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getUserPY());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		/**
		 * Leaves the current list unchanged when the text is null or empty, or is empty after
		 * ZhengzeValidate.filterStr. Otherwise it swaps in the search results, rebuilds the
		 * indexes as the constructor does, and redraws.
		 */
		public void updateData(String str) {
			if (str == null || "".equals(str)) {
				return;
			}
			str = ZhengzeValidate.filterStr(str);
			if ("".equals(str)) {
				return;
			}
			list.clear();
			list = ContactCbbDBHelper.getSingle().getSearchUserList(context, 2,
					str, true);

			sections = new String[list.size()];
			alphaIndexer.clear();
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i).getUserPY());
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getUserPY()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getUserPY());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Reloads every phone contact, rebuilds the letter indexes and redraws; called when the
		 * search box is cleared.
		 */
		public void updateData() {
			list.clear();
			list = ContactCbbDBHelper.getSingle().getAllPhoneUser(context);

			sections = new String[list.size()];
			alphaIndexer.clear();
			for (int i = 0; i < list.size(); i++) {
				String currentStr = getAlpha(list.get(i).getUserPY());
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getUserPY()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getUserPY());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public DBUserInfo getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through the ViewHolder stored as the view tag. A letter header is shown
		 * only when this row's letter differs from the previous row's, and a flag of 1 shows a
		 * checked box with the selected background.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.android_xzry_select_contacts_personal_adapter,
						null);
				holder = new ViewHolder();
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tv_userName = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_phone = (TextView) convertView
						.findViewById(R.id.alpha_phone);
				holder.tv_phoneNum = (TextView) convertView
						.findViewById(R.id.tv_phoneNum);
				holder.cb_flg = (CheckBox) convertView
						.findViewById(R.id.cb_select);
				holder.rl_select_bg = (RelativeLayout) convertView
						.findViewById(R.id.rl_select_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DBUserInfo cv = list.get(position);
			holder.tv_userName.setText(cv.getUserName());
			if (cv.getFlg() == 1) {
				holder.cb_flg.setChecked(true);
				holder.rl_select_bg
						.setBackgroundResource(R.drawable.contacts__person_selected_selector);
			} else {
				holder.cb_flg.setChecked(false);
				holder.rl_select_bg
						.setBackgroundResource(R.drawable.bg_click_color_selector);
			}
			holder.tv_phoneNum.setText(cv.getPhone());
			String currentStr = getAlpha(list.get(position).getUserPY());
			String previewStr = (position - 1) >= 0 ? getAlpha(list
					.get(position - 1).getUserPY()) : " ";
			if (!previewStr.equals(currentStr)) {
				holder.tv_phone.setVisibility(View.VISIBLE);
				holder.tv_phone.setText(currentStr);
			} else {
				holder.tv_phone.setVisibility(View.GONE);
			}
			// The row and the checkbox both carry the contact as their plain tag and the position
			// under key R.id.cb_select, and both use this adapter as click listener, so a click on
			// either reaches onClick with the same data.
			holder.rl_select_bg.setTag(cv);
			holder.cb_flg.setTag(cv);

			holder.rl_select_bg.setTag(R.id.cb_select, position);
			holder.cb_flg.setTag(R.id.cb_select, position);

			holder.cb_flg.setOnClickListener(this);
			holder.rl_select_bg.setOnClickListener(this);

			return convertView;
		}

		@Override
		public void onClick(View v) {
			// 单选
			if (1 == simpleCheck) {
				simpleCheck(v);
			}
			// 多选
			else {
				mutiCheck(v);
			}
		}

		/**
		 * checkPosition is an index into list as it was when the index was stored. The first click
		 * toggles like multi-select. After that, clicking the same row toggles its flag, and
		 * clicking another row clears the previous row and sets the new one.
		 */
		private void simpleCheck(View v) {
			if (isFirstCheck) {
				mutiCheck(v);
				checkPosition = (Integer) v.getTag(R.id.cb_select);
				checkUser = (DBUserInfo) v.getTag();
				isFirstCheck = false;
			} else {

				int position = (Integer) v.getTag(R.id.cb_select);

				// 选择同一个对象
				if (checkUser == v.getTag()) {
					// Clicking the contact that was chosen last toggles it, so a second click
					// clears the only selection.
					DBUserInfo dbuser = (DBUserInfo) v.getTag();
					dbuser.setFlg(dbuser.getFlg() == 1 ? 0 : 1);
					ContactCbbDBHelper.getSingle().updateUserInfoFlg(context,
							dbuser,
							SelectContactsMainActivity.getInstance().handler);
				}
				// 选择不同对象
				else {
					// A different contact was clicked: the previous one is cleared and the new one
					// set, both in memory and in storage.
					DBUserInfo lastUser = checkUser;
					lastUser.setFlg(0);
					DBUserInfo dbuser = (DBUserInfo) v.getTag();
					dbuser.setFlg(1);
					ContactCbbDBHelper.getSingle().updateUserInfoFlg(context,
							lastUser);
					ContactCbbDBHelper.getSingle()
							.updateUserInfoFlg(context, dbuser);
				}

				checkPosition = position;
				checkUser = (DBUserInfo) v.getTag();
				// Redraws so that both the cleared row and the newly set row show their new state.
				notifyDataSetChanged();
			}
		}

		/**
		 * Any flag other than 1 becomes 1, and 1 becomes 0. The change is stored with
		 * SelectContactsMainActivity's handler, so that activity must have a live instance.
		 */
		private void mutiCheck(View v) {
			DBUserInfo dbuser = (DBUserInfo) v.getTag();
			if (dbuser.getFlg() == 1) {
				dbuser.setFlg(0);
			} else {
				dbuser.setFlg(1);
			}
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(context, dbuser,
					SelectContactsMainActivity.getInstance().handler);
			notifyDataSetChanged();
		}

		private class ViewHolder {
			ImageView iv_icon;
			TextView tv_phone;
			TextView tv_userName;
			TextView tv_phoneNum;
			CheckBox cb_flg;
			RelativeLayout rl_select_bg;
		}
	}
}
