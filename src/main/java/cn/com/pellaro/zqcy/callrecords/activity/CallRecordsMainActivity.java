package cn.com.pellaro.zqcy.callrecords.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import cn.com.pellaro.zqcy.callrecords.adapter.NewRecordAdapter1;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.util.Content;

import java.util.ArrayList;

/**
 * 通话记录页：读手机通话记录（Content.refreshListByNormal，同号同类型的连续通话合为一行）并列出。
 * 页面开着时 getCallRecordsMainActivity 返回它，别的页面可直接取用已读好的 getRecordAlllist；
 * reLoadData 重新读一遍。
 */
public class CallRecordsMainActivity extends Activity {

	private static CallRecordsMainActivity instance;

	private final ArrayList<ContentInfo> recordAlllist = new ArrayList<ContentInfo>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ListView lv_records;
	private NewRecordAdapter1 adapter;

	public static CallRecordsMainActivity getCallRecordsMainActivity() {
		return instance;
	}

	public ArrayList<ContentInfo> getRecordAlllist() {
		return recordAlllist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lv_records = new ListView(this);
		setContentView(lv_records);
		instance = this;
		reLoadData();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/** 重新读取通话记录并刷新列表。 */
	public void reLoadData() {
		final ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
		Content.refreshListByNormal(this, 0, list, null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				recordAlllist.clear();
				recordAlllist.addAll(list);
				if (adapter == null) {
					adapter = new NewRecordAdapter1(CallRecordsMainActivity.this, recordAlllist);
					lv_records.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
