/*
 * Lists MobileReadInfo records, each row showing name, job, group and a photo loaded through one
 * FinalBitmap made in the constructor. An integer status fixed at construction decides for every
 * row whether a formatted time is also shown, so one adapter instance shows either all times or
 * none. Rows are recycled through a holder kept in the view's plain tag.
 */
package com.pellaro.cbb.libannounce.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.MobileReadInfo;
import com.pellaro.base.util.FormatTime;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NoticeDetailAttenderAdapter extends BaseAdapter {
	private List<MobileReadInfo> mobileList;
	/**
	 * Status 0 shows the time on each row; any other value hides it.
	 */
	private int status;
	private Context context;
	private FinalBitmap fb ;
	
	public NoticeDetailAttenderAdapter(Context context,int status,List<MobileReadInfo> mobileList){
		this.context=context;
		this.status=status;
		this.mobileList=mobileList;
		fb = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		return mobileList.size();
	}

	@Override
	public Object getItem(int position) {
		return mobileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.cbb_ann_item_notice_detail_recordlist, null);
			holder.tv_readtime=(TextView) convertView.findViewById(R.id.tv_readtime);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_job=(TextView) convertView.findViewById(R.id.tv_job);
			holder.tv_groupName=(TextView) convertView.findViewById(R.id.tv_groupName);
			holder.iv_person_icon=(ImageView) convertView.findViewById(R.id.iv_person_icon);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		MobileReadInfo mobilereadInfo=mobileList.get(position);
		// Both branches set the visibility, so a recycled row switches correctly whichever way
		// status points.
		if(status==0){
			holder.tv_readtime.setVisibility(View.VISIBLE);
			// The record's create date is shown through the shared FormatTime instance's calTime.
			holder.tv_readtime.setText(FormatTime.getIntance().calTime(mobilereadInfo.getCreateDate()));
		}else{
			holder.tv_readtime.setVisibility(View.GONE);
		}
		holder.tv_name.setText(mobilereadInfo.getUsername());
		holder.tv_job.setText(mobilereadInfo.getJob());
		holder.tv_groupName.setText(mobilereadInfo.getGroupName());
		// The default head image is shown while the photo loads.
		fb.configLoadingImage(R.drawable.cbb_ann_icon_head_man);
		fb.display(holder.iv_person_icon, mobilereadInfo.getPhoto());
		fb.configLoadfailImage(R.drawable.cbb_ann_icon_head_man);
		return convertView;
	}
	
	/**
	 * Caches the five child views of a row so they are found once per inflated view.
	 */
	private class ViewHolder{
		TextView tv_readtime;
		TextView tv_name;
		TextView tv_job;
		TextView tv_groupName;
		ImageView iv_person_icon;
	}

}
