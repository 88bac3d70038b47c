/*
 * Shows contact search results for a management screen with a single selection shared through the
 * static ContactsTopManagerActivity.selectUser. updateData runs a new search, and mode 1 results
 * are paged 50 at a time as getView nears the end. Each row masks hidden users' phones and shows
 * the V-net number only to members of the logged-in user's V-net group. Tapping a row or its
 * checkbox stores that user as the selection and redraws, so at most one row is highlighted and
 * checked.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contactsmanager.activity.ContactsTopManagerActivity;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ManagerListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
	private Context context;
	CbbUserInfo loginUser;
	FinalBitmap fb;
	private int curentPage = 1;
	// 一页 50条

	private int preCount = 50;

	private boolean isOver = false;
	private String searchText = "";
	private int type = 1;

	public ManagerListAdapter(Context context) {
		this.context = context;
		datalist.clear();
		curentPage = 1;
		loginUser = PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser",
				CbbUserInfo.class);
		fb=FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public DBUserInfo getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The page and type are reset before the empty-input check. Blank input, or input that
	 * ZhengzeValidate.filterStr reduces to empty, keeps the previous results and searchText.
	 */
	public void updateData(String searchText, int type) {
		this.curentPage = 1;
		this.type = type;
		if (searchText == null || "".equals(searchText)
				|| "".equals(ZhengzeValidate.filterStr(searchText))) {
			return;
		}
		searchText = ZhengzeValidate.filterStr(searchText);
		this.searchText = searchText;
		datalist.clear();
		List<DBUserInfo> list_Data;
		// Type 1 uses the paged search. Any other type fetches everything in one call with mode 2
		// and marks the list complete, so no further pages are requested.
		if(type == 1){
			list_Data = ContactCbbDBHelper
					.getSingle().getPageSearchUserList(context, 1, searchText, false,
							curentPage, preCount);
			isOver = list_Data.size() < preCount;
		}else{
			list_Data = ContactCbbDBHelper
					.getSingle().getSearchUserList(context, 2, searchText, false);
			isOver = true;
		}
		datalist.addAll(list_Data);
		this.notifyDataSetChanged();
	}

	/**
	 * Always pages with mode 1 and the stored searchText; getView only calls it while isOver is
	 * false, which updateData sets to true for other types.
	 */
	private void loadUserList() {
		curentPage++;
		List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle()
				.getPageSearchUserList(context, 1, searchText, false,
						curentPage, preCount);
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 50 rows loaded, drawing row 40 fetches the next page.
		if (!isOver && position == datalist.size() - 10) {
			loadUserList();
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.android_xzry_contacts_unit_manager_adapter,
							null);

			holder = new ViewHolder();
			holder.rl_select_bg = (RelativeLayout) convertView
					.findViewById(R.id.rl_dbuserInfo);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.tv_userPhone = (TextView) convertView
					.findViewById(R.id.tv_userPhone);// 电话
			holder.tv_userJob = (TextView) convertView
					.findViewById(R.id.tv_userJob);
			holder.tv_userVnum = (TextView) convertView
					.findViewById(R.id.tv_userVnum);// v网
			holder.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
			// The holder is stored under the R.id.iv_icon key because the plain tag holds the
			// row's DBUserInfo for onClick.
			convertView.setTag(R.id.iv_icon, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.iv_icon);
		}
		DBUserInfo dbuser = datalist.get(position);
		String job;
		String userName;
		String phone;
		String vnum;
		if (dbuser.getJob() == null) {
			job = "";
		} else {
			job = dbuser.getJob();
		}
		if (dbuser.getUserName() == null) {
			userName = "";
		} else {
			userName = dbuser.getUserName();
		}
		if (dbuser.getPhone() == null) {
			phone = "";
		} else {
			phone = dbuser.getPhone();
		}
		if (dbuser.getVNum() == null) {
			vnum = "";
		} else {
			vnum = dbuser.getVNum();
		}

		// A userState of 1 replaces a non-empty phone with "隐藏" (hidden) and suppresses the V-net
		// label.
		if (dbuser.getUserState() == 1) {

			if (!phone.equals("")) {
				phone = "隐藏";
			}

			holder.tv_userVnum.setVisibility(View.GONE);
			holder.tv_userVnum.setText("");
		} else {
			// The V-net number is visible only when the row's V-net group matches the logged-in
			// user's. The blue background is used on a match and the gray one otherwise.
			if (dbuser.getVgroup() != null
					&& dbuser.getVgroup().equals(loginUser.getVgroup())) {
				if (!vnum.equals("")) {
					holder.tv_userVnum.setVisibility(View.VISIBLE);
					holder.tv_userVnum.setText("V网：" + vnum);
				} else {
					holder.tv_userVnum.setVisibility(View.GONE);
					holder.tv_userVnum.setText("");
				}
				holder.tv_userVnum
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.android_xzry_v_code_blue));
			} else {
				holder.tv_userVnum.setVisibility(View.GONE);
				holder.tv_userVnum.setText("");
				holder.tv_userVnum
						.setBackgroundDrawable(context
								.getResources()
								.getDrawable(
										R.drawable.android_xzry_v_code_gray));
			}

		}
		if(ContactsTopManagerActivity.selectUser != null){
			// Selection is matched by getId, so a different object for the same record still shows
			// as selected.
			if (dbuser.getId() == ContactsTopManagerActivity.selectUser.getId()) {
				holder.rl_select_bg.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_color_f8));
				holder.cb_flg.setChecked(true);
			} else {
				holder.rl_select_bg.setBackgroundColor(context.getResources()
						.getColor(R.color.android_xzry_text_color_white));
				holder.cb_flg.setChecked(false);
			}
		}
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
			

			fb.configLoadfailImage(R.drawable.base_head_icon_man);
			Bitmap bmp=BitmapFactory.decodeResource(context.getResources(), R.drawable.base_head_icon_man);
			CbbWebInfo model = CallService.getWebInfo(context);
			String ip = model.getPic_url();
			if (ip == null) {
				fb.display(holder.iv_icon,
						context.getString(R.string.android_xzry_txzl_pic_url)
								+ dbuser.getPhoto(), bmp);

			} else {
				fb.display(holder.iv_icon, ip + dbuser.getPhoto(), bmp);
			}
		} else {
			if (dbuser.getSex() == 0) {
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
			} else {
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
			}
		}

		holder.tv_userName.setText(userName);
		holder.tv_userPhone.setText(phone);
		holder.tv_userJob.setText(job);
		// The checkbox and the row both carry the user as their tag, so onClick reads the same
		// user whichever one is tapped.
		holder.cb_flg.setTag(dbuser);
		convertView.setTag(dbuser);
		holder.cb_flg.setOnClickListener(this);
		convertView.setOnClickListener(this);
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout rl_select_bg;
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_userPhone;
		TextView tv_userJob;
		TextView tv_userVnum;
		CheckBox cb_flg;
	}

	@Override
	public void onClick(View view) {
		// Replaces any previous selection, and the refresh re-runs getView so only the new row is
		// highlighted and checked.
		ContactsTopManagerActivity.selectUser = (DBUserInfo) view.getTag();
		this.notifyDataSetChanged();
	}

}
