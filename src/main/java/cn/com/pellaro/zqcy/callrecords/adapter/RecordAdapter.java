/*
 * Shows one call entry per row with its icon, date text and time text, and caches the views in a
 * holder in each row's tag. The list starts empty and is replaced through setRecordlist or emptied
 * through clearRecordlist; neither method notifies observers.
 */
package cn.com.pellaro.zqcy.callrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;

import java.util.ArrayList;

/**
 * 新的拨号记录适配 人员详情里面
 *
 */
public class RecordAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * Starting with an empty list lets getCount return 0 before any data is set.
	 */
	private ArrayList<ContentInfo> recordlist = new ArrayList<ContentInfo>();
	private LayoutInflater inflater;
	
	public RecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Clears the list held now, which is the one passed to the previous call, and then keeps the
	 * new list by reference. The caller's earlier list is emptied as a result. Passing the list
	 * already held clears it before keeping it, so it ends up empty. A null argument makes later
	 * getCount calls throw.
	 */
	public void setRecordlist(ArrayList<ContentInfo> list){
		this.recordlist.clear();
		this.recordlist = list;
	}
	
	/**
	 * Empties the held list in place, which is the caller's own list once setRecordlist has run.
	 */
	public void clearRecordlist(){
		this.recordlist.clear();;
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
	public View getView(int position, View convertView, ViewGroup viewgoup) {
		recordHoder recordHoder ;
		if(null==convertView){
			convertView = inflater.inflate(R.layout.activity_adapter_jilu, null);
			recordHoder = new recordHoder();
			recordHoder.iv_adapter_icon = (ImageView)convertView.findViewById(R.id.iv_adapter_icon);
			recordHoder.tv_adapter_date = (TextView)convertView.findViewById(R.id.tv_adapter_date);
			recordHoder.tv_adapter_time = (TextView)convertView.findViewById(R.id.tv_adapter_time);
			convertView.setTag(recordHoder);
		}else{
			recordHoder = (recordHoder) convertView.getTag();
		}
		// The position has to be within the list; all three views are set on every bind, so
		// recycled rows carry no stale text.
		ContentInfo contentInfo = recordlist.get(position);
		recordHoder.iv_adapter_icon.setImageResource(contentInfo.getCall_img());
		recordHoder.tv_adapter_date.setText(contentInfo.getDateStr());
		recordHoder.tv_adapter_time.setText(contentInfo.getTimeStr());
		return convertView;
	}
	
	class recordHoder{
		TextView tv_adapter_date,tv_adapter_time;
		ImageView iv_adapter_icon;
	}

}
