/*
 * Lists users for picking, drawing a radio-style icon when type is 1 and a checkbox icon when type
 * is 2. Tapping a row or its icon toggles that user's checked flag. Selection lives in the
 * UserInfo objects themselves, so getCheckInfo reads it back by scanning the list once the user
 * has picked.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择列表展示适配器
 */
public class WorlkFlowSelectPersonAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	List<UserInfo> list;
	/**
	 * 1 means single choice and 2 means multiple choice. With any other value, the icon is never
	 * set from the checked flag, and a tap only triggers a refresh.
	 */
	private int type;

	public WorlkFlowSelectPersonAdapter(Context context, List<UserInfo> list,
			int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("position11", position + "");
		ViewHolder holder;
		// For both branches, the holder is attached as the plain tag further down; that tag is
		// what getTag reads here when a row is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cbb_daw_item_select_person, null);
			holder = new ViewHolder();

			holder.tv_department = (TextView) convertView
					.findViewById(R.id.tv_department);
			holder.iv_item_status = (ImageView) convertView
					.findViewById(R.id.select_box);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo tempUser = list.get(position);
		// Only the icon images depend on type; the image chosen follows the user's current checked
		// flag.
		if (type == 1) {
			if (tempUser.isChecked()) {
				holder.iv_item_status
						.setImageResource(R.drawable.cbb_doc_approval_select);

			} else {
				holder.iv_item_status
						.setImageResource(R.drawable.cbb_doc_approval_not_select);
			}

		} else if (type == 2) {
			if (tempUser.isChecked()) {
				holder.iv_item_status
						.setImageResource(R.drawable.cbb_doc_check_selected);

			} else {
				holder.iv_item_status
						.setImageResource(R.drawable.cbb_doc_check_normal);
			}
		}
		holder.tv_department.setText(tempUser.getName());
		convertView.setTag(holder);
		convertView.setOnClickListener(this);
		// A second, keyed tag carries the bound user so the shared onClick can tell which user a
		// tapped view belongs to. The row and its icon both carry it, so tapping either one
		// toggles the same user.
		convertView.setTag(R.string.app_name, tempUser);

		holder.iv_item_status.setOnClickListener(this);
		holder.iv_item_status.setTag(R.string.app_name, tempUser);

		return convertView;
	}

	public class ViewHolder {
		TextView tv_department; // 姓名
		ImageView iv_item_status;// 选择控件
	}

	/**
	 * 获取选中了的人员
	 */
	public List<UserInfo> getCheckInfo() {
		// Returns a new list in the original order. The UserInfo objects are the same instances,
		// so later toggles show through it.
		ArrayList<UserInfo> tempList = new ArrayList<UserInfo>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				tempList.add(list.get(i));
			}
		}

		return tempList;
	}

	private int selectedRadio = -1;

	@Override
	public void onClick(View v) {
		UserInfo tempUser = (UserInfo) v.getTag(R.string.app_name);
		if (type == 1) {
			// Single choice: every user is cleared first, so the check below always finds the
			// tapped user unchecked and marks it. A tap therefore always leaves exactly that one
			// user selected.
			for (int i = 0; i < list.size(); i++) {
				UserInfo temp = list.get(i);
				temp.setChecked(false);
			}

			if (tempUser.isChecked()) {
				tempUser.setChecked(false);
			} else {
				tempUser.setChecked(true);
			}
		} else if (type == 2) {

			if (tempUser.isChecked()) {
				tempUser.setChecked(false);
			} else {
				tempUser.setChecked(true);
			}
		}
		// Redraws all rows so the icons match the changed flags.
		notifyDataSetChanged();

	}
}
