/*
 * Adapter that shows one name per row, inflating a row only when none is recycled and, with no
 * ViewHolder, looking up tv_name again on each bind.
 */
package com.pellaro.cbb.libdocandwflow.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.entity.NewDocumentType;

import java.util.List;

/**
 * 可选项列表（如下一步流程），每行显示名称；行的tag是它的NewDocumentType。
 */
public class NewDocumentTypeAdapter extends BaseAdapter {
	private Context context;
	private List<NewDocumentType> list;

	public NewDocumentTypeAdapter(Context context, List<NewDocumentType> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; the constructor stores it without checking.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_document_tips, null);
		}
		NewDocumentType type = list.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(type.getName());
		// Set on every bind because a recycled row would otherwise keep the previous item, and a
		// handler reading the tag would get the wrong one.
		convertView.setTag(type);
		return convertView;
	}
}
