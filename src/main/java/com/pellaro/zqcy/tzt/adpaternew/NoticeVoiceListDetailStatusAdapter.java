/*
 * Binds one list row per CallUser, showing name and phone and, depending on the adapter-wide
 * status, either the call time with a connected or not-connected marker or nothing extra. The
 * avatar comes from a contact-database lookup by phone. A stored photo path is loaded through
 * FinalBitmap behind a configured URL prefix; otherwise a default head icon is chosen by sex. The
 * list and status are fixed in the constructor, and the list field holds the caller's reference,
 * not a copy.
 */
package com.pellaro.zqcy.tzt.adpaternew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.base.util.FileUtil;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.model.CallUser;
import com.pellaro.zqcy.tzt.utils.Time;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * <p>
 * 说明：状态详情
 * </p>
 */
public class NoticeVoiceListDetailStatusAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Chooses the branch in getView for every row: 1 and 2 show the status block, 3 and 4 hide it,
	 * and any other value leaves its visibility as the layout or recycled row had it.
	 */
	private int status;
	private List<CallUser> datas ;
	private class ViewHolder{
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_phone;
		ImageView iv_status;
		TextView tv_date;
		LinearLayout ll_status;
	}
	FinalBitmap fb;
	/**
	 * Read once per adapter from preferences under "pic_url" and prefixed to each photo path, so
	 * prefix "P/" and photo "a.jpg" load "P/a.jpg".
	 */
	private String pic_url;
	public NoticeVoiceListDetailStatusAdapter(Context context, List<CallUser> userList,int status) {
		this.context = context;
		this.datas = userList;
		this.status = status;
		fb = FileUtil.initFinalBitmap(context);
		pic_url = CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CallUser getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler = null;
		// Inflates and caches the child views in a holder on the row's tag only when no recycled
		// view is offered; recycled rows reuse the cached lookups.
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_notice_voice_detail_status, null);
			hodler = new ViewHolder();
			hodler.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			hodler.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			hodler.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			hodler.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			hodler.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			hodler.ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHolder)convertView.getTag();
		}
		CallUser callUser = datas.get(position);
		hodler.tv_userName.setText(callUser.getUserName());
		hodler.tv_phone.setText(callUser.getPhone());
		// The row content is rewritten on every bind because recycled rows still carry the
		// previous position's text, colour and icon.
		switch (status) {
		case 1:
		case 2:
			hodler.ll_status.setVisibility(View.VISIBLE);
			hodler.tv_date.setText(Time.formatTimeHHmmss(callUser.getTimeLong()));
			// Call states 2 and 3 both count as reached and are shown in green; every other state,
			// including unknown ones, is shown in red with the not-connected icon.
			switch (callUser.getCallState()) {
			case 2://2-振铃
			case 3://3-接通
				hodler.tv_date.setTextColor(context.getResources().getColorStateList(R.color.cbb_tzt_text_color_selector_green));
				hodler.iv_status.setImageResource(R.drawable.icon_status_connect_new);
				break;
			default:
				hodler.tv_date.setTextColor(context.getResources().getColorStateList(R.color.cbb_tzt_text_color_selector_red));
				hodler.iv_status.setImageResource(R.drawable.icon_status_notconnect_new);
				break;
			}
			break;
		case 3:
		case 4:
			hodler.ll_status.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// The contact lookup runs on every bind; a null result falls to the male default icon.
		DBUserInfo userInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, datas.get(position).getPhone());
		if(null != userInfo){
			String photo = userInfo.getPhoto();
			// A non-empty path is loaded from the prefix URL; an empty one uses a default icon
			// instead.
			if(photo.length() > 0){
				fb.display(hodler.iv_icon, pic_url + photo);
			}else{
				// Sex 0 picks the female icon; any other value picks the male one.
				if (userInfo.getSex() == 0) {
					hodler.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
				} else {
					hodler.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
				}
			}
		}else{
			hodler.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
		}
		return convertView;
	}

}
