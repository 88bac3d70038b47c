/*
 * Binds one conversation's messages to list rows, either as a plain chat (flag 0) or as a
 * selectable list (flag 1) where tapping a row toggles the message's choose flag. Row layout is
 * chosen per message: type 1 uses a left-side layout and any other type a right-side one. Each row
 * shows the text, the sender avatar and a timestamp that appears only on the first row or when it
 * is at least three minutes from the row above. In selection mode every toggle sends empty message
 * 0 to the supplied handler and redraws the list, so the owner can call getChooseCount.
 */
package cn.com.pellaro.zqcy.message.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanPersonalActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.message.entity.MsgInfo;

import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

@SuppressLint("SimpleDateFormat") 
public class MessageDetailAdapter extends BaseAdapter{
	private List<MsgInfo> datalist;
	private Activity activity;
	private int flag = 0;//1.表示为选择，0表示默认样式
	/**
	 * Logged-in user read from preferences; its photo is the avatar for type 2 messages.
	 */
	private CbbUserInfo user = null;
	/**
	 * Only the four-argument constructor sets this; the one-argument-list constructor leaves flag
	 * at 0, so the selection branch that uses the handler is never reached there.
	 */
	private Handler handler;
	public MessageDetailAdapter(Activity acticity,List<MsgInfo> datalist){
		this.activity = acticity;
		this.datalist = datalist;
		user = PreferencesUtil.getMobileLoginInfo(acticity, CbbUserInfo.class);
	}
	public MessageDetailAdapter(Activity acticity,List<MsgInfo> datalist,int flag,Handler handler){
		this.activity = acticity;
		this.datalist = datalist;
		this.flag = flag;
		this.handler = handler;
		if(user==null){
			user = PreferencesUtil.getMobileLoginInfo(acticity, CbbUserInfo.class);
		}
	}

	/**
	 * Counts messages whose choose flag is set, returning 0 for a null or empty list.
	 */
	public int getChooseCount() {
		int ret = 0;
		if (datalist != null && datalist.size() > 0) {
			for (MsgInfo info : datalist) {
				if (info.isFlagChoose()) {
					ret++;
				}
			}
		}

		return ret;
	}
	
	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datalist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		final MsgInfo msginfo = datalist.get(position);
		FinalBitmap fb = FinalBitmap.create(activity);
		ViewHoder hoder;
		if (flag == 1) {
			// A recycled view is reused only if its stored type matches; a left layout cannot show
			// a type 2 message, so a mismatch inflates a fresh row.
			if (contentView == null || (Integer) contentView.getTag(R.string.info_type) != msginfo.getType()) {
				hoder = new ViewHoder();
				if (msginfo.getType() == 1) {
					contentView = activity.getLayoutInflater().inflate(R.layout.talker_apapter_left_detail, null);
				} else {
					contentView = activity.getLayoutInflater().inflate(R.layout.talker_apapter_right_detail, null);
				}
				contentView.setTag(R.string.info_type, msginfo.getType());
				
				hoder.rl_item_root = (RelativeLayout) contentView.findViewById(R.id.rl_item_root);
				hoder.iv_head_icon = (ImageView) contentView.findViewById(R.id.iv_head_icon);
				hoder.iv_mms_play = (ImageView) contentView.findViewById(R.id.iv_mms_play);
				hoder.iv_select_icon = (ImageView) contentView.findViewById(R.id.iv_select_icon);
				hoder.tv_content = (TextView) contentView.findViewById(R.id.tv_content);
				hoder.tv_date = (TextView) contentView.findViewById(R.id.tv_date);
				
				contentView.setTag(R.string.view_key, hoder);
			} else {
				hoder = (ViewHoder) contentView.getTag(R.string.view_key);
			}
			
			// MMS rows show the subject and a play icon; any other msgtype shows the body.
			if("mms".equals(msginfo.getMsgtype())) {
				hoder.iv_mms_play.setVisibility(View.VISIBLE);
				hoder.tv_content.setText(msginfo.getSubject());
			}
			else{
				hoder.iv_mms_play.setVisibility(View.GONE);
				hoder.tv_content.setText(msginfo.getBody());
			}
			
			if(msginfo.isFlagChoose()){
				hoder.iv_select_icon.setImageResource(R.drawable.select);
			}else{
				hoder.iv_select_icon.setImageResource(R.drawable.select_not);
			}
			
			// Guarded because the selection layouts may not contain an avatar view.
			if(hoder.iv_head_icon != null){
				String headUrl = "";
				if(msginfo.getType()==2){
					headUrl = user.getPhoto();
				}else{
					headUrl = msginfo.getHeadUrl();
				}
				// A non-empty path is appended to the picture base URL from resources, with the
				// default head as the load-failure image; null or empty shows the default head
				// directly.
				if(headUrl != null && !"".equals(headUrl)){
					fb.configLoadfailImage(R.drawable.base_head_icon_man);
					fb.display(hoder.iv_head_icon, activity.getString(R.string.android_xzry_txzl_pic_url)+headUrl);
				}else{
					hoder.iv_head_icon.setImageResource(R.drawable.base_head_icon_man);
				}
			}
			
			
			
			// The listener captures this row's message, so toggling changes the list data itself
			// and the redraw picks up the new select icon.
			hoder.rl_item_root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(msginfo.isFlagChoose()){
						msginfo.setFlagChoose(false);
					}else{
						msginfo.setFlagChoose(true);
					}
					handler.sendEmptyMessage(0);
					notifyDataSetChanged();
				}
			});
			
		}else{
			if (contentView == null || (Integer) contentView.getTag(R.string.info_type) != msginfo.getType()) {
				hoder = new ViewHoder();
				if (msginfo.getType() == 1) {
					contentView = activity.getLayoutInflater().inflate(R.layout.talker_apapter_left, null);
					
				} else {
					contentView = activity.getLayoutInflater().inflate(R.layout.talker_apapter_right, null);
				}
				
				hoder.iv_head_icon = (ImageView) contentView.findViewById(R.id.iv_head_icon);
				hoder.iv_mms_play = (ImageView) contentView.findViewById(R.id.iv_mms_play);
				hoder.tv_content = (TextView) contentView.findViewById(R.id.tv_content);
				hoder.tv_date = (TextView) contentView.findViewById(R.id.tv_date);
				contentView.setTag(R.string.view_key, hoder);
				contentView.setTag(R.string.info_type, msginfo.getType());
			} else {
				hoder = (ViewHoder) contentView.getTag(R.string.view_key);
			}
			
			// Overwritten by the MMS check below; kept so the body is set before the branch.
			hoder.tv_content.setText(msginfo.getBody());
			if("mms".equals(msginfo.getMsgtype())) {
				hoder.iv_mms_play.setVisibility(View.VISIBLE);
				hoder.tv_content.setText(msginfo.getSubject());
			}
			else{
				hoder.iv_mms_play.setVisibility(View.GONE);
				hoder.tv_content.setText(msginfo.getBody());
			}
	
			String headUrl = "";
			// If the stored photo is an empty string, the local contact database row for the user
			// id supplies the photo, with null turned into empty. A null stored photo skips this
			// lookup and ends on the default head.
			if(msginfo.getType()==2){		
				headUrl = user.getPhoto();
				if("".equals(headUrl)){
					List<DBUserInfo> userlist = ContactCbbDBHelper.getSingle().getUserInfoById(activity.getApplicationContext(), String.valueOf(user.getUserId()));
					if(userlist != null && userlist.size() > 0){
						DBUserInfo userdb = userlist.get(0);
						headUrl = userdb.getPhoto();
						if(headUrl == null){
							headUrl = "" ;
						}
					}
				}
			}else{
				headUrl = msginfo.getHeadUrl();
			}
			if(headUrl != null && !"".equals(headUrl)){
				fb.configLoadfailImage(R.drawable.base_head_icon_man);
				fb.display(hoder.iv_head_icon, activity.getString(R.string.android_xzry_txzl_pic_url)+headUrl);
			}else{
				hoder.iv_head_icon.setImageResource(R.drawable.base_head_icon_man);
			}
			// The address is kept on the icon so the click handler can look up the contact by
			// phone.
			hoder.iv_head_icon.setTag(msginfo.getAddress());
			hoder.iv_head_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only type 1 avatars react; a contact of user type 1 opens the unit screen
					// with the message name, any other contact opens the personal screen with the
					// database user name, and an unknown number opens the personal screen with the
					// message name.
					if (msginfo.getType() == 1) {
						Intent intent = new Intent();
						String phone = v.getTag().toString();
						DBUserInfo dbinfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(activity, phone);
						if (dbinfo != null) {
							if (dbinfo.getUserType() == 1) {
								intent.setClass(activity, RenyuanUnitlActivity.class);
								intent.putExtra("Phonenumber", msginfo.getAddress());
								intent.putExtra("NumberOrName", msginfo.getName());
								activity.startActivity(intent);
							}
							else {
								intent.setClass(activity, RenyuanPersonalActivity.class);
								intent.putExtra("Phonenumber", msginfo.getAddress());
								intent.putExtra("NumberOrName", dbinfo.getUserName());
								activity.startActivity(intent);
							}
						}
						else {
							intent.setClass(activity, RenyuanPersonalActivity.class);
							intent.putExtra("Phonenumber", msginfo.getAddress());
							intent.putExtra("NumberOrName", msginfo.getName());
							activity.startActivity(intent);
						}
					}
				}
			});
		}
		
		// A parse failure only prints the stack trace, leaving the date text from the recycled
		// view.
		try{
			String time_millis = formatDateTime(msginfo.getDate());
			hoder.tv_date.setText(time_millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(position == 0){
			hoder.tv_date.setVisibility(View.VISIBLE);
		}else{
			MsgInfo msg = datalist.get(position-1);

			try {
				// If either date fails to parse, visibility stays as the recycled view had it.
				boolean flag = DateCompare(msginfo.getDate(), msg.getDate());
				if(flag){
					hoder.tv_date.setVisibility(View.VISIBLE);
				}else{
					hoder.tv_date.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 将item的数据保存在item的contentView上
		contentView.setTag(R.string.data_key, msginfo);
		return contentView;
	}
	
// 比较当前元素和前一个元素
	public boolean DateCompare(String currentDate, String preDate) throws Exception {
		// Both strings must match this pattern; only the current date is trimmed before parsing.
		SimpleDateFormat dtf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date date1 = dtf.parse(currentDate.toString().trim());// 当前条目时间
		Date date2 = dtf.parse(preDate);// 前一个条目时间
		// Integer minutes, so 10:00:00 against 10:02:59 gives 179000 / 60000 = 2 and hides the
		// date, while 10:03:00 gives 3 and shows it; abs makes the order irrelevant.
		long diff = (date1.getTime() - date2.getTime()) / (1000 * 60);
		if (Math.abs(diff) >= 3) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Null or empty gives an empty string; otherwise the date is rendered to minute precision.
	 */
	private static String formatDateTime(String time) {
		if (time == null || "".equals(time)) {
			return "";
		}
		return DateUtil.getQyFormateDate("yyyy年MM月dd日 HH:mm", time);
	}
	
	/**
	 * Holds the row's views, stored under the view_key tag; the selection-only fields stay null in
	 * default rows.
	 */
	class ViewHoder {
		RelativeLayout rl_item_root;
		ImageView iv_head_icon;
		ImageView iv_mms_play;
		TextView tv_content;
		TextView tv_date;
		ImageView iv_select_icon;
	}
}
