/*
 * Feeds a list of WorkFlowProgress entries into list rows, labelling each row with the entry's
 * category name or, when that is null, its process name. Each row is inflated once and then reused
 * through a PHolder kept in the view's default tag. The entry itself is stored under a second,
 * keyed tag so that code holding only the row view can read it back.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.workflow.entity.WorkFlowProgress;

import java.util.List;

/**
 * 
 * <b>功能名：WorkFlowProgressAdapter</b><br>
 * <b>模块名:</b>流程办理下拉菜单选项展示adapter<br>
 */
public class WorkFlowProgressAdapter extends BaseAdapter {
	private Context context;
	private List<WorkFlowProgress> listData;
	private int flag;
	
	/**
	 * 全参数构造函数WorkFlowProgressAdapter
	 * @param context
	 * @param listData
	 */
	public WorkFlowProgressAdapter(Context context, List<WorkFlowProgress> listData) {
		this.context = context;
		this.listData = listData;
	}
	
	/**
	 * 获取adapter数据条数
	 */
	@Override
	public int getCount() {
		return listData.size();
	}

	/**
	 * 获取指定数据
	 */
	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	/**
	 * 获取adapter中对象id
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable if the list changes.
		return position;
	}
	
	/**
	 * 获取adapter的View
	 */	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			PHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_workfolw_progress, null);
				holder = new PHolder();
				holder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
				holder.ll_progress = (LinearLayout) convertView.findViewById(R.id.ll_progress);
				// Reuse only works because every row from this adapter carries a PHolder in its
				// default tag; the cast on the else branch relies on it.
				convertView.setTag(holder);
			} else {
				holder = (PHolder) convertView.getTag();
			}
			WorkFlowProgress wp = listData.get(position);
			// A resource id is used as the tag key so the entry sits beside the holder without
			// replacing it.
			convertView.setTag(R.string.app_name, wp);
			// Only null falls back to the process name; an empty category name is still shown, as
			// blank text.
			if(wp.getCategoryName() != null){
				holder.tv_text1.setText(wp.getCategoryName());
			}else{
				holder.tv_text1.setText(wp.getProcessName());
			}
			return convertView;
	}
	
	/**
	 * 
	 * <b>功能名：WorkFlowProgressAdapter</b><br>
	 * <b>模块名:</b>私有内部类用于存储view中控件名称<br>
	 */
	private class PHolder {
		TextView tv_text1;
		LinearLayout ll_progress;
	}
}
