/*
 * Shows a fixed list of ten sample rows, each reading the modle_title string resource followed by
 * its 1-based row number. getView inflates item_modle_list only when no recycled view is passed
 * in, then fills tv_title through getItem, so the text shown and the item returned always match.
 */
package cn.com.pellaro.basestylelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 模板选择页每页的列表（示例数据：模板名加序号）
 */
public class ModleMainListAdapter extends BaseAdapter {
	/** 示例列表的行数 */
	private static final int COUNT = 10;
	private Context context;

	public ModleMainListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 yields the title with 1 appended, and position 9 yields it with 10.
		return context.getString(R.string.modle_title) + (position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_modle_list, parent, false);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_title.setText((String) getItem(position));
		return convertView;
	}
}
