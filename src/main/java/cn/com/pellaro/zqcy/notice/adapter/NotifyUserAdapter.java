/*
 * Lists people as rows of name, group and read time, one map per row. Missing keys show as empty
 * text, and recycled row views are filled again on each call.
 */
package cn.com.pellaro.zqcy.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zqcy_notices.R;

import java.util.List;
import java.util.Map;

/**
 * The people of a notice's read records (getReadRecords): one row per map, showing "userName",
 * "groupName" and, for readers, "readDatetime".
 */
public class NotifyUserAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> users;

	public NotifyUserAdapter(Context context, List<Map<String, String>> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_notice_item_notice_detail_attenderornot, null);
		}
		Map<String, String> user = users.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(text(user.get("userName")));
		((TextView) convertView.findViewById(R.id.tv_groupName)).setText(text(user.get("groupName")));
		((TextView) convertView.findViewById(R.id.tv_readtime)).setText(text(user.get("readDatetime")));
		return convertView;
	}

	/**
	 * Turns a missing or null value into "", so an absent key such as "readDatetime" shows blank.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}
}
