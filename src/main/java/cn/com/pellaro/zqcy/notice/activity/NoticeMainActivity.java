/*
 * Shows the list of columns for the logged-in user and opens one column's content list on tap.
 * initControl loads the stored login info, binds an XListView to NoticeColumnAdapter over
 * columnList, and requests the columns for the current category. successCallBack replaces
 * columnList with the JSON reply and switches the no-data text on or off, and pull-to-refresh
 * sends the same request again. A tap marks the column read on the server and locally, then starts
 * listActivity with the column's vid and title. userInfo is set only in initControl, and every
 * later request reads it.
 */
package cn.com.pellaro.zqcy.notice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.NotifyColumn;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NoticeMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener
{
	private XListView lv_notice_main;
	private LinearLayout ll_back;
	private Gson gson = new Gson();
	/**
	 * Shared by the adapter and successCallBack: each column reply replaces the whole list rather
	 * than appending to it.
	 */
	protected List<NotifyColumn> columnList = new ArrayList<NotifyColumn>();
	private NoticeColumnAdapter adapter;
	private OaUserInfo userInfo;
	private TextView tv_no_info;
	private FinalBitmap fb;
	private final String CATEGORY = "逐条类";
	/** 栏目类别（1 通知，2 新闻）和点击栏目打开的内容列表，分享号的子类另设。 */
	protected int category = 1;
	/**
	 * The started activity receives the extras "vid" (int) and "title".
	 */
	protected Class<?> listActivity = NoticeMainListActivity.class;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The content view is set before super.onCreate so the layout exists before initControl's
		// findViewById calls run.
		setContentView(R.layout.cbb_notice_ac_notices_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl()
	{
		userInfo = PreferencesUtil.getMobileLoginInfo(this,
				OaUserInfo.class);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		lv_notice_main = (XListView) findViewById(R.id.lv_notice_main);
		lv_notice_main.setOnItemClickListener(this);
		lv_notice_main.setXListViewListener(this);
		// The column list arrives whole in one reply, so paging from the footer is off and
		// onLoadMore does nothing.
		lv_notice_main.setPullLoadEnable(false);
		fb = FinalBitmap.create(this);
		adapter = new NoticeColumnAdapter();
		lv_notice_main.setAdapter(adapter);
		tv_no_info = (TextView) findViewById(R.id.tv_no_info);
		// The first load passes true and onRefresh passes false; CallService decides what that
		// flag does.
		CallService.getColumnList(this, baseHanlder, true,
				userInfo.getUserId(), userInfo.getCompanyId(),
				userInfo.getUserId(), userInfo.getUserName(),category);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id)
	{
		// The list's header row takes position 0, so a tap on position 1 reads columnList index 0.
		NotifyColumn notifyColumn = columnList.get(position-1);
		CallService.setReadFlag(this, baseHanlder, notifyColumn.getVid(),
				userInfo.getUserId(), userInfo.getGroupId(),
				userInfo.getUserId(), userInfo.getUserName());
		// The flag is set locally without waiting for the server reply, so the badge, which shows
		// only for "N", hides on this redraw.
		notifyColumn.setReadFlag("Y");
		adapter.notifyDataSetChanged();
		Intent intent = null;
		intent = new Intent(getBaseContext(),
				listActivity);
		intent.putExtra("vid", notifyColumn.getVid());
		intent.putExtra("title", notifyColumn.getTitle());
		startActivity(intent);
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.ll_back)
		{
			finish();
		}
	}

	@Override
	public void successCallBack(String methodName, int requestCode,
			String responStr)
	{
		// The method name is compared against a string resource, so it must match the name
		// CallService reports back.
		String getcolumnlist = getResources().getString(
				R.string.cbb_getcolumnlist);
		// Only request code 100 counts as a success. Any other code on the column list request
		// empties the list and shows the no-data text.
		if (requestCode == 100)
		{
			if (methodName.equals(getcolumnlist))
			{
				lv_notice_main.stopRefresh();
				lv_notice_main.stopLoadMore();
				lv_notice_main.setRefreshTime(new Date().toLocaleString());

				// The anonymous TypeToken subclass keeps the generic List<NotifyColumn> type, so
				// Gson builds NotifyColumn objects.
				Type type = new TypeToken<List<NotifyColumn>>()
				{
				}.getType();

				List<NotifyColumn> tempList = gson.fromJson(responStr, type);
				columnList.clear();
				columnList.addAll(tempList);
				if (columnList.size() > 0)
				{
					tv_no_info.setVisibility(View.GONE);
				}
				else
				{
					tv_no_info.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
		else if (methodName.equals(getcolumnlist))
		{
			lv_notice_main.stopRefresh();
			lv_notice_main.stopLoadMore();
			columnList.clear();
			tv_no_info.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failure only stops the refresh indicators; the list and the no-data text keep their
	 * current state.
	 */
	@Override
	public void failCallBack(String methodName, String errorMsg)
	{
		lv_notice_main.stopRefresh();
		lv_notice_main.stopLoadMore();
	}

	/**
	 * Reads columnList directly; getItem returns the position, not the NotifyColumn, so callers
	 * index columnList themselves.
	 */
	private class NoticeColumnAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return columnList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(NoticeMainActivity.this)
						.inflate(R.layout.cbb_notice_item_notice_main, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_type = (ImageView) convertView
						.findViewById(R.id.iv_type);
				viewHolder.tv_newNum = (TextView) convertView
						.findViewById(R.id.tv_newNum);
				viewHolder.tv_notice_time = (TextView) convertView
						.findViewById(R.id.tv_notice_time);
				viewHolder.tv_notice_type = (TextView) convertView
						.findViewById(R.id.tv_notice_type);
				viewHolder.tv_notice_cotent = (TextView) convertView
						.findViewById(R.id.tv_notice_cotent);
				convertView.setTag(viewHolder);
			}
			else
				viewHolder = (ViewHolder) convertView.getTag();

			NotifyColumn notifyColumn = columnList.get(position);
			// An empty icon URL shows the bundled icon. Otherwise the same icon is set as the
			// load-failure image before the download starts.
			if (notifyColumn.getTitleIcon().length() > 0)
			{
				fb.configLoadfailImage(R.drawable.notice_icon);
				fb.display(viewHolder.iv_type, notifyColumn.getTitleIcon());
			}
			else
			{
				viewHolder.iv_type.setImageResource(R.drawable.notice_icon);
			}
			if ("N".equals(notifyColumn.getReadFlag()))
				viewHolder.tv_newNum.setVisibility(View.VISIBLE);
			else
				viewHolder.tv_newNum.setVisibility(View.GONE);
			// If the date fails to parse, the time text keeps whatever a recycled row last showed.
			try
			{
				Date date = DateUtil.getDate(notifyColumn.getUpdatedDatetime());
				viewHolder.tv_notice_time.setText(DateUtil.formatMDHM(date));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			viewHolder.tv_notice_cotent.setText(notifyColumn.getDetail());
			viewHolder.tv_notice_type.setText(notifyColumn.getTitle());
			return convertView;
		}
	}

	private class ViewHolder
	{
		ImageView iv_type;
		TextView tv_newNum;
		TextView tv_notice_time;
		TextView tv_notice_type;
		TextView tv_notice_cotent;
	}

	@Override
	public void onRefresh()
	{
		// Re-requests the whole column list; successCallBack then replaces columnList.
		CallService.getColumnList(this, baseHanlder, false,
				userInfo.getUserId(), userInfo.getCompanyId(),
				userInfo.getUserId(), userInfo.getUserName(),category);
	}

	@Override
	public void onLoadMore()
	{
		
	}
}
