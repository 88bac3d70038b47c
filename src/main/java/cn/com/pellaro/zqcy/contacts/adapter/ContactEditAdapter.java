/*
 * Lists users with avatar, name and phone, and supports multi-select for deletion. In edit mode
 * each tap on a row or its checkbox toggles that user's id in checkedList, updates the delete
 * button label with the count and redraws. The current user's row, matched by uid, has no checkbox
 * and is disabled. Avatars load through FinalBitmap from a base URL plus the photo path, or fall
 * back to a placeholder chosen by sex.
 */
package cn.com.pellaro.zqcy.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/***
 * 可多选删除的联系人列表Adapter
 */
public class ContactEditAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext;
	private List<DBUserInfo> users;
	private FinalBitmap fb;
	private boolean isEdit = false;// 是否显示checkbox
	/**
	 * Selected user ids kept as decimal strings (userId + ""), so every lookup has to build the
	 * same string. addCheck appends without checking for an existing entry.
	 */
	private List<String> checkedList = new ArrayList<String>();
	/**
	 * Id of the logged-in user, whose row can never be selected.
	 */
	private int uid;
	/**
	 * Count shown on the delete button after a click; only onClick changes it, and addCheck and
	 * clearList leave it as is.
	 */
	private int checkedCount;
	private Button btn_edit_message_delete;

	public ContactEditAdapter(Context context, List<DBUserInfo> users,
			int uerId, Button btn_edit_message_delete) {
		mContext = context;
		this.users = users;
		fb = FinalBitmap.create(context);
		uid = uerId;
		this.btn_edit_message_delete = btn_edit_message_delete;
	}

	public boolean getIsEdit() {
		return isEdit;
	}

	public List<String> getCheck() {
		return checkedList;
	}

	public void addCheck(String userId) {
		checkedList.add(userId);
	}

	/**
	 * Only sets the flag; rows change once the caller triggers notifyDataSetChanged.
	 */
	public void isEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void clearList() {
		checkedList.clear();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	/**
	 * Replaces the backing list without notifying; the caller must refresh the view.
	 */
	public void setDate(List<DBUserInfo> users) {
		this.users = users;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, autoboxed, not the DBUserInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.android_xzry_select_contacts_personal_adapter,
					null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_userPhone = (TextView) convertView
					.findViewById(R.id.tv_phoneNum);
			holder.rl_select_bg = (RelativeLayout) convertView
					.findViewById(R.id.rl_select_bg);
			holder.cb_select = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			// The holder is stored under a keyed tag because the plain tag is overwritten with the
			// DBUserInfo below for onClick.
			convertView.setTag(R.id.iv_icon, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.iv_icon);
		}

		DBUserInfo dbuser = users.get(position);
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
			CbbWebInfo webInfo = CallService.getWebInfo(mContext);
			String pic_url = webInfo.getPic_url();
			// With no pic_url from the web info, the base URL comes from a string resource; either
			// way a failed load shows the male placeholder.
			if (pic_url == null) {
				fb.configLoadfailImage(R.drawable.base_head_icon_man);
				fb.display(holder.iv_icon, mContext
						.getString(R.string.android_xzry_txzl_pic_url)
						+ dbuser.getPhoto());
			} else {
				fb.configLoadfailImage(R.drawable.base_head_icon_man);
				fb.display(holder.iv_icon, pic_url + dbuser.getPhoto());
			}
		} else {
			// Sex 0 gets the female placeholder; any other value gets the male one.
			if (dbuser.getSex() == 0) {
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
			} else {
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
			}
		}
		holder.tv_name.setText(dbuser.getUserName());
		holder.tv_userPhone.setText(dbuser.getPhone());

		if (isEdit) {
			// The same string form as in onClick is used here, so the checkbox and background
			// match the stored selection.
			if (checkedList.contains(dbuser.getUserId() + "")) {
				holder.cb_select.setChecked(true);
				holder.rl_select_bg
						.setBackgroundResource(R.drawable.contacts__person_selected_selector);
			} else {
				holder.cb_select.setChecked(false);
				holder.rl_select_bg
						.setBackgroundResource(R.drawable.bg_click_color_selector);
			}
			holder.cb_select.setVisibility(View.VISIBLE);
			// 排除自己
			if (dbuser.getUserId() == uid) {
				holder.cb_select.setVisibility(View.GONE);
				convertView.setClickable(false);
				convertView.setEnabled(false);
			} else {
				holder.cb_select.setVisibility(View.VISIBLE);
				convertView.setClickable(true);
				convertView.setEnabled(true);
			}
		} else {
			holder.cb_select.setVisibility(View.GONE);
			holder.rl_select_bg.setBackgroundColor(mContext.getResources()
					.getColor(R.color.android_xzry_text_color_white));
		}

		// The label is rebuilt from checkedList.size() on every bind, so it matches the list even
		// after addCheck or clearList.
		if (checkedList.size() > 0) {
			btn_edit_message_delete.setText("删除 (" + checkedList.size() + ")");
		} else {
			btn_edit_message_delete.setText("删除");
		}

		convertView.setTag(dbuser);
		holder.cb_select.setTag(dbuser);
		// The adapter itself handles clicks for both the row and its checkbox. Both views carry
		// the user as their tag, so onClick finds the user from either one.
		convertView.setOnClickListener(this);
		holder.cb_select.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing outside edit mode. Tapping user 42 once adds "42" and the label reads
		// "删除 (1)"; tapping it again removes "42" and the label is back to "删除".
		if (isEdit) {
			DBUserInfo dbuser = (DBUserInfo) v.getTag();
			String userIdStr = dbuser.getUserId() + "";
			if (checkedList.contains(userIdStr)) {
				checkedList.remove(userIdStr);
				checkedCount--;
			} else {
				checkedList.add(userIdStr);
				checkedCount++;
			}
			if (checkedCount > 0) {
				btn_edit_message_delete.setText("删除 (" + checkedCount + ")");
			} else {
				btn_edit_message_delete.setText("删除");
			}
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
		public TextView tv_userPhone;
		public RelativeLayout rl_select_bg;
		public CheckBox cb_select;
	}
}
