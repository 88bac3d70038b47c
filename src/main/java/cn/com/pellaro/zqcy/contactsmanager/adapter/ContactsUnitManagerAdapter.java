/*
 * Lists users from the local contacts database and loads them in pages of 50 while the list
 * scrolls. The type field picks the source of further pages: group ids with role filter (0), user
 * ids (1) or a text search (2). getView requests the next page when the row ten from the end is
 * drawn, and paging stops once a page comes back short. Selection is one user held in the static
 * ContactsTopManagerActivity.selectUser; tapping a row or its checkbox toggles it and redraws
 * every row. While a search is active, matches in names and phones are highlighted.
 */
package cn.com.pellaro.zqcy.contactsmanager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class ContactsUnitManagerAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * Pages are appended here in order; it is cleared only by the two updateData methods.
	 */
	private List<DBUserInfo> datalist = new ArrayList<DBUserInfo>();
	
	/**
	 * Page numbers start at 1 and loadUserList increments the page before each further query.
	 */
	private int curentPage = 1;
	private int preCount = 50;
	/**
	 * Set once a page returns fewer than preCount rows. For example, 120 users give pages of 50,
	 * 50 and 20, so the third page sets it. With exactly 100 users, an empty third page sets it.
	 */
	private boolean isOver = false;
	private String groupIds;
	private String roleGids;
	private int type = 0;
	/**
	 * Empty means no search, so getView shows plain text without highlighting.
	 */
	private String searchText = "";
	private CbbUserInfo user;

	FinalBitmap fb;

	public ContactsUnitManagerAdapter(Context context, String groupIds, String roleGids) {
		this.context = context;
		this.groupIds = groupIds;
		this.roleGids = roleGids;
		// The constructor always loads the first page in group mode, type 0.
		List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context,groupIds, roleGids, false, true, curentPage, preCount);
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		 user = PreferencesUtil.getPreferenceModel(context, "cbb_mobileUser", CbbUserInfo.class);
		fb = FinalBitmap.create(context);
		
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
	

	private void loadUserList() {
		curentPage++;
		List<DBUserInfo> list_Data; 
		// Type 0 continues group paging, type 1 continues user paging. Every other type continues the search held in searchText.
		if(type == 0){
			list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context,groupIds, roleGids,false, true, curentPage, preCount);
		}else if(type == 1){
			list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context,groupIds, false, curentPage, preCount, false, true);
		}else{
			// Any type other than 0 or 1 continues the current searchText query.
			list_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(context,1,searchText, true, groupIds, curentPage, preCount,1);
		}
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		notifyDataSetChanged();
	}

	/**
	 * 搜索之后更新数据
	 */
	public void updateData(String searchText) {
		curentPage = 1;
		type = 2;
		// Only text that is non-empty after filtering replaces the rows. Even so, curentPage and
		// type are reset before this check.
		if (searchText != null && !"".equals(searchText) && !"".equals(ZhengzeValidate.filterStr(searchText))) {
			// The filtered text is stored in the field, so replaceKeyWord and later pages use it.
			searchText = this.searchText = ZhengzeValidate.filterStr(searchText);
			datalist.clear();
			isOver = false;
			List<DBUserInfo> list_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(context,1,searchText, true, groupIds, curentPage, preCount,1);
			if (list_Data.size() < preCount) {
				isOver = true;
			}
			datalist.addAll(list_Data);
			notifyDataSetChanged();
		}
	}

	public void updateData(int type){
		curentPage = 1;
		this.type = type;
		datalist.clear();
		isOver = false;
		// Clearing the search text turns highlighting off for the reloaded rows.
		searchText = "";
		List<DBUserInfo> list_Data = new ArrayList<DBUserInfo>();
		 // Any type other than 0 or 1 leaves the list empty.
		 if(type == 0){
			 list_Data = ContactCbbDBHelper.getSingle().getUserInfoPageByGroupIds(context,groupIds, roleGids, false, true, curentPage, preCount);
		 }else if(type == 1){
			 list_Data =  ContactCbbDBHelper.getSingle().getUserInfoPageByUserIds(context,groupIds, false, curentPage, preCount, false, true);
		 }
		if (list_Data.size() < preCount) {
			isOver = true;
		}
		datalist.addAll(list_Data);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The trigger needs an exact match. With 50 rows, drawing position 40 loads page 2.
		if (!isOver && position == datalist.size() -10 ) {
			loadUserList();
		}

		ViewHolder holder = null;
		if (convertView == null) {
			// 新建item布局
			convertView = LayoutInflater.from(context).inflate(R.layout.android_xzry_contacts_unit_manager_adapter, null);
			// 新建布局管理器
			holder = new ViewHolder();
			holder.rl_select_bg = (RelativeLayout) convertView.findViewById(R.id.rl_dbuserInfo);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tv_userPhone = (TextView) convertView.findViewById(R.id.tv_userPhone);
			holder.tv_userJob = (TextView) convertView.findViewById(R.id.tv_userJob);
			holder.tv_userVnum = (TextView) convertView.findViewById(R.id.tv_userVnum);
			holder.cb_flg = (CheckBox) convertView.findViewById(R.id.cb_flg);
			holder.rl_dbuserInfo = (RelativeLayout) convertView.findViewById(R.id.rl_dbuserInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		DBUserInfo dbuser = datalist.get(position);

		String job = dbuser.getJob() == null ? "" : dbuser.getJob();
		String userName = dbuser.getUserName() == null ? "" : dbuser.getUserName();
		String phone = dbuser.getPhone() == null ? "" : dbuser.getPhone();
		String vnum = (dbuser.getVNum() == null) ? "" : dbuser.getVNum();
		// Every branch hides the V-net field; its text is only filled when the user shares the
		// viewer's vgroup and has a number.
		if(dbuser.getVgroup()!=null && dbuser.getVgroup().equals(user.getVgroup())){
			if (!vnum.equals("")) {
				
				holder.tv_userVnum.setVisibility(View.GONE);
				holder.tv_userVnum.setText("V网：" + vnum);
			}else{
				
				holder.tv_userVnum.setVisibility(View.GONE);
				holder.tv_userVnum.setText("");
			}
		}else{
			
			holder.tv_userVnum.setVisibility(View.GONE);
			holder.tv_userVnum.setText("");
		}
		
		// Selected rows are matched by getId here, while onClick toggles by getUserId.
		if(ContactsTopManagerActivity.selectUser != null){
			if(dbuser.getId() == ContactsTopManagerActivity.selectUser.getId()){
				holder.rl_select_bg.setBackgroundResource(R.drawable.contacts__person_selected_selector);
				holder.cb_flg.setChecked(true);
			}else{
				holder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
				holder.cb_flg.setChecked(false);
			}
		}else{
			holder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
			holder.cb_flg.setChecked(false);
		}
		

		BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
		defaultDisplayConfig.setAnimation(null);
		defaultDisplayConfig.setAnimationType(1);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The image is decoded at half the screen width, for example 540px on a 1080px-wide
		// display.
		int width = (int) Math.floor(dm.widthPixels / 2);
		defaultDisplayConfig.setBitmapHeight(width);
		defaultDisplayConfig.setBitmapWidth(width);
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
			
			// A sex of 0 gets the woman's icon and any other value the man's, used both while
			// loading and on failure.
			if(dbuser.getSex() == 0){
				
				defaultDisplayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.base_head_icon_woman));
				
				Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.base_head_icon_woman);
				
				defaultDisplayConfig.setLoadingBitmap(defaultBitmap);
			}else{
				
				defaultDisplayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.base_head_icon_man));
				
				Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.base_head_icon_man);
				
				defaultDisplayConfig.setLoadingBitmap(defaultBitmap);
			}
			
			// The full URL is the string-resource prefix followed by the stored photo value.
			fb.display(holder.iv_icon, context.getString(R.string.android_xzry_txzl_pic_url) + dbuser.getPhoto(), defaultDisplayConfig);
		} else {
			if(dbuser.getSex() == 0){
				
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_woman);
			}else{
				
				holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
			}
		}

		if ("".equals(searchText)) {
			holder.tv_userName.setText(userName);
			holder.tv_userPhone.setText(phone);
		} else {
			holder.tv_userName.setText(Html.fromHtml(replaceKeyWord(userName)));
			holder.tv_userPhone.setText(Html.fromHtml(replaceKeyWord(phone)));
		}

		holder.tv_userJob.setText(job);
		// Both clickable views carry the row's DBUserInfo, which onClick reads back.
		holder.cb_flg.setTag(dbuser);
		holder.rl_dbuserInfo.setTag(dbuser);
		holder.cb_flg.setOnClickListener(this);
		holder.rl_dbuserInfo.setOnClickListener(this);
		return convertView;
	}

	private String replaceKeyWord(String word) {

		// Wraps every case-sensitive literal occurrence of searchText in a coloured font tag for
		// Html.fromHtml; the text itself is escaped.
		String result = TextUtils.htmlEncode(word).replace(TextUtils.htmlEncode(searchText), "<font color='#66cccc'>" + TextUtils.htmlEncode(searchText) + "</font>");
		return result;
	}

	private class ViewHolder {
		RelativeLayout rl_select_bg;
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_userPhone;
		TextView tv_userJob;
		TextView tv_userVnum;
		CheckBox cb_flg;
		RelativeLayout rl_dbuserInfo;
	}

	@Override
	public void onClick(View v) {
		// Both views that use this listener carry a DBUserInfo tag, and its class name is logged.
		String clazz = v.getTag().getClass().toString();
		Log.e("UnitManager", clazz);
		DBUserInfo dbuser = (DBUserInfo) v.getTag();
		// Tapping the selected user clears the selection; tapping anyone else selects them. The
		// redraw then updates the checkbox and background on every row.
		if (ContactsTopManagerActivity.selectUser != null && dbuser.getUserId() == ContactsTopManagerActivity.selectUser.getUserId()) {
			ContactsTopManagerActivity.selectUser = null;
		} else {
			ContactsTopManagerActivity.selectUser = (DBUserInfo) v.getTag();
		}
		
		notifyDataSetChanged();
	}
}
