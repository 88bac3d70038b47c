/*
 * Feeds a ListView of MyWaitProcess records, reusing recycled rows through a ViewHolder kept in
 * each row's tag. getCount and getItem read the list passed to the constructor, and getView fills
 * one row per call from the record at that position. It also stores the record under a second tag
 * key, so code holding the row view can read the record back.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapply.adapter;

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
 * 主页面列表
 *
 */
public class MyApplyMainListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show on the next
	 * refresh of the list view.
	 */
	private List<MyWaitProcess> listMystart;
	public MyApplyMainListAdapter(Context context,List<MyWaitProcess> listTemp){
		this.context=context;
		listMystart=listTemp;
	}
	
	@Override
	public int getCount() {
		return listMystart.size();
	}

	@Override
	public Object getItem(int position) {
		return listMystart.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the record if the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// TextViews are cached in a holder; later calls then skip findViewById.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_myapply_main_list, null);
			holder=new ViewHolder();
			holder.tv_writer=(TextView)convertView.findViewById(R.id.tv_writer);
			holder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
			holder.tv_status_name=(TextView)convertView.findViewById(R.id.tv_status_name);
			holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
			holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		MyWaitProcess entity=listMystart.get(position);
		// The category is shown in brackets, e.g. category "Leave" becomes "[Leave]".
		holder.tv_title.setText("["+entity.getCategoryName()+"]");
		holder.tv_content.setText(entity.getTitle());
		holder.tv_status.setText(entity.getState());
		holder.tv_writer.setText(entity.getCreaterName());
		// The creator name is written but then hidden, so the row never shows it.
		holder.tv_writer.setVisibility(
				View.GONE);
		// Start time wins when present, and the creation time is shown when it is absent.
		if(entity.getStartTime() == null){
			holder.tv_time.setText(Tools.formatDate(entity.getCreaterTime()));
		}else{
			holder.tv_time.setText(Tools.formatDate(entity.getStartTime()));
		}
		// The keyed tag keeps the record next to the holder tag set above instead of replacing it.
		convertView.setTag(R.string.app_name, entity);
		return convertView;
	}

	private class ViewHolder{
		TextView tv_writer;
		TextView tv_status;
		TextView tv_status_name;
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}
	
}
