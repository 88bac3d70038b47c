/*
 * Builds a list row for each NotifyContent in a list shared with the activity. Items with a
 * non-empty detail list get a periodical layout: header image, title, date, and a nested
 * NewsCornerListView backed by DetailsListAdapter. All other items get a layout with title, image
 * and HTML body text. Tapping the header or a nested row clears that item's push notification and
 * opens NewsDetailActivity with the item as JSON.
 */
package cn.com.pellaro.zqcy.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.approval.view.NewsCornerListView;
import cn.com.pellaro.zqcy.news.activity.NewsDetailActivity;
import cn.com.pellaro.zqcy.notice.model.NewsDetail;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.jpush.android.api.JPushInterface;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.pellaro.base.util.FormatTime;
import com.pellaro.base.util.PreferencesUtil;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * describe:
 * 栏目内容列表的Adapter
 */
public class NewsMainAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * This is the activity's own list instance, so the activity's additions show after
	 * notifyDataSetChanged.
	 */
	private List<NotifyContent> list;
	/**
	 * Overwritten on every getView call, so it holds the details of the most recently built row.
	 */
	private List<NewsDetail> Details;
	private Context mContext;
	private FinalBitmap fb;
	private Gson gson=new Gson();
	
	public NewsMainAdapter(Context context,List<NotifyContent> list){
		this.mContext=context;
		this.list=list;
		fb = FinalBitmap.create(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NotifyContent.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NotifyContent content=list.get(position);
		Details = content.getDetail();
		// convertView is never reused, so a new view is inflated on every call. This first
		// inflation is replaced in both branches.
		View view=LayoutInflater.from(mContext).inflate(R.layout.cbb_notice_item_news_periodical,null);
		if ((Details!=null) && (Details.size()>0)) {
			view =LayoutInflater.from(mContext).inflate(R.layout.cbb_notice_item_news_periodical,null);
			ImageView iv_news = (ImageView) view.findViewById(R.id.iv_news);
			TextView tv_new_title = (TextView) view.findViewById(R.id.tv_new_title);
			LinearLayout ll_top_news_detail = (LinearLayout)view.findViewById(R.id.ll_top_news_detail);
			ll_top_news_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int notifyId=PreferencesUtil.getPreferenceIntData(mContext, "notice_"+content.getVid(), -1);
					if (-1!=notifyId) {
						JPushInterface.clearNotificationById(mContext, notifyId);
					}
					String json=gson.toJson(content);
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("json", json);
					mContext.startActivity(intent);
				}
			});
			NewsCornerListView lv_news=(NewsCornerListView)view.findViewById(R.id.lv_news);
			// The row position is passed on so nested rows can be mapped back to their parent item
			// in onItemClick.
			DetailsListAdapter adapter=new DetailsListAdapter(mContext,Details,position);
			lv_news.setAdapter(adapter);
			lv_news.setOnItemClickListener(this);
			// getTitleIcon must be non-null. An empty value skips image loading and leaves the
			// layout's default image.
			if(content.getTitleIcon().length() > 0){
					fb.configLoadingImage(R.drawable.ic_news_back);
					fb.configLoadfailImage(R.drawable.ic_news_back);
					fb.display(iv_news, content.getTitleIcon(),false);
			}	
			tv_new_title.setText(content.getTitle());
			TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
			FormatTime singleTon = FormatTime.getIntance();
			// The timestamp string is parsed into a Date and then formatted for display.
			Date currentTimeStamp = singleTon.parseDateTime(content.getUpdatedDatetime());
			tv_date.setText(singleTon.getDialogTimeFormat(currentTimeStamp));
		}else {
			view =LayoutInflater.from(mContext).inflate(R.layout.cbb_notice_item_news_periodical_other,null);
			TextView tv_news_title = (TextView)view.findViewById(R.id.tv_news_title);
			ImageView iv_news = (ImageView)view.findViewById(R.id.iv_news);
			TextView tv_md_date = (TextView)view.findViewById(R.id.tv_md_date);
			TextView tv_news_content = (TextView)view.findViewById(R.id.tv_news_content);
			if(content.getTitleIcon().length() > 0){
					fb.configLoadingImage(R.drawable.ic_news_back);
					fb.configLoadfailImage(R.drawable.ic_news_back);
					fb.display(iv_news, content.getTitleIcon(),false);
			}	
			tv_news_title.setText(content.getTitle());
			// 去掉正文中的图片后显示
			Document dc = Jsoup.parse(content.getContent());
			Elements imgstr = dc.select("img");
			if(imgstr != null){
				imgstr.remove();
			}
			tv_news_content.setText(Html.fromHtml(dc.html()));
			TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
			// The same formatted time is set on both the date and the md_date views.
			tv_date.setText(FormatTime.getIntance().calTime2(content.getUpdatedDatetime()));
			tv_md_date.setText(FormatTime.getIntance().calTime2(content.getUpdatedDatetime()));
		}
		return view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked nested row must carry an Integer tag under R.id.iv_icon that gives the outer
		// list index. The position passed on is the nested row's own position.
		NotifyContent content=list.get((Integer)view.getTag(R.id.iv_icon));
		int notifyId=PreferencesUtil.getPreferenceIntData(mContext, "notice_"+content.getVid(), -1);
		if (-1!=notifyId) {
			JPushInterface.clearNotificationById(mContext, notifyId);
		}
		String json=gson.toJson(content);
		Intent intent=new Intent(mContext, NewsDetailActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("json", json);
		mContext.startActivity(intent);
	}
}
