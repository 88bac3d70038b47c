/*
 * Lists candidate places from the Baidu map search, showing each one's name and address with a
 * selected or unselected marker from its check flag. Rows are recycled through a Viewholder stored
 * under a keyed tag and refilled from the SelectListInfo at the position. The adapter only
 * displays the check state; it never changes it.
 */
package com.pellaro.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pellaro.im.R;
import com.pellaro.model.SelectListInfo;

import java.util.List;

public class CompanySelectAdapter extends BaseAdapter {

	private Context context ;
	private List<SelectListInfo> selectList;
	
	public CompanySelectAdapter(Context context ,List<SelectListInfo> selectList){
		this.context = context;
		this.selectList = selectList;
	}
	
	@Override
	public int getCount() {
		return selectList.size();
	}

	@Override
	public Object getItem(int position) {
		return selectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_punch_item_company_select, null);
			viewholder = new Viewholder();
			viewholder.company_name = (TextView)convertView.findViewById(R.id.company_name);
			viewholder.cbb_punch_img_select = (ImageView)convertView.findViewById(R.id.cbb_punch_img_select);
			viewholder.company_address = (TextView)convertView.findViewById(R.id.company_address);
			// The holder is stored under the R.string.im_title key, so the lookup on recycle must
			// use the same key.
			convertView.setTag(R.string.im_title, viewholder);
		}else{
			viewholder = (Viewholder)convertView.getTag(R.string.im_title);
		}
		SelectListInfo selectInfo = selectList.get(position);
		
		
		// Both branches set the background so that a recycled row never keeps the previous item's
		// selection marker.
		if(selectInfo.isCheck()){
			viewholder.cbb_punch_img_select.setBackgroundResource(R.drawable.cbb_punch_bg_select);
		}else{
			viewholder.cbb_punch_img_select.setBackgroundResource(R.drawable.cbb_punch_bg_noselect);
		}
		// Each SelectListInfo must carry a PoiInfo; a null one throws here when its name is read.
		PoiInfo poiInfo = selectInfo.getPoiinfo();
		viewholder.company_name.setText(poiInfo.name);
		viewholder.company_address.setText(poiInfo.address);
		return convertView;
	}
	private class Viewholder{
		ImageView cbb_punch_img_select;
		TextView company_name;
		TextView company_address;
		
	}

}
