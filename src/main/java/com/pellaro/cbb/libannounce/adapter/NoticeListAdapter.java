/*
 * Renders NoticeListInfo items as rows with title, creator name, content parsed as HTML, a
 * formatted approve time and two markers for unread state and attachments. Rows are recycled
 * through a holder under a resource-id tag, and every field and marker is set on each bind so
 * reused rows show only the current item. setNoticeList swaps the backing list; BaseAdapter only
 * redraws after notifyDataSetChanged, so callers pair the two.
 */
package com.pellaro.cbb.libannounce.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.NoticeListInfo;
import com.pellaro.base.util.FormatTime;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeListInfo> NoticeList;
	
	public NoticeListAdapter(Context context,List<NoticeListInfo> NoticeList){
		this.context=context;
		this.NoticeList=NoticeList;
	}
	
	/**
	 * Replaces the list reference only; getCount and getView read the new list from the next
	 * redraw on.
	 */
	public void setNoticeList(List<NoticeListInfo> NoticeList) {
		this.NoticeList = NoticeList;
	}

	@Override
	public int getCount() {
		return NoticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return NoticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.cbb_ann_item_notice_list, null);
			viewholder=new Viewholder();
			viewholder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			viewholder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			viewholder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			viewholder.iv_unread=(ImageView) convertView.findViewById(R.id.iv_unread);
			viewholder.iv_attachment=(ImageView)convertView.findViewById(R.id.iv_attachment);
			convertView.setTag(R.string.cbb_ann_app_name,viewholder);
		}else {
			viewholder=(Viewholder) convertView.getTag(R.string.cbb_ann_app_name);
		}
		NoticeListInfo NoticeInfo = NoticeList.get(position);
		
	    // Only a sign-check of "0" shows the unread dot; any other value, null included since the
	    // literal is the receiver, makes it INVISIBLE, which keeps its space in the layout.
	    if("0".equals(NoticeInfo.getIsSignCheck())){
	    	viewholder.iv_unread.setVisibility(View.VISIBLE);
	    }else{
	    	try {
	    		viewholder.iv_unread.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}
	    }
	    
	    // Attachment ids that are null, empty or a single comma count as none; for example ","
	    // hides the icon while "12," shows it.
	    if(NoticeInfo.getAttmentIds()==null||NoticeInfo.getAttmentIds().equals("")||NoticeInfo.getAttmentIds().equals(",")){
	    	viewholder.iv_attachment.setVisibility(View.GONE);
	    }else{
	    	viewholder.iv_attachment.setVisibility(View.VISIBLE);
	    }
	    viewholder.tv_title.setText(NoticeInfo.getSubject());
	    viewholder.tv_name.setText(NoticeInfo.getCreateUserName());
	    
	    // Empty content is shown as a fixed placeholder text; anything else is parsed by
	    // Html.fromHtml so markup is rendered, not shown as raw tags.
	    if("".equals(NoticeInfo.getContent())){
	    	viewholder.tv_content.setText("[图片]");
	    }else{
	    	 viewholder.tv_content.setText(Html.fromHtml(NoticeInfo.getContent()));
	    }	    
	    // The approve time is formatted by the shared FormatTime instance's calTime.
	    viewholder.tv_time.setText(FormatTime.getIntance().calTime(NoticeInfo.getApproveTime()));
		return convertView;
	}

	 /**
	  * Caches the row's views so findViewById runs once per inflated row.
	  */
	 private class Viewholder{
		 TextView tv_title;
		 TextView tv_name;
		 TextView tv_time;
		 TextView tv_content;
		 ImageView iv_unread;
		 ImageView iv_attachment;
	  }
}
