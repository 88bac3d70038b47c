/*
 * Shows every phone user read from the contact database in a list, with a letter strip beside it
 * that jumps to the first person whose pinyin starts with a given letter. The adapter's
 * constructor walks the list once and fills the shared alphaIndexer and sections with the row
 * where each letter run begins. The letter listener then reads both to scroll the list and to
 * flash that letter in a floating overlay. The overlay is added to a window in onResume, hidden by
 * OverlayThread 1.5 seconds after the last letter change, and removed in onDestroy. Tapping a row
 * opens that person's page.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.util.MyLetterListView;
import cn.com.pellaro.zqcy.contacts.util.PageManagerUtil;

import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <b>功能：</b>通讯录人员列表<br>
 */
public class ContactsPersonalActivity extends Activity {
	/** 人员ListView */
	private ListView personList;
	/** 人员ListViewAdapter对象 */
	private BaseAdapter adapter;
	/** 检索时弹出的提示View */
	private TextView overlay;
	/** 索引 A... */
	private String[] sections;
	/** 索引(检索条--> A... Z) */
	private MyLetterListView letterListView;
	/** 字母索引对应的位置 */
	private HashMap<String, Integer> alphaIndexer;
	private OverlayThread overlayThread;
	private Handler handler;
	/**
	 * Static, so every instance shares it, and each onCreate replaces the rows that all instances'
	 * adapters read.
	 */
	static List<DBUserInfo> list = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.android_xzry_contacts_personal_activity);
		
		alphaIndexer = new HashMap<String, Integer>();
		
		list = ContactCbbDBHelper.getSingle().getAllPhoneUser(this);// 获取数据库里的人员数据
		
		personList = (ListView) findViewById(R.id.list_view);
		letterListView = (MyLetterListView) findViewById(R.id.my_letter_listview);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());// 索引字母单击的OnItem事件
		
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
			}
		});
		
		adapter = new ListAdapter(this, list);
		personList.setAdapter(adapter);
		
		handler = new Handler();
		overlayThread = new OverlayThread();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The overlay is built and added to the window only once, even though onResume runs every
		// time the activity comes back to the front.
		if (overlay == null) {
			initOverlay();
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	 /**
     * 初始化汉语拼音首字母弹出提示框
     */
    private void initOverlay() {
    	LayoutInflater inflater = LayoutInflater.from(this);
    	overlay = (TextView) inflater.inflate(R.layout.android_xzry_overlay, null);
    	overlay.setVisibility(View.INVISIBLE);
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
    	        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
    	        WindowManager.LayoutParams.TYPE_APPLICATION,
    	        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    	                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
    	        PixelFormat.TRANSLUCENT);
    	// getParent() is called twice, so this activity must sit two levels inside parent
    	// activities; for a top-level activity getParent() returns null.
    	WindowManager windowManager = (WindowManager) getParent().getParent()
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
	/**
	 * Builds the letter index in its constructor, then binds each row's name and click handler;
	 * the row count and row items come from the static list.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 映射对象，将XML文件映射为View
		private List<DBUserInfo> perlist;
		private Context context;
		
		public int getCount() {
			return list.size();
		}
		
		public DBUserInfo getItem(int position) {
			return list.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public ListAdapter(Context context, List<DBUserInfo> perlist) {
			
			this.context=context;
			// 获在系统服务
			this.inflater = LayoutInflater.from(context);
			this.perlist = perlist;
			// One slot per row, but only rows that start a new letter get a value; the other slots
			// stay null.
			sections = new String[perlist.size()];
			
			for (int i = 0; i < perlist.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(perlist.get(i)
				        .getUserPY());
				
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? getAlpha(perlist.get(
				        i - 1).getUserPY()) : " ";
				
				// A row starts a new group when its letter differs from the previous row's, and
				// the first row always differs from the blank placeholder. For pinyin an, bo, bai,
				// chen this gives A→0, B→1, C→3, and sections[2] stays null. If a letter appears
				// in two separate runs, put keeps the later row.
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(perlist.get(i).getUserPY());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// 初始化adapter
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.android_xzry_contacts_personal_adapter,
				        null);
			}
			RelativeLayout rl_dbuserInfo = (RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
			TextView p_name=(TextView) convertView.findViewById(R.id.tv_userName);
			ImageView cb_flg=(ImageView) convertView.findViewById(R.id.cb_flg);
			
			DBUserInfo cv = list.get(position);
				
				p_name.setText(cv.getUserName());
				cb_flg.setVisibility(View.GONE);
				// The user travels on the view tag, so the click listener opens whichever user is
				// bound to this recycled view when it is clicked.
				rl_dbuserInfo.setTag(cv);
				
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(position).getUserPY());
				
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (position - 1) >= 0 ? getAlpha(list
				        .get(position - 1).getUserPY()) : " ";
				rl_dbuserInfo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DBUserInfo info=(DBUserInfo) v.getTag();
						PageManagerUtil.openRenyuanPersonalPage(context,info);
					}
				});
				
			return convertView;
		}
		
	}
	
	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
		
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no row are ignored. sections[position] is never null here, because
			// alphaIndexer only holds positions that were also written into sections.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Any pending hide is cancelled before a new one is posted, so dragging across
				// letters keeps the overlay visible until 1.5 s after the last change.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}
	
	/**
	 * 设置overlay不可见
	 */
	private class OverlayThread implements Runnable {
		
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns the upper-cased first non-blank character when it is an ASCII letter, and "#"
	 * otherwise. Null or all-blank input also gives "#". For example, "  zhang" gives "Z", and
	 * "3li" gives "#".
	 */
	private String getAlpha(String str) {
		String sortStr="";
		if (str == null) {
			return "#";
		}
		
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$"); // 正则表达式
		if (pattern.matcher(c + "").matches()) {
			sortStr = (c + "").toUpperCase();
		} else {
			sortStr = "#";
		}
		
		return sortStr;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first back press, with no auto-repeat, is passed to the parent activity.
			// Every key returns false, which reports it as not handled here.
			getParent().onKeyDown(keyCode, event);
		}
		return false;
	}
}
