/*
 * Shows phone contacts in the select screen, each row with a name, a number, a device photo and a
 * check mark, under first-letter headers taken from the pinyin field. setData replaces the rows
 * and rebuilds the map from letter to first position that setSelection reads. Taps follow the same
 * flow as in the group list: the row's flg is toggled, or single-select keeps one row checked, the
 * flag is saved through ContactCbbDBHelper, and the select count is sent to
 * SelectContactsTopActivity.
 */
package cn.com.pellaro.contact.select.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SelectContactPersonAdapter extends BaseAdapter implements View.OnClickListener {
	// 填充数据的list
	private List<DBUserInfo> userInfos;
	// 首字母与其第一次出现位置的对应关系
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;
	/**
	 * Holds the photo decoded for the row drawn last; each showHeadImg call overwrites it.
	 */
	private Bitmap bitmap;
	private Context mContext;
	/**
	 * Row checked by the last single-select tap; while it is null, the next tap clears all rows
	 * first.
	 */
	private DBUserInfo lastCheck = null;
	/**
	 * Zero sends taps to mutiCheck; any other value sends them to simpleCheck.
	 */
	private int simpleCheck;//复选框的单选模式

	public SelectContactPersonAdapter(Context context,int simpleCheck) {
		super();
		this.alphaIndexer = new HashMap<String, Integer>();
		this.mContext = context;
		this.simpleCheck = simpleCheck;
		// Starts empty, so no rows appear until setData is called.
		userInfos = new ArrayList<DBUserInfo>();
	}
	
	@Override
	public int getCount() {
		return userInfos.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself; onClick gets the row's user from the view tag instead.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView iv_icon;//图像
		TextView tv_userName;//手机联系人的名字
		TextView tv_phoneNum;//手机联系人的号码
		ImageView cb_flg;//复选框
		TextView alpha_phone;//分组首字母显示TextView
		RelativeLayout rl_select_bg;//选中效果
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.android_select_contacts_personal_adapter, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			viewHolder.tv_phoneNum=(TextView) convertView.findViewById(R.id.tv_phoneNum);
			viewHolder.cb_flg=(ImageView) convertView.findViewById(R.id.cb_flg);
			viewHolder.alpha_phone=(TextView) convertView.findViewById(R.id.alpha_phone);
			viewHolder.rl_select_bg=(RelativeLayout) convertView.findViewById(R.id.rl_select_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DBUserInfo user = userInfos.get(position);
		viewHolder.tv_userName.setText(user.getUserName());
		if(user.getFlg()==0){
			viewHolder.cb_flg.setImageResource(R.drawable.android_contact_multiple_choice_normal);
			viewHolder.rl_select_bg.setBackgroundResource(R.drawable.bg_click_color_selector);
		}else{
			viewHolder.cb_flg.setImageResource(R.drawable.android_contact_multiple_choice_checked);
			viewHolder.rl_select_bg.setBackgroundResource(R.drawable.android_contacts__person_selected_selector);
		}	
		// 获取数据中的用户号码
		viewHolder.tv_phoneNum.setText(user.getPhone());
		// getAlpha never returns a space, so position 0, compared with " ", always shows its
		// header; a later row shows one only when its letter differs from the row above, as Z
		// after Y.
		String currentStr = getAlpha(user.getUserPY());
		String previewStr = (position - 1) >= 0 ? getAlpha(userInfos.get(position - 1).getUserPY()) : " ";
		// 首字母与上一项不同时显示分组字母
		if (!previewStr.equals(currentStr)) {
			viewHolder.alpha_phone.setVisibility(View.VISIBLE);
			viewHolder.alpha_phone.setText(currentStr);
		} else {
			viewHolder.alpha_phone.setVisibility(View.GONE);
		}
		showHeadImg(viewHolder.iv_icon, user);
		// Keeps the user under the cb_flg key, apart from the ViewHolder tag, for the click
		// handler.
		convertView.setTag(R.id.cb_flg,user);
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * 重组填充数据的list
	 */
	public void setData(List<DBUserInfo> newList) {
		// alphaIndexer is cleared, so only letters of the new list stay mapped. sections holds
		// a letter only at header positions and null elsewhere.
		alphaIndexer.clear();
		this.userInfos = newList;
		// Example: pinyin "an", "bo", "bai" map A to 0 and B to 1, and sections becomes {A, B,
		// null}.
		sections = new String[newList.size()];
		for (int i = 0; i < newList.size(); i++) {
			// 获取索引链头字母
			String currentStr = getAlpha(newList.get(i).getUserPY());
			// 上一个链头字母
			String previewStr = (i - 1) >= 0 ? getAlpha(newList.get(i - 1).getUserPY()) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getAlpha(newList.get(i).getUserPY());
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}
	
	/**
	 * Joins the ids of the current rows with commas and drops the final comma; no rows give "".
	 */
	public String getUserId(){
		StringBuilder sb=new StringBuilder();
		for (DBUserInfo user : userInfos) {
			sb.append(user.getUserId());
			sb.append(",");
		}
		String ids="";
		if(sb.length()>0){
			ids=sb.substring(0, sb.length()-1);
		}
		return ids;
	}
	/**
	 * 显示手机联系人头像
	 */
	private void showHeadImg(ImageView view, DBUserInfo dbuser){
		// 手机联系人的用户Id在联系人Id的基础上加了800000000
		int personId=dbuser.getUserId()-800000000;
		if(personId>=0){
			bitmap = getPersonPhoto(personId);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			} else {
				view.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
		
	}
	
	/**
	 * 获取联系人图标(通过联系人人的id)
	 */
	public Bitmap getPersonPhoto(int PersonID){
		// openContactPhotoInputStream returns null when the contact has no photo, and decodeStream
		// then returns null, which makes showHeadImg use the man icon; an IOException on close is
		// ignored.
		final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, PersonID);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), uri);
		Bitmap mbmp_head = BitmapFactory.decodeStream(input);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
		return mbmp_head;
	}

	/**
	 * 多选模式
	 */
	private void mutiCheck(View v){
		DBUserInfo dbuser = (DBUserInfo) v.getTag(R.id.cb_flg);
		if (dbuser.getFlg()==1) {
			dbuser.setFlg(0);
		} else {
			dbuser.setFlg(1);
		}
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, dbuser);
		notifyDataSetChanged();
	}
	/**
	 * 单选模式
	 */
	private void simpleCheck(View v){
		// Unchecking all rows and calling resumeSelect drops whatever was selected before
		// single-select started; after that, each tap only unchecks lastCheck.
		if(lastCheck==null){//第一次执行单选
			for (DBUserInfo dbUserInfo : userInfos) {//修改界面显示状态
				dbUserInfo.setFlg(0);
			}
			ContactCbbDBHelper.getSingle().resumeSelect(mContext);//清空之前的全局变量
		}else{//改变上次手动选中状态为未选中
			lastCheck.setFlg(0);
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, lastCheck);
		}
		DBUserInfo dbuser = (DBUserInfo) v.getTag(R.id.cb_flg);
		// Tapping the checked row again: as lastCheck it was just reset to 0, so this sets it back
		// to 1, and the row stays checked.
		if (dbuser.getFlg()==1) {
			dbuser.setFlg(0);
		} else {
			dbuser.setFlg(1);
		}
		ContactCbbDBHelper.getSingle().updateUserInfoFlg(mContext, dbuser);
		notifyDataSetChanged();
		lastCheck=dbuser;
	}

	@Override
	public void onClick(View v) {
		if(simpleCheck==0){//多选
			mutiCheck(v);
		}else {//单选
			simpleCheck(v);
		}
		// Read back from the helper after the write, so the header count follows the stored flags.
		int count=ContactCbbDBHelper.getSingle().getSelectCount(mContext);
		SelectContactsTopActivity.getInstance().setSelectNum(count);
	}

	/**
	 * 获得拼音的首字母
	 */
	private String getAlpha(String str) {
		String tmp = null;
		if (str == null) {
			tmp = "#";
		} else if (str.trim().length() == 0) {
			tmp = "#";
		} else {
			// Only the first non-blank character counts: "zhang" gives "Z", "  li" gives "L", and
			// "1abc", a non-Latin character, null and blank input all give "#".
			char c = str.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				tmp = (c + "").toUpperCase();
			} else {
				tmp = "#";
			}
		}
		return tmp;
	}

	public int setSelection(String str) {
		// Returns the first row of a letter from the last setData, or -1 when no row starts with
		// that letter, such as "Q" in a list without Q names.
		return alphaIndexer.get(str) != null ? alphaIndexer.get(str) : -1;
		
	}
}
