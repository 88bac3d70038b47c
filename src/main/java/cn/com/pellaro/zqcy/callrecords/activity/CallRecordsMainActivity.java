/*
 * Keeps two lists: recordAlllist, filled by a background read of the call log, and showList, the
 * view the adapter shows, filtered by the digits in nums. Every change to nums or to recordAlllist
 * runs doSearch on the main thread, which rebuilds showList and notifies the adapter. The static
 * instance points at the open page and is cleared in onDestroy only if it still points at this
 * page.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactUser;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.adapter.CallRecordAdapter;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.observer.CallsLogObserver;
import cn.com.pellaro.zqcy.callrecords.t9.T9Data;
import cn.com.pellaro.zqcy.callrecords.util.Content;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号页（主界面第 0 页）：手机通话记录（Content.refreshListByNormal，同号的通话合为一行）由 CallRecordAdapter 列出，
 * 下方是 T9 拨号盘：输入的数字按号码和名字的 T9 数字过滤列表，拨号键拨打输入的号码。
 * 页面开着时 getCallRecordsMainActivity 返回它，别的页面可直接取用已读好的 getRecordAlllist；
 * 通话记录变化时 CallsLogObserver 调用 reLoadData 重新读取。
 */
public class CallRecordsMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * DIAL_KEYS and DIAL_CHARS are parallel: the key at position i types DIAL_CHARS.charAt(i), so
	 * R.id.star at position 10 types '*'. Their orders must match.
	 */
	private static final int[] DIAL_KEYS = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
			R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.star, R.id.pound };
	private static final String DIAL_CHARS = "0123456789*#";

	private static CallRecordsMainActivity instance;

	private final ArrayList<ContentInfo> recordAlllist = new ArrayList<ContentInfo>();
	private final ArrayList<ContentInfo> showList = new ArrayList<ContentInfo>();
	/**
	 * Bound to the main looper so that the results of the background read are applied on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TextView digits;
	private View dialpad;
	private CallRecordAdapter adapter;
	private CallsLogObserver callsLogObserver;
	/**
	 * Empty input shows every record.
	 */
	private String nums = "";

	public static CallRecordsMainActivity getCallRecordsMainActivity() {
		return instance;
	}

	public ArrayList<ContentInfo> getRecordAlllist() {
		return recordAlllist;
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// touchTime and waitTime come from BaseActivity. The first press shows a toast and records
		// the time; a second press within waitTime exits through BaseActivityManager.
		if ((currentTime - touchTime) >= waitTime) {
			AlertUtil.showToast(this, "再按一次退出");
			touchTime = currentTime;
		} else {
			BaseActivityManager.exit(this);
		}
	}

	@Override
	public void initControl() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_callrecords_main);
		super.onCreate(savedInstanceState);
		instance = this;
		ListView lv_callrecord = (ListView) findViewById(R.id.lv_callrecord);
		lv_callrecord.setEmptyView(findViewById(R.id.iv_null_acllrecord));
		adapter = new CallRecordAdapter(this, showList);
		lv_callrecord.setAdapter(adapter);
		digits = (TextView) findViewById(R.id.digits);
		dialpad = findViewById(R.id.dialpad);
		for (int id : DIAL_KEYS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.btn_switch_dialpad).setOnClickListener(this);
		findViewById(R.id.btn_call).setOnClickListener(this);
		findViewById(R.id.btn_right_bottom).setOnClickListener(this);
		// 通话记录有变化（通话结束、删除）时重新加载
		callsLogObserver = new CallsLogObserver(new Handler(), getApplicationContext());
		// notifyForDescendants is true, so changes to single call entries under this URI also
		// notify.
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callsLogObserver);
		reLoadData();
	}

	@Override
	protected void onDestroy() {
		// Stops the observer from calling reLoadData after the page is gone.
		getContentResolver().unregisterContentObserver(callsLogObserver);
		// Clears the static only if no newer page has already replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_switch_dialpad) {
			// Toggles the pad without touching the digits, and returns before the filter runs
			// again.
			dialpad.setVisibility(dialpad.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		} else if (id == R.id.btn_call) {
			// Nothing is dialled while the input is empty.
			if (nums.length() > 0) {
				DialUtil.Call(this, nums);
			}
			return;
		} else if (id == R.id.btn_right_bottom) {
			// Backspace removes the last digit and leaves empty input empty, then falls through to
			// refresh the display and the filter.
			if (nums.length() > 0) {
				nums = nums.substring(0, nums.length() - 1);
			}
		} else {
			// Maps the key id to its character through the parallel arrays.
			for (int i = 0; i < DIAL_KEYS.length; i++) {
				if (DIAL_KEYS[i] == id) {
					nums += DIAL_CHARS.charAt(i);
				}
			}
		}
		digits.setText(nums);
		doSearch();
	}

	/** 在后台重新读取通话记录，读完后按拨号盘上的数字刷新列表。 */
	public void reLoadData() {
		new Thread() {
			public void run() {
				// Reads into a new list off the main thread; recordAlllist, which the filter
				// reads, changes only on the main thread.
				final ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
				Content.refreshListByNormal(CallRecordsMainActivity.this, 0, list, null);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Swaps in the full list and then filters it again with the current nums,
						// so digits already typed still apply after a reload.
						recordAlllist.clear();
						recordAlllist.addAll(list);
						doSearch();
					}
				});
			}
		}.start();
	}

	private void doSearch() {
		// showList is the list the adapter holds, so it is cleared and refilled instead of
		// replaced.
		showList.clear();
		showList.addAll(searchByT9Num(this, recordAlllist, nums));
		adapter.notifyDataSetChanged();
	}

	/**
	 * T9 过滤：号码含输入的数字，或名字的 T9 数字含输入的数字（各字拼音首字母的 T9Data.getNameNum，
	 * 或本地通讯录 searchByT9Num 按 formattedNumber 找到的人）的记录。没有输入时返回全部。
	 */
	private static ArrayList<ContentInfo> searchByT9Num(Context context, List<ContentInfo> records, String nums) {
		ArrayList<ContentInfo> result = new ArrayList<ContentInfo>();
		// Returns a copy of all records, so showList never shares a list with recordAlllist.
		if (nums.length() == 0) {
			result.addAll(records);
			return result;
		}
		List<String> phones = new ArrayList<String>();
		// Collects the numbers of address-book contacts whose T9 digits match; a record is then
		// kept when its number equals one of these exactly.
		for (ContactUser user : ContactCbbDBHelper.getSingle().searchByT9Num(context, nums)) {
			phones.add(user.getPhoneNum());
		}
		for (ContentInfo info : records) {
			String nameNum = T9Data.getNameNum(info.getNumberOrName());
			// A record matches in any of three ways: with nums "73", a number with "73" anywhere
			// in it, a number listed by a matching contact, or a name whose T9 digits contain
			// "73". A null nameNum fails only the name test.
			if (info.getPhone_number().contains(nums) || phones.contains(info.getPhone_number())
					|| (nameNum != null && nameNum.contains(nums))) {
				result.add(info);
			}
		}
		return result;
	}
}
