/*
 * Shows search results from the list given to setUserList, one row per object with its name and
 * value; getItem returns that object and the row id is just the position.
 */
package com.pellaro.cbb.xrkj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellaro.cbb.xrkj.R;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

import java.util.List;

/**
 * 默认的搜索结果列表：每行显示名字和值（号码），行的 tag 是该对象，供 SelectUserView 的点击取用。
 */
public class DefSearchAdapter extends SearchAdapter {

	private LayoutInflater inflater;
	private String searchText;

	public DefSearchAdapter(Context context, String searchText, List<SelectObjectInter> list) {
		this.inflater = LayoutInflater.from(context);
		this.searchText = searchText;
		setUserList(list);
	}

	@Override
	public int getCount() {
		return getUserList().size();
	}

	@Override
	public Object getItem(int position) {
		return getUserList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the ListView offers no recycled one; a recycled row is
		// filled again below, so every field must be set on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cbb_xrkj_item_search_db_user, null);
		}
		SelectObjectInter object = getUserList().get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_value = (TextView) convertView.findViewById(R.id.tv_value);
		tv_name.setText(object.getName());
		tv_value.setText(object.getValue());
		// The tag is replaced on every bind, so a reused row always carries the object it shows
		// now, not the one it was first built for.
		convertView.setTag(object);
		return convertView;
	}
}
