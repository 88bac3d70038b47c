/*
 * Binds the main list of speak posts. Each row shows the title, the content rendered from HTML,
 * the time, an unread dot and a voice icon. It also shows comment and like counts and an avatar
 * found by user id in the contact database. The poster's name and job position are split out of a
 * single "name (position)" string. Rows are recycled through a holder stored under a resource-id
 * tag key.
 */
package com.pellaro.libspeaking.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.entity.SpeakItem;
import com.pellaro.libspeaking.utils.CBB_LibSpeakSavePreference;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 老板说 mainActivity 显示出来的 ListAdapter
 * 
 */
public class SpeakMainListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, read live by getCount and getView.
	 */
	private List<SpeakItem> speakist;
	private String url = "";
	private FinalBitmap fib;
	/**
	 * Prefix joined with each user's photo path to form the avatar address.
	 */
	private String pic_url ;	
	public SpeakMainListAdapter(Context context, List<SpeakItem> speakist) {
		this.context = context;
		this.speakist = speakist;
		fib = FinalBitmap.create(context);
		url = CBB_LibSpeakSavePreference.getConfigUrl(context);
		pic_url =  CBB_ContactSavePreference.getConfigUrl(context,"pic_url");
	}

	@Override
	public int getCount() {
		return speakist.size();
	}

	@Override
	public Object getItem(int position) {
		return speakist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Viewholder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_boss_speak_main_list, null);
			viewholder = new Viewholder();
			viewholder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewholder.tv_jobPos = (TextView) convertView
					.findViewById(R.id.tv_jobPos);
			viewholder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewholder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewholder.iv_speakMainIcon = (ImageView) convertView
					.findViewById(R.id.iv_speakMainIcon);
			viewholder.view_hotpot = convertView.findViewById(R.id.view_hotpot);
			viewholder.tv_commonAndClick = (TextView)convertView.findViewById(R.id.tv_commonAndClick);
			viewholder.iv_have_voice = (ImageView)convertView.findViewById(R.id.iv_have_voice);
			// The holder is stored under the key R.string.cbb_speak_app_name, so it must be read
			// back with the same key.
			convertView.setTag(R.string.cbb_speak_app_name, viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag(R.string.cbb_speak_app_name);
		}

		// 绑定数据
		SpeakItem item = speakist.get(position);
		viewholder.tv_title.setText(item.getTitle());
		// The content may contain HTML markup, so it is rendered as styled text rather than shown
		// raw.
		viewholder.tv_content.setText(Html.fromHtml(item.getContent()));
		viewholder.tv_time.setText(item.getCreateTime());
		// A viewStatus of 0 shows the dot; any other value hides it.
		if (item.getViewStatus() == 0) {
			viewholder.view_hotpot.setVisibility(View.VISIBLE);
		} else {
			viewholder.view_hotpot.setVisibility(View.GONE);
		}
		
		//绑定姓名和职位
		if (!"".equals(item.getUserNameStr()) && item.getUserNameStr().indexOf(")") != -1) {
			String name = item.getUserNameStr().substring(0,item.getUserNameStr().indexOf("(") - 1);
			String jobPos = item.getUserNameStr().substring(item.getUserNameStr().indexOf("(") + 1,item.getUserNameStr().length() - 1);
			viewholder.tv_name.setText(name);
			viewholder.tv_jobPos.setText("(" + jobPos + ")");
		} else {
			viewholder.tv_name.setText(item.getUserNameStr());
			viewholder.tv_jobPos.setText("");
		}
		
		// A hasVoice of 0 hides the voice icon, and any other value shows it.
		if(item.getHasVoice() == 0){
		    viewholder.iv_have_voice.setVisibility(View.GONE);
		}else{
			viewholder.iv_have_voice.setVisibility(View.VISIBLE);
		}
		viewholder.tv_commonAndClick.setText("评：" + item.getCommentCount() + "  赞：" + item.getSupportCount());
		// If the lookup fails, the blank user info stays and the default avatar is chosen by sex.
		DBUserInfo dbuser = new DBUserInfo();
		try {
			dbuser = ContactCbbDBHelper.getSingle().getUserInfoById(context, item.getUserId()+"").get(0);
		} catch (Exception e) {
			
		}
		// Sex 0 selects the woman icon and any other value selects base_head_icon_man, both as the
		// load-failure image and as the fallback.
		if(dbuser.getPhoto() != null && !"".equals(dbuser.getPhoto())){
			if(dbuser.getSex() == 0){
				fib.configLoadfailImage(R.drawable.android_contact_head_icon_woman);
			}else{
				fib.configLoadfailImage(R.drawable.base_head_icon_man);
			}
			fib.display(viewholder.iv_speakMainIcon, pic_url + dbuser.getPhoto());
		}else{
			if(dbuser.getSex() == 0){
				viewholder.iv_speakMainIcon.setImageResource(R.drawable.android_contact_head_icon_woman);
			}else{
				viewholder.iv_speakMainIcon.setImageResource(R.drawable.base_head_icon_man);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's views so that recycled rows skip the findViewById calls.
	 */
	private class Viewholder {
		private TextView tv_title;// 主题
		private TextView tv_name;// 名字
		private TextView tv_jobPos;// 职位
		private TextView tv_content;// 概述
		private TextView tv_time;// 时间
		private ImageView iv_speakMainIcon;// 图像
		private View view_hotpot;// 图标
		private TextView tv_commonAndClick;
		private ImageView iv_have_voice;
	}
 
}
