/*
 * Adapter that draws NewDocumentOpinion rows, reusing recycled rows through a ViewHolder kept in
 * the plain view tag. setList swaps the backing list without notifying, so the caller must call
 * notifyDataSetChanged afterwards for the ListView to redraw.
 */
package com.pellaro.cbb.libdocandwflow.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.entity.NewDocumentOpinion;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.util.List;

/**
 * 审批意见列表：填写人、时间和意见内容。
 */
public class NewDocumentOpinionAdapter extends BaseAdapter {
	private List<NewDocumentOpinion> list;
	private Context context;

	public NewDocumentOpinionAdapter(List<NewDocumentOpinion> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * A null list passed here would fail on the next getCount.
	 */
	public void setList(List<NewDocumentOpinion> list) {
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_document_opinion, null);
			holder = new ViewHolder();
			holder.tv_writer = (TextView) convertView.findViewById(R.id.tv_writer);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			// The holder takes the plain tag because this adapter stores nothing else on the row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewDocumentOpinion opinion = list.get(position);
		holder.tv_writer.setText(opinion.getUserName());
		// The raw time string goes through Tools.formatDate before display; writer and content are
		// shown unchanged.
		holder.tv_time.setText(Tools.formatDate(opinion.getTime()));
		holder.tv_content.setText(opinion.getContent());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_writer;
		TextView tv_time;
		TextView tv_content;
	}
}
