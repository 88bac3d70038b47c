/*
 * Lists groups with each group's member count, and a tap on a row opens ContactEditGroupActivity
 * for that group's id. The list comes from the caller through the constructor or setData. The
 * constructor requires the context to be a QunZuManagerActivity, because it casts it.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.activity.ContactEditGroupActivity;
import cn.com.pellaro.zqcy.contactsmanager.activity.QunZuManagerActivity;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.List;

/**
 * 群组管理
 * @ClassName: QunZuManagerAdapter
 */
public class QunZuManagerAdapter extends BaseAdapter{
	
	private Context context;
	private QunZuManagerActivity activity;
	private List<DBGroupInfo> data;
	private CbbUserInfo userInfo;
	
	public QunZuManagerAdapter(Context context,List<DBGroupInfo> data){
		this.context = context;
		this.activity = (QunZuManagerActivity) context;
		this.data = data;
		userInfo=PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser",CbbUserInfo.class);
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setData(List<DBGroupInfo> data){
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if(convertView==null){
			convertView = LinearLayout.inflate(context, R.layout.android_xzry_item_group_manage, null);
			holder = new Viewholder();
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.tv_groupname = (TextView) convertView.findViewById(R.id.tv_groupName);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(R.string.data_key, holder);
		}else{
			holder = (Viewholder) convertView.getTag(R.string.data_key);
		}
		
		DBGroupInfo dbGroupInfo = data.get(position);
		holder.tv_groupname.setText(dbGroupInfo.getGroupName());
		// The count is the number of comma-separated ids: "a,b,c" gives "(3人)". A null or empty
		// string shows "0".
		if(dbGroupInfo.getUserIdstr()!=null&&!"".equals(dbGroupInfo.getUserIdstr())){
			holder.tv_num.setText("("+dbGroupInfo.getUserIdstr().split(",").length+"人)");
		}else{
			holder.tv_num.setText("0");
		}
		
		// The group travels in the row's tag, so the listener reads the row that was tapped rather
		// than a captured position.
		holder.rl_item.setTag(dbGroupInfo);
		holder.rl_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DBGroupInfo dbgroup = (DBGroupInfo) v.getTag();
				Intent intent=new Intent(context,ContactEditGroupActivity.class);
				intent.putExtra("groupIds", dbgroup.getGroupId());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	private class Viewholder{
		RelativeLayout rl_item;
		TextView tv_groupname;
		TextView tv_num;
	}

}
