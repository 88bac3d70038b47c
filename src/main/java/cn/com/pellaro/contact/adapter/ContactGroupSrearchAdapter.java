/*
 * Searches department groups by name and lists each match with its name, member count and ancestor
 * path. updateData cleans the typed text, queries ContactCbbDBHelper and replaces the rows, while
 * setData replaces them with a list it is given. getView highlights the last search text in each
 * name and builds the path by walking parent ids through the groups listed in the group's path
 * field. Tapping a row opens ContactSearchUnitActivity for that group.
 */
package cn.com.pellaro.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.activity.ContactSearchUnitActivity;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;

import com.pellaro.base.util.LogUtils;
import com.pellaro.base.util.ZhengzeValidate;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门搜索adapter
 */
public class ContactGroupSrearchAdapter extends BaseAdapter {
	private List<DBGroupInfo> datalist = new ArrayList<DBGroupInfo>();
	private String searchText = "";
	private int groupNum = 0;
	private Context context;
	/**
	 * Size of the result from the last non-empty search; clearing the text leaves it unchanged.
	 */
	public int getGroupNum(){
		return groupNum;
	}
	public ContactGroupSrearchAdapter(Context context){
		this.context = context;
	}
	public void updateData(String str){
		if(str!=null && !"".equals(str)){
			// The cleaned text is both the query and the string that getView highlights later.
			str = ZhengzeValidate.filterStr(str);
			searchText = str;
			datalist.clear();
			LogUtils.start("WYK", "查询部门");
			List<DBGroupInfo> list = ContactCbbDBHelper.getSingle().getGroupInfoListByName(context, str);
			LogUtils.end("WYK", "查询部门");
			 groupNum = list.size();
			if(list!=null){
				datalist.addAll(list);
			}
			notifyDataSetChanged();
		}else{
			datalist.clear();
			notifyDataSetChanged();
		}
	}
	/**
	 * A null list is ignored and the current rows stay. searchText is not changed, so highlighting
	 * still uses the last search.
	 */
	public void setData(List<DBGroupInfo> list){
		if(list!=null){
			datalist.clear();
			datalist.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private class Viewholder{
		TextView tv_groupName;
		TextView tv_userNum;
		TextView tv_path;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		if(convertView == null){
			convertView = LinearLayout.inflate(context, R.layout.item_contacts_search_department,null);
			holder = new Viewholder();
			holder.tv_groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
			holder.tv_userNum = (TextView) convertView.findViewById(R.id.tv_userNum);
			holder.tv_path = (TextView) convertView.findViewById(R.id.tv_path);
			// The holder goes under a resource key because the plain tag holds the DBGroupInfo for
			// the click handler.
			convertView.setTag(R.string.data_key, holder);
		}else{
			holder = (Viewholder) convertView.getTag(R.string.data_key);
		}
		DBGroupInfo dbGroupInfo = datalist.get(position);
		String text = dbGroupInfo.getGroupName();
		// Each occurrence of searchText is wrapped in a font tag and rendered by Html.fromHtml, so
		// the match shows in colour.
		holder.tv_groupName.setText(Html.fromHtml(text.replace(searchText,"<font color='#66cccc'>"+searchText+"</font>")));
		holder.tv_userNum.setText("("+dbGroupInfo.getGroupUserNum()+"人)");
		//得到路径
		String path ="";
		// Top-level groups, whose parent id is 0, show no path.
		if(dbGroupInfo.getParentId()!=0){
			List<DBGroupInfo> list = ContactCbbDBHelper.getSingle().getGroupInfoByGroupIds(context, dbGroupInfo.getPath());
			path = getPath(path,dbGroupInfo.getParentId(),list);
			if(path.length()>0){
				// Drops the leading ">" that getPath puts before every name.
				path = path.substring(1);
			}
		}
		holder.tv_path.setText(path);
		convertView.setTag(dbGroupInfo);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DBGroupInfo dbgroup = (DBGroupInfo)v.getTag();
				Intent intent = new Intent(context,ContactSearchUnitActivity.class);
				intent.putExtra("groupId",dbgroup.getGroupId());
				// NEW_TASK lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * 递归生成路径
	 */
	private String getPath(String path,int fid,List<DBGroupInfo> list){
		// Prepends the group whose id is fid, then recurses on its parent, and stops when no group
		// in list has the id. Example: C's parent is B (id 2) and B's parent is A (id 1, parent
		// 0). getPath("",2) gives ">B", then ">A>B", and getView shows "A>B".
		for(int i =0;i<list.size();i++){
			DBGroupInfo dbgroup = list.get(i);
			if(dbgroup.getGroupId()==fid){
				path = ">"+dbgroup.getGroupName()+path;
				path = getPath(path,dbgroup.getParentId(),list);
			}
		}
		return path;
	}
}
