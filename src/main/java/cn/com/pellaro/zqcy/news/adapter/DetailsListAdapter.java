/*
 * Fills the article rows of one news issue: each row shows the NewsDetail title and, when the
 * article has an icon URL, its icon loaded through FinalBitmap. Every row keeps its NewsDetail and
 * the issue's position as view tags, so a click handler can tell which article of which issue was
 * tapped.
 */
package cn.com.pellaro.zqcy.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.model.NewsDetail;

import com.example.zqcy_notices.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The articles of one news issue. Each row carries its NewsDetail as its tag, and the position of
 * the issue in the outer list under R.id.iv_icon (read by NewsMainAdapter's click).
 */
public class DetailsListAdapter extends BaseAdapter {
	private Context context;
	private List<NewsDetail> details;
	/**
	 * Index of the issue in the outer list; the same value is tagged on every row of this adapter.
	 */
	private int parentPosition;
	private FinalBitmap fb;

	public DetailsListAdapter(Context context, List<NewsDetail> details, int parentPosition) {
		this.context = context;
		this.details = details;
		this.parentPosition = parentPosition;
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return details != null ? details.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as given, so every view below is set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_notice_item_news_periodical_list, null);
		}
		NewsDetail detail = details.get(position);
		TextView tv_details_title = (TextView) convertView.findViewById(R.id.tv_details_title);
		ImageView iv_details_icon = (ImageView) convertView.findViewById(R.id.iv_details_icon);
		tv_details_title.setText(detail.getTitle());
		// A null or empty URL hides the icon, so a recycled row does not keep a previous article's
		// picture.
		if (detail.getIconURL() != null && detail.getIconURL().length() > 0) {
			iv_details_icon.setVisibility(View.VISIBLE);
			fb.display(iv_details_icon, detail.getIconURL());
		} else {
			iv_details_icon.setVisibility(View.GONE);
		}
		convertView.setTag(detail);
		convertView.setTag(R.id.iv_icon, parentPosition);
		return convertView;
	}
}
