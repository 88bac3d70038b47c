/*
 * List adapter for pending MyWaitProcess rows. getView reuses recycled rows through a ViewHolder
 * kept in the plain tag and stores the row's entity under a keyed tag, so a click handler can
 * fetch the item without disturbing the holder.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.newworkflow.entity.MyWaitProcess;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.util.List;

/**
 * 待审批列表：分类、标题、申请人和申请时间。行的实体放在 getTag(R.string.app_name)。
 */
public class MyApprovalWaitMainListAdapter extends BaseAdapter {
	private Context context;
	private int status;
	private List<MyWaitProcess> listWait;

	public MyApprovalWaitMainListAdapter(Context context, List<MyWaitProcess> listWaittemp) {
		super();
		this.context = context;
		this.listWait = listWaittemp;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCount() {
		return listWait.size();
	}

	public Object getItem(int position) {
		return listWait.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_myapply_main_list, null);
			holder = new ViewHolder();
			holder.tv_writer = (TextView) convertView.findViewById(R.id.tv_writer);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyWaitProcess entity = listWait.get(position);
		// The category is wrapped in brackets, so "Leave" shows as [Leave], and a null category
		// shows as [null] because string concatenation prints null that way.
		holder.tv_title.setText("[" + entity.getCategoryName() + "]");
		holder.tv_content.setText(entity.getTitle());
		// Forced visible on every bind, whatever the layout's default is.
		holder.tv_writer.setVisibility(View.VISIBLE);
		holder.tv_writer.setText(entity.getCreaterName());
		holder.tv_status.setText(entity.getState());
		// Only a null startTime falls back to createrTime; an empty string is still passed to
		// Tools.formatDate.
		if (entity.getStartTime() == null) {
			holder.tv_time.setText(Tools.formatDate(entity.getCreaterTime()));
		} else {
			holder.tv_time.setText(Tools.formatDate(entity.getStartTime()));
		}
		// The key is a resource id, as keyed tags require, and the keyed slot is used because the
		// plain tag already holds the holder.
		convertView.setTag(R.string.app_name, entity);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_writer;
		TextView tv_status;
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}
}
