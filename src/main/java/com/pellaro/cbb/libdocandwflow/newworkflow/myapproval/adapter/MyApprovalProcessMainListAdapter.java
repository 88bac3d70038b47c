/*
 * Binds a list of processed approval records to the rows of an Android list view. Each call to
 * getCount, getItem and getView reads the caller's list. getView inflates a row layout only when
 * it gets no recycled view, caches that row's child views in a ViewHolder stored as the view's
 * tag, and fills them from the record at the given position.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.newworkflow.entity.MyProcessed;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.util.List;

public class MyApprovalProcessMainListAdapter extends BaseAdapter{
	private Context context;
	private int status;
	private List<MyProcessed> listProce;
	/**
	 * The adapter keeps the caller's list object itself, so later changes to that list show up in
	 * the rows once the list view refreshes.
	 */
	public MyApprovalProcessMainListAdapter(Context context,List<MyProcessed> listProcetemp) {
		super();
		this.context=context;
		this.listProce=listProcetemp;
	}
	public void setStatus(int status){
		this.status=status;
	}
	public int getCount() {
		
		return listProce.size();
	}

	public Object getItem(int position) {
		
		return listProce.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cbb_daw_item_myapply_main_list, null);
			holder = new ViewHolder();
			holder.tv_writer = (TextView) convertView.findViewById(R.id.tv_writer);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.ll_status=(LinearLayout) convertView.findViewById(R.id.ll_status);			
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MyProcessed entity=listProce.get(position);

				// Visibility is reset on every bind because a recycled row may come from any
				// earlier position.
				holder.tv_writer.setVisibility(View.VISIBLE);
				holder.ll_status.setVisibility(View.VISIBLE);
				holder.tv_status.setVisibility(View.GONE);
				
				
				// The category name is wrapped in square brackets, so a category named Leave shows
				// as [Leave].
				holder.tv_title.setText("["+entity.getCategoryName()+"]");
				holder.tv_content.setText(entity.getTitle());
				holder.tv_writer.setText(entity.getProcesserName());
				holder.tv_time.setText(Tools.formatDate(entity.getEndTime()));
				holder.tv_status_name.setText("我的意见："+entity.getAdvice());
				// Attaches the record under a resource-id key, separate from the ViewHolder tag,
				// so code holding only the row view can read its record back.
				convertView.setTag(R.string.app_name, entity);
			return convertView;
	
	}

	private class ViewHolder {
		TextView tv_writer;
		TextView tv_status;
		TextView tv_status_name;
		TextView tv_title;
		TextView tv_content;
		LinearLayout ll_status;
		TextView tv_time;
	}

}
