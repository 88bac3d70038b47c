/*
 * Shows the paged content items of one column, chosen by the "vid" extra. initControl reads the
 * stored user and the title, vid and formType extras, binds NewsMainAdapter to list, and asks for
 * page 1. It also marks the column read when formType is "notify". Each page arrives in
 * successCallBack, is reversed and inserted at the front of list, and checkData switches between
 * the list and the NoDataView. pageNum is shared state: onRefresh raises it, onLoadMore resets it
 * to 1, and failCallBack steps it back.
 */
package cn.com.pellaro.zqcy.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoDataView;
import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.news.activity.NewsDetailActivity;
import cn.com.pellaro.zqcy.news.adapter.NewsMainAdapter;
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

public class NoticeMainListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener, View.OnClickListener
{

	private int vid;
	/**
	 * successCallBack reads this to decide between clearing the list (page 1) and prepending.
	 */
	private int pageNum = 1;
	private final int PAGESIZE = 10;
	private Gson gson = new Gson();

	private XListView lv_news;
	private NewsMainAdapter adapter;

	private OaUserInfo dicUserInfo;
	private List<NotifyContent> list = new ArrayList<NotifyContent>();
	private TextView title_text;
	private NoDataView tv_no_info;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.cbb_notice_ac_news_main_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl()
	{
		// The user comes from the "noticeMobileUser" preference, not from the login info
		// NoticeMainActivity reads.
		dicUserInfo = PreferencesUtil.getPreferenceModel(this, "noticeMobileUser", OaUserInfo.class);
		String title = getIntent().getStringExtra("title");
		vid = getIntent().getIntExtra("vid", 0);
		String formType = getIntent().getStringExtra("formType");
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);

		title_text.setText(title);
		tv_no_info = (NoDataView) findViewById(R.id.tv_no_info);
		lv_news = (XListView) findViewById(R.id.lv_news);

		lv_news.setOnItemClickListener(this);
		lv_news.setXListViewListener(this);
		adapter = new NewsMainAdapter(this, list);
		lv_news.setAdapter(adapter);
		lv_news.setPullLoadEnable(true);
		doGetData(true);
		if (formType != null && "notify".equals(formType))
		{
			CallService.setReadFlag(this, baseHanlder, vid, dicUserInfo.getUserId(), dicUserInfo.getGroupId(),
					dicUserInfo.getUserId(), dicUserInfo.getUserName());
		}
	}

	@Override
	public void successCallBack(String methodName, int requestCode, String responStr)
	{
		String getAllContentIssues = getResources().getString(R.string.cbb_getAllContentIssues);
		if (getAllContentIssues.equals(methodName))
		{
			if (requestCode == 100)
			{
				lv_news.stopRefresh();
				lv_news.stopLoadMore();
				lv_news.setRefreshTime(new Date().toLocaleString());
				Type type = new TypeToken<List<NotifyContent>>()
				{
				}.getType();

				List<NotifyContent> tempList = gson.fromJson(responStr, type);
				// Trace: page 1 returns A,B,C and list becomes C,B,A; page 2 then returns D,E and
				// list becomes E,D,C,B,A.
				if (pageNum == 1)
				{
					list.clear();
				}
				list.addAll(0, sorttempList(tempList));
				adapter.notifyDataSetChanged();
				// 如果数据小于分页数，禁用下拉刷新
				if (list.size() < PAGESIZE)
				{
					lv_news.setPullRefreshEnable(false);
				}
				else
				{
					lv_news.setPullRefreshEnable(true);
				}
				// Only page 1 scrolls to the bottom, so prepending an older page keeps the user's
				// place.
				showItemPos(list.size() - 1);
			}
			else
			{
				tv_no_info.setMessage("暂无数据");
				tv_no_info.setEnabled(false);
				tv_no_info.setVisibility(View.VISIBLE);
				lv_news.setVisibility(View.GONE);
				lv_news.stopRefresh();
				lv_news.stopLoadMore();
			}
			// Runs after both branches, so a successful but empty reply still hides the list.
			checkData();
		}
	}

	/**
	 * 调序，增加的消息倒排
	 * 
	 * @param tempList
	 *            void
	 */
	private List<NotifyContent> sorttempList(List<NotifyContent> tempList)
	{
		// Builds a new list in reverse order: input X,Y,Z gives Z,Y,X, and the input list is left
		// unchanged.
		List<NotifyContent> result = new ArrayList<NotifyContent>();
		for (int i = 0; i < tempList.size(); i++)
		{
			result.add(tempList.get(tempList.size() - 1 - i));
		}
		return result;
	}

	/**
	 * 显示到最后一条消息
	 * 
	 * @param pos
	 *            void
	 */
	private void showItemPos(final int pos)
	{
		if (pageNum == 1 && list.size() > 0)
		{
			// With the header at position 0, position list.size() is the last item row.
			lv_news.setSelection(list.size());
		}
	}

	private void checkData()
	{
		if (list == null || list.size() == 0)
		{
			tv_no_info.setMessage("暂无数据");
			tv_no_info.setEnabled(false);
			tv_no_info.setVisibility(View.VISIBLE);
			lv_news.setVisibility(View.GONE);
		}
		else
		{
			lv_news.setVisibility(View.VISIBLE);
			tv_no_info.setVisibility(View.GONE);
		}
	}

	@Override
	public void failCallBack(String methodName, String errorMsg)
	{
		// Undoes the onRefresh increment so the same page is asked for again. For example, page 3
		// fails, pageNum drops to 2, and the next pull asks for 3.
		if (getResources().getString(R.string.cbb_getAllContentIssues).equals(methodName) && pageNum > 1)
		{
			pageNum--;
		}
		lv_news.stopRefresh();
		lv_news.stopLoadMore();
		AlertUtil.showToast(this, errorMsg);
		checkData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
	{
		// Position 0 is the XListView header, so the item index is position - 1.
		NotifyContent content = list.get(position - 1);
		// 清除通知栏消息
		int notifyId = PreferencesUtil.getPreferenceIntData(this, "notice_" + content.getVid(), -1);
		if (-1 != notifyId)
		{
			JPushInterface.clearNotificationById(this, notifyId);
		}
		// The detail screen gets the whole item as JSON under the "json" extra rather than only an
		// ID.
		String json = gson.toJson(content);
		Intent intent = new Intent(getBaseContext(), NewsDetailActivity.class);
		intent.putExtra("json", json);
		startActivity(intent);
	}

	@Override
	public void onRefresh()
	{
		// Pulling the header asks for the next page, and its items are prepended at the top.
		pageNum++;
		doGetData(false);
	}

	@Override
	public void onLoadMore()
	{
		// Resetting to 1 makes successCallBack clear the list before adding the reply.
		pageNum = 1;
		doGetData(false);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.ll_back)
		{
			finish();
		}
	}

	private void doGetData(boolean isAlert)
	{
		// The loading text is set before the request so the NoDataView reads as loading if it is
		// visible.
		tv_no_info.setMessage("数据获取中...");
		tv_no_info.setEnabled(false);
		CallService.getAllContentIssues(this, baseHanlder, vid, "", dicUserInfo.getUserId(),
				dicUserInfo.getCompanyId(), pageNum, PAGESIZE, dicUserInfo.getUserId(), dicUserInfo.getUserName(),
				false);
	}
}
