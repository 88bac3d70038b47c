/*
 * Fills a grid of share options, each built from a map giving an icon resource id under "img" and
 * a label under "name". Rows are reused through a view holder kept in the view's plain tag.
 */
package cn.com.pellaro.zqcy.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import java.util.List;
import java.util.Map;

public class MessageDetailGridViewAdapter extends BaseAdapter{
	
	private Activity activity;
	LayoutInflater inflater;
	private List<Map<String, Object>> gridList;
	
	
	public MessageDetailGridViewAdapter(Activity activity, List<Map<String, Object>> gridrList) {
		this.activity = activity;
		this.gridList = gridrList;
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object or stable id is exposed; callers work from the position and the list they
		// passed in.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View contentView, ViewGroup arg2) {
		ViewHoder hode = null;
		if (contentView == null) {
			hode = new ViewHoder();
			contentView = inflater.inflate(R.layout.news_detail_share_gridview, null);
			hode.img = (ImageView) contentView.findViewById(R.id.news_detail_share_iv);
			hode.channelname = (TextView) contentView.findViewById(R.id.news_detail_share_tx);
			contentView.setTag(hode);
		}else{
			hode = (ViewHoder) contentView.getTag();
		}
		Map<String, Object>  map = gridList.get(arg0);
		// The "img" value must be an Integer drawable id and "name" a String, or these casts
		// throw.
		hode.img.setImageDrawable(activity.getResources().getDrawable((Integer) map.get("img")));
		hode.channelname.setText((String)map.get("name"));
		return contentView;
	}
	
	class ViewHoder{
		ImageView img;
		TextView channelname;
	}

}
