/*
 * Supplies a list view with one row per BranchListInfo entry, inflating the row layout only when
 * no recycled view is offered and caching the child views in a holder kept under a resource-id
 * tag. Each bind reads the entry at its position from the list passed to the constructor, which is
 * kept by reference, so later changes to that list show up in getCount and getView. An optional
 * icon is loaded through one FinalBitmap made at construction, and a marker is shown for entries
 * not yet read.
 */
package com.pellaro.cbb.libannounce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.BranchListInfo;
import com.pellaro.base.util.FormatTime;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class BranchListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BranchListInfo> BranchList;
	private FinalBitmap fb ;
	
	public BranchListAdapter(Context cotnext,ArrayList<BranchListInfo> BranchList){
		this.context=cotnext;
		this.BranchList=BranchList;
		// One FinalBitmap serves every row, so the loading and failure placeholders set in getView
		// apply to every later display call on it.
		fb = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		return BranchList.size();
	}

	@Override
	public Object getItem(int position) {
		return BranchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if entries are inserted or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {			
			convertView=LayoutInflater.from(context).inflate(R.layout.cbb_ann_item_branch_main, null);
			viewholder=new Viewholder();
			viewholder.im_branch_image=(ImageView) convertView.findViewById(R.id.im_branch_image);
			viewholder.tv_branch_name=(TextView) convertView.findViewById(R.id.tv_branch_name);
			viewholder.tv_branch_createtime=(TextView) convertView.findViewById(R.id.tv_branch_createtime);
			viewholder.tv_branch_subject=(TextView) convertView.findViewById(R.id.tv_branch_subject);
			viewholder.tv_newNum=(TextView) convertView.findViewById(R.id.tv_newNum);
			viewholder.rl_icon=(RelativeLayout) convertView.findViewById(R.id.rl_icon);
			// The holder is stored under a keyed tag, so the reuse branch below must read the same
			// key to get it back.
			convertView.setTag(R.string.cbb_ann_app_name,viewholder);
		}else {
			viewholder=(Viewholder) convertView.getTag(R.string.cbb_ann_app_name);
		}
		BranchListInfo BranchInfo = BranchList.get(position);
	    // ShowImage null or "0" hides the icon block and "1" shows it; any other value leaves the
	    // block as the recycled row had it.
	    if(BranchInfo.getShowImage()==null||BranchInfo.getShowImage().equals("0")){
	    	viewholder.rl_icon.setVisibility(View.GONE);
	    }else if(BranchInfo.getShowImage().equals("1")){
	    	viewholder.rl_icon.setVisibility(View.VISIBLE);
	    	fb.configLoadfailImage(R.drawable.cbb_notice_icon);
	    	fb.configLoadingImage(R.drawable.cbb_notice_icon);
			// With no image URL the old bitmap is cleared and the default icon is set as
			// background, so a recycled row does not keep another entry's picture.
			if (BranchInfo.getImage()==null||BranchInfo.getImage().equals("")){
				viewholder.im_branch_image.setImageDrawable(null);
				viewholder.im_branch_image.setBackgroundResource(R.drawable.cbb_notice_icon);
			}else {
				fb.display(viewholder.im_branch_image, BranchInfo.getImage());
			}
	    }
	   
		viewholder.tv_branch_name.setText(BranchInfo.getName());
		viewholder.tv_branch_createtime.setText(FormatTime.getIntance().calTime(BranchInfo.getCreateDate()));	
		viewholder.tv_branch_subject.setText(BranchInfo.getSubject());
		// Both branches set the visibility, so a recycled row never keeps the marker state of the
		// entry it showed before.
		if(!BranchInfo.isHasRead()){
			viewholder.tv_newNum.setVisibility(View.VISIBLE);
		}else{
			viewholder.tv_newNum.setVisibility(View.GONE);
		}
		return convertView;
	}

	 /**
	  * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
	  */
	 private class Viewholder{
		 ImageView im_branch_image;
		 TextView tv_branch_name;
		 private TextView tv_branch_createtime;		
		 private TextView tv_branch_subject;
		 private TextView tv_newNum;
		 private RelativeLayout rl_icon;
	  }
}
