/*
 * Binds a list of string maps, one per approval record, to list rows, and reuses row views through
 * a holder stored under a keyed tag. Each row shows the title, the bracketed "managerTitle", the
 * user name, the formatted update time and an opinion line chosen by the "approve" code. Tapping a
 * row reads that row's map back from the view's plain tag. It may clear a push notification stored
 * under "notice_"+vid, then opens ApprovalDetailActivity with vid, catetory and type. The list is
 * held by reference, so setData and clearData change what getCount and getView see.
 */
package cn.com.pellaro.zqcy.approval.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pellaro.zqcy.approval.activity.ApprovalDetailActivity;
import cn.jpush.android.api.JPushInterface;

import com.example.zqcy_notices.R;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.util.List;
import java.util.Map;

public class ApprovalListAdapter extends BaseAdapter {
	private List<Map<String, String>> data;
	private Context context;
	/**
	 * Set from the constructor's isFromNotify argument; a click clears the stored push
	 * notification only when this is 1.
	 */
	private int flag=1;
	public ApprovalListAdapter(Context con, List<Map<String, String>> s,int isFromNotify) {
		this.context = con;
		this.data = s;
		this.flag=isFromNotify;
	}

	public void setData(List<Map<String, String>> d) {
		this.data = d;
	}
	public void clearData() {
		// Empties the caller's own list in place, since the adapter keeps the same list object
		// rather than a copy.
		this.data.clear();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids follow list order and are not tied to a
		// record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder goes under a keyed tag so that the plain tag slot stays free for the row's
		// map, which is set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cbb_notice_item_myapply_main_list, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_column = (TextView) convertView.findViewById(R.id.tv_column);
			holder.tv_writer = (TextView) convertView.findViewById(R.id.tv_writer);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(R.string.cbb_notice_str_data_key, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.cbb_notice_str_data_key);
		}
		Map<String, String> map = data.get(position);
		String title=map.get("title");
		String column=map.get("managerTitle");
		String time="";
		// If the date fails to parse or format, the time stays empty and the row is still drawn.
		try {
			time =DateUtil.formatMDHM(DateUtil.getDate(map.get("updatedDatetime")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String type=map.get("approve");
		String writer=map.get("userName");
		final String vid=map.get("vid");
		// "M" hides the opinion line, "Y" shows agree and "S" shows disagree; any other code keeps
		// whatever visibility and text the reused view last had.
		if(type.equals("M")){
			holder.tv_type.setVisibility(View.GONE);
		}else if(type.equals("Y")){
			holder.tv_type.setVisibility(View.VISIBLE);
			holder.tv_type.setText("我的意见：同意");
		}else if(type.equals("S")){
			holder.tv_type.setVisibility(View.VISIBLE);
			holder.tv_type.setText("我的意见：不同意");
		}
		holder.tv_title.setText(title);
		holder.tv_column.setText("["+column+"]");
		holder.tv_writer.setText(writer);
		holder.tv_time.setText(time);
		// The click listener reads the map from the tag, so it always acts on the data this view
		// currently shows.
		convertView.setTag(map);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				@SuppressWarnings("unchecked")
				Map<String,String> map=(Map<String, String>) v.getTag();
				String vid=map.get("vid");
				String catetory=map.get("catetory");
				// -1 is the default returned when no notification id was saved for this vid.
				int notifyId=PreferencesUtil.getPreferenceIntData(context, "notice_"+vid, -1);
				if(-1!=notifyId){
					if(1==flag)
						JPushInterface.clearNotificationById(context, notifyId);
				}
					
				Bundle data = new Bundle();
				// vid and catetory are parsed as ints; non-numeric values throw
				// NumberFormatException.
				data.putInt("vid",Integer.parseInt(vid));
				data.putInt("catetory",Integer.parseInt(catetory));
				// Type 1 is sent for approve code "M" and 2 for every other code.
				data.putInt("type",(map.get("approve").equals("M")?1:2));
				
				((BaseActivity) context).goToPage(ApprovalDetailActivity.class, data,false);
			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_column;
		public TextView tv_writer;
		public TextView tv_type;
	}

}
