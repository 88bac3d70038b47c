/*
 * Feeds a list of PublicPhoneBook entries to an Android list view, showing each entry's name and
 * phone in a row inflated from pb_test_numbers_adapter. getView reuses rows through a ViewHolder
 * stored as the row's tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.pellaro.generictemplate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.generictemplate.R;
import com.pellaro.generictemplate.model.PublicPhoneBook;

import java.util.List;

public class PBTestAdapter extends BaseAdapter {
	private List<PublicPhoneBook> list;
	private Context context;

	public PBTestAdapter(Context context, List<PublicPhoneBook> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the backing list only; the caller must notify the adapter before the view redraws
	 * with the new data.
	 */
	public void setData(List<PublicPhoneBook> list) {
		this.list = list;
	}

	public PBTestAdapter() {
		super();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than identifying
		// entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pb_test_numbers_adapter, null);
			viewHolder.iv_picture = (ImageView) convertView
					.findViewById(R.id.iv_picture_test);
			viewHolder.tv_department_number_name = (TextView) convertView
					.findViewById(R.id.tv_department_number_name_test);
			viewHolder.tv_department_number = (TextView) convertView
					.findViewById(R.id.tv_department_number_test);
			// The tag lets a recycled row skip the findViewById calls and take the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PublicPhoneBook contacterdata = list.get(position);
		// Appending an empty string makes setText receive text whatever type getPhone returns.
		viewHolder.tv_department_number.setText(list.get(position).getPhone()
				+ "");
		viewHolder.tv_department_number_name.setText(list.get(position)
				.getName());
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_picture;
		TextView tv_department_number_name;
		TextView tv_department_number;
	}
}
