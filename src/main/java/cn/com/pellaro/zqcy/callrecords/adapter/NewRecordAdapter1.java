/*
 * Renders one person's call history grouped by day; each row shows the time of day, the direction,
 * the duration and a date header. getDateStr is split on a space into a date part and a time part.
 * dataMap remembers, across getView calls, which position owns the header for each date, so only
 * that row shows it. getTypeStr turns the call icon resource into a direction word.
 */
package cn.com.pellaro.zqcy.callrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新的拨号记录适配 人员详情里面
 * 
 * 
 */
public class NewRecordAdapter1 extends BaseAdapter implements ListAdapter {

	private ArrayList<ContentInfo> recordlist = new ArrayList<ContentInfo>();
	/**
	 * Maps each date string to the position that shows its header. It is filled while rows are
	 * bound, so the owner is the first position bound for that date; it is never cleared, so it
	 * assumes the list keeps the same dates at the same positions.
	 */
	private Map<String, Integer> dataMap = new HashMap<String, Integer>();
	private Context context;
	private CbbUserInfo user;
	

	public NewRecordAdapter1(Context context,
			ArrayList<ContentInfo> recordlist) {
		this.context = context;
		this.recordlist = recordlist;
		// Login info is read here, but getView never uses it.
		user = PreferencesUtil.getMobileLoginInfo(context, CbbUserInfo.class);
	}

	@Override
	public int getCount() {
		return recordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return recordlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgoup) {
		recordHoder recordHoder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dial_person_information_callrecord_big, null);
			recordHoder = new recordHoder();
			recordHoder.tv_adapter_timelong = (TextView) convertView
					.findViewById(R.id.tv_adapter_timelong);
			recordHoder.tv_adapter_time = (TextView) convertView
					.findViewById(R.id.tv_adapter_time);
			recordHoder.tv_adapter_type = (TextView) convertView
					.findViewById(R.id.tv_adapter_type);
			recordHoder.tv_adapter_date = (TextView) convertView
					.findViewById(R.id.tv_adapter_date);
			convertView.setTag(recordHoder);
		} else {
			recordHoder = (recordHoder) convertView.getTag();
		}
		ContentInfo contentInfo = recordlist.get(position);
		// getDateStr must hold a date and a time separated by a space: for "<date> 14:05", index 1
		// gives "14:05". A value with no space throws ArrayIndexOutOfBoundsException here.
		recordHoder.tv_adapter_time.setText(contentInfo.getDateStr().split(" ")[1]);
		recordHoder.tv_adapter_type.setText(getTypeStr(contentInfo.getCall_img()));
		
		// "未接通" turns all three texts red and shows "未接". Otherwise the texts are gray and the
		// duration is shown as it is, except that "0秒" is shown as "未接通".
		if ("未接通".equals(contentInfo.getTimeStr())) {
			recordHoder.tv_adapter_time.setTextColor(context.getResources()
					.getColor(R.color.text_color_red));
			recordHoder.tv_adapter_type.setTextColor(context.getResources()
					.getColor(R.color.text_color_red));
			recordHoder.tv_adapter_timelong.setTextColor(context.getResources()
					.getColor(R.color.text_color_red));
			recordHoder.tv_adapter_timelong.setText("未接");
		} else {
			recordHoder.tv_adapter_time.setTextColor(context.getResources()
					.getColor(R.color.text_color_gray_8));
			recordHoder.tv_adapter_type.setTextColor(context.getResources()
					.getColor(R.color.text_color_gray_8));
			recordHoder.tv_adapter_timelong.setTextColor(context.getResources()
					.getColor(R.color.text_color_gray_8));
			if(contentInfo.getTimeStr().equals("0秒")){
				recordHoder.tv_adapter_timelong.setText("未接通");
			}
			else{
				recordHoder.tv_adapter_timelong.setText(contentInfo.getTimeStr());
			}
		}

		// This date part is the key that groups rows under one header.
		String dateTime = contentInfo.getDateStr().split(" ")[0];
		
		// 每个日期只在其第一次出现的位置显示日期标题
		if(!dataMap.containsKey(dateTime)){
			dataMap.put(dateTime, position);
			recordHoder.tv_adapter_date.setVisibility(View.VISIBLE);
			recordHoder.tv_adapter_date.setText(dateTime);
		}else{
			// A position that is not the date's owner hides the header. The owner shows it again
			// whenever it is rebound, even on a view recycled from a row that had hidden it.
			int value = dataMap.get(dateTime);
			if(value == position){
				recordHoder.tv_adapter_date.setVisibility(View.VISIBLE);
				recordHoder.tv_adapter_date.setText(dateTime);
			}else{
				recordHoder.tv_adapter_date.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	/**
	 * bh_jtzt1 is outgoing, while bh_jtzt2 and bh_jtzt3 are both incoming; any other resource
	 * gives an empty string.
	 */
	private String getTypeStr(int vid){
		if(vid==R.drawable.bh_jtzt1){
			return "呼出";
		}else if(vid == R.drawable.bh_jtzt2){
			return "呼入";
		}else if(vid == R.drawable.bh_jtzt3){
			return "呼入";
		}
		return "";
	}

	class recordHoder {
		public TextView tv_adapter_timelong, tv_adapter_time,tv_adapter_type,tv_adapter_date;
		
	}

}
