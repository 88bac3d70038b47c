/*
 * Shows one row per SendAreaInfo with the department name, the list of persons and a bracketed
 * person count, reusing recycled rows through a holder kept in the view's plain tag.
 */
package com.pellaro.cbb.libannounce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.SendAreaInfo;

import java.util.List;

public class NoticeDetailAreaAdapter extends BaseAdapter {
	private Context context;
	private List<SendAreaInfo> areas;
	
	public NoticeDetailAreaAdapter(Context context,List<SendAreaInfo> areas){
		this.context=context;
		this.areas=areas;
	}
	
	@Override
	public int getCount() {
		// The row count follows the list passed in, which is kept by reference, not copied.
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.cbb_ann_item_notice_detail_area, null);
			holder=new ViewHolder();
			holder.tv_group=(TextView) convertView.findViewById(R.id.tv_group);
			holder.tv_userNum=(TextView) convertView.findViewById(R.id.tv_usernum);
			holder.tv_userNames=(TextView) convertView.findViewById(R.id.tv_usernames);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		SendAreaInfo areaInfo=areas.get(position);
		holder.tv_group.setText(areaInfo.getDepartName());
		holder.tv_userNames.setText(areaInfo.getPerson());
		// Count and the cbb_ann_per string are joined inside brackets; a count of 5 gives "(5"
		// plus that string plus ")".
		holder.tv_userNum.setText("("+areaInfo.getPersonCount()+context.getResources().getString(R.string.cbb_ann_per)+")"); 
		return convertView;
	}

	/**
	 * Holds the three text views found once when the row is inflated.
	 */
	private class ViewHolder{
		TextView tv_group;
		TextView tv_userNum;
		TextView tv_userNames;
	}
}
