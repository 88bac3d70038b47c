/*
 * Shows the content items of one column, whose id comes from the intent as vid. If the column has
 * cached items, they are shown first and a server fetch then refreshes them. CallService requests
 * return through successCallBack and failCallBack. The list field is the same instance given to
 * NewsMainAdapter, so every change to it is followed by notifyDataSetChanged. pageNum is shared
 * paging state: onRefresh raises it, onLoadMore and UpdateReceiver reset it to 1, and failCallBack
 * rolls it back. Each fetched page is reversed and put at the front of the list.
 */
package cn.com.pellaro.zqcy.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoDataView;
import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.news.adapter.NewsMainAdapter;
import cn.com.pellaro.zqcy.notice.base.CacheUtils;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;
import cn.jpush.android.api.JPushInterface;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * class describe:
 *  * 栏目内容列表Activity
 */
public class NewsMainListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {
	private LinearLayout ll_back;
	private TextView title_text;
	private int vid; // 栏目ID
	private XListView lv_news; // 内容的列表
	private NoDataView tv_no_info; // 无数据标志
	private int pageNum=1; // 当前页码
	private final int PAGESIZE=10; 
	private Gson gson=new Gson();
	private List<NotifyContent> list=new ArrayList<NotifyContent>(); // 内容对象的List
	private NewsMainAdapter adapter;
	private UpdateReceiver receiver;//接收广播更新列表数据的receiver
	private CacheUtils cacheUtils;
	private OaUserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_notice_ac_news_main_list);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initControl() {
		// 在Activity中注册更新内容的广播
		receiver=new UpdateReceiver();
		// This action string must match the one checked in UpdateReceiver.onReceive. The
		// registration is undone in onDestroy.
		IntentFilter filter=new IntentFilter("cn.com.pellaro.notice.updatecontent");
		registerReceiver(receiver, filter);
		
		cacheUtils=new CacheUtils();
		// 拿到当前用户的信息
		userInfo=PreferencesUtil.getPreferenceModel(this, "noticeMobileUser", OaUserInfo.class);
		
		String title=getIntent().getStringExtra("title");
		// vid defaults to 0 when the extra is absent. It is used both as the cache key and as the
		// column requested from the server.
		vid=getIntent().getIntExtra("vid", 0);
		String formType=getIntent().getStringExtra("formType");
	
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(title);
		
		tv_no_info=(NoDataView)findViewById(R.id.tv_no_info);

		lv_news=(XListView)findViewById(R.id.lv_news);
		lv_news.setOnItemClickListener(this);
		lv_news.setXListViewListener(this);
		
		adapter=new NewsMainAdapter(this, list);
		lv_news.setAdapter(adapter);
		
		// The pull-load gesture calls onLoadMore, which goes back to page 1 rather than loading
		// further.
		lv_news.setPullLoadEnable(true);
		
		// 如果有缓存信息的话。。。。
		if(cacheUtils.hasContentCache(this,vid)){
			// Cached items fill the list before any network call. Only the path without a cache
			// calls doGetData with true.
			list.addAll(0,cacheUtils.getCacheContents(this, vid));
			adapter.notifyDataSetChanged();
			if(adapter.getCount()==0){
				tv_no_info.setVisibility(View.VISIBLE);
			}else{
				tv_no_info.setVisibility(View.GONE);
			}
			showItemPos(list.size()-1);
			// The threshold of 10 equals PAGESIZE. For example, 7 cached items turn
			// pull-to-refresh off, because that gesture asks for the next page.
			if (list.size() < 10) { // 如果获取的数据少于一页，则不显示下拉刷新
				lv_news.setPullRefreshEnable(false);
				}else{
					lv_news.setPullRefreshEnable(true);
				}
			// 异步的获取数据
			doGetData(false);
		}else{// 第一次进还是去获取数据
			doGetData(true);
		}
		
		// 如果是由于通知跳转过来的话，就加一通知阅读的功能
		if ((formType!=null) && ("notify".equals(formType))) {
			// userInfo must exist in preferences, because it is dereferenced here and in every
			// doGetData call.
			CallService.setReadFlag(this, baseHanlder, vid, userInfo.getUserId(), userInfo.getCompanyId(), userInfo.getUserId(), userInfo.getUserName());
		}
	}
	
	@Override
	public void successCallBack(String method,int status,String data) {
		if (getResources().getString(R.string.cbb_getAllContentIssues).equals(method)) { // 获取项目对应内容
			// Only status 100 is handled as data. Any other status goes to the empty-column
			// branch.
			if (100==status) {
				lv_news.stopRefresh();
				lv_news.stopLoadMore();
				lv_news.setRefreshTime(new Date().toLocaleString()); 
				Type type = new TypeToken<List<NotifyContent>>() {}.getType();
				List<NotifyContent> tempList = gson.fromJson(data, type);
				// 如果是第一页，就对该栏目进行缓存，同时清掉该栏目的已有内容
				if (pageNum==1) {
					list.clear();
					try {
						cacheUtils.cacheContent(this, sorttempList(tempList), vid);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
				// The page is reversed and then prepended. For example, with [C,B,A] shown, a
				// server page [D,E,F] gives [F,E,D,C,B,A].
				list.addAll(0, sorttempList(tempList));
				adapter.notifyDataSetChanged();
				if (list.size() < 10) { // 如果获取的数据少于一页，则不显示下拉刷新
					lv_news.setPullRefreshEnable(false);
					}else{
						lv_news.setPullRefreshEnable(true);
					}
				showItemPos(list.size()-1);
			}else{
				//如果当前没有数据，那么就告诉数据为空
				if (list.size()==0) {
					tv_no_info.setMessage("该栏目中暂无内容");
					tv_no_info.setEnabled(false);
					list.clear();
					((LinearLayout)findViewById(R.id.ll_content)).setBackgroundColor(Color.WHITE);
					tv_no_info.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.GONE);
					try {
						cacheUtils.cacheContent(this, data, vid);
						cacheUtils.updateCache(this,"create",0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				lv_news.stopRefresh();
				lv_news.stopLoadMore();
			}
			// Runs after both branches and sets the final visibility from the list size.
			checkData();
		}
	}

	// 将列表倒序排列
	private List<NotifyContent> sorttempList(List<NotifyContent> tempList) {
		// Builds a reversed copy and leaves tempList unchanged.
		List<NotifyContent> temptempList=new ArrayList<NotifyContent>();
		for (int i = tempList.size()-1; i >=0 ; i--) {
			temptempList.add(tempList.get(i));
		}
		return temptempList;
	}

	/**
	 * <显示item的位置>
	 * @param position 要显示的item位置
	 */
	private void showItemPos(int position)
	{
		// The position argument is not used. On page 1 with a non-empty list, the selection goes
		// to index list.size().
		if (pageNum==1) {
			if (list.size()>0) {
				lv_news.setSelection(list.size());
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	};
	
	
	// 根据是否有数据来显示应该显示的控件
	private void checkData() {
		if ((null != list) && (0 != list.size())) {
			lv_news.setVisibility(View.VISIBLE);
			tv_no_info.setVisibility(View.GONE);
		} else {
			tv_no_info.setMessage("该栏目中暂无内容");
			tv_no_info.setEnabled(false);
			tv_no_info.setVisibility(View.VISIBLE);
			lv_news.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void failCallBack(String method,String error) {
		// Only a failed fetch of page 2 or higher steps pageNum back. For example, 3 becomes 2, so
		// retrying asks for the same page again.
		if (getResources().getString(R.string.cbb_getAllContentIssues).equals(method) && pageNum>1) {
			pageNum--;
		}
		lv_news.stopRefresh();
		lv_news.stopLoadMore();
		AlertUtil.showToast(this,error);
		checkData();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row position is one ahead of the list index, so arg2 is reduced by one.
		NotifyContent content=list.get(arg2-1);
		// A notification id stored under "notice_"+vid means a push notification is still showing
		// for this item. The default -1 means there is none to clear.
		int notifyId=PreferencesUtil.getPreferenceIntData(this, "notice_"+content.getVid(), -1);
		if (-1!=notifyId) {
			JPushInterface.clearNotificationById(this, notifyId);
		}
		String json=gson.toJson(content);
		Intent intent=new Intent(getBaseContext(), NewsDetailActivity.class);
		intent.putExtra("json", json);
		startActivity(intent);
	}
	@Override
	public void onRefresh() { // 刷新，获取下一页（更早的）数据
		// Raises the page before fetching, and failCallBack undoes this if the request fails.
		pageNum++;
		doGetData(false);
	}

	@Override
	public void onLoadMore() { // 加载，重新获取第一页数据
		// Success on page 1 clears the list and rewrites the cache.
		pageNum=1;
		doGetData(false);
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.ll_back) {
			finish();
		}
	}
	
	/**
	 * 获取相对应栏目里的消息
	 */
	private void doGetData(boolean isAlert){
		// The loading message is set before each request, and checkData later replaces it if the
		// list is still empty.
		tv_no_info.setMessage("数据获取中...");
		tv_no_info.setEnabled(false);
		CallService.getAllContentIssues(this,baseHanlder,vid, "",userInfo.getUserId(),userInfo.getCompanyId(),pageNum, PAGESIZE, userInfo.getUserId(), userInfo.getUserName(),isAlert);
	}

	
	/**
	 * 接收广播，如果收到广播就在本地更新本地列表数据
	 */
	private class UpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if ("cn.com.pellaro.notice.updatecontent".equals(action)) {
				// Cached entries for this column replace the current list, and paging restarts at page 1.
				list.clear();
				pageNum=1;
				list.addAll(0, cacheUtils.getCacheContents(NewsMainListActivity.this, vid));
				// Only tv_no_info's visibility changes here, and lv_news keeps whatever visibility
				// checkData last gave it.
				adapter.notifyDataSetChanged();
				if (adapter.getCount()==0) {
					tv_no_info.setVisibility(View.VISIBLE);
				}else
					{
						tv_no_info.setVisibility(View.GONE);
					}
			}
			
		}
		
	}
	
}
