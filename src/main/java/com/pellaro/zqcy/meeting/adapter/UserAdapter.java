/*
 * Fills attender rows with name, phone and avatar, and when state is 2 also shows the position
 * label for power 3 plus either the arrival time and the span from begin to end or, without a
 * begin time, the number of calls made. The span in milliseconds goes through getTimeStr, which
 * keeps only the largest one or two units. Avatars come from the contact record found by phone.
 */
package com.pellaro.zqcy.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.base.util.FileUtil;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.app.MeetingApplation;
import com.pellaro.zqcy.meeting.model.MeetingUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 人员列表适配器
 */
public class UserAdapter extends BaseAdapter {

	private Context mContext;
	private List<MeetingUser> data;
	private FinalBitmap fb;

	private String pic_url;

	/**
	 * Fixed for the adapter's lifetime; only the value 2 turns on the time and position fields.
	 */
	private int state;

	public UserAdapter(Context context, List<MeetingUser> data, int state) {
		this.mContext = context;
		this.data = data;
		this.state = state;
		fb = FileUtil.initFinalBitmap(context);
		pic_url = CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MeetingUser.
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mobile_meeting_detail_attender, null);

			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			holder.tv_position = (TextView) convertView
					.findViewById(R.id.tv_position);
			holder.tv_tel_time = (TextView) convertView
					.findViewById(R.id.tv_tel_time);
			holder.tv_tel_timelong = (TextView) convertView
					.findViewById(R.id.tv_tel_timelong);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// Holder kept in the plain tag so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MeetingUser meetingUser = data.get(position);

		holder.tv_name.setText(meetingUser.getUserName());
		holder.tv_phone.setText(meetingUser.getPhone());

		// This lookup has no try block, so an exception from it leaves getView.
		DBUserInfo dbUserInfo = MeetingApplation.getMeetingImpleObject()
				.getDbUserByPhone(meetingUser.getPhone());

		// Times must be yyyyMMdd HH:mm:ss strings; the arrival text keeps only the HH:mm:ss part.
		SimpleDateFormat s1 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		SimpleDateFormat s2 = new SimpleDateFormat("HH:mm:ss");
		if (2 == state) {
			if (meetingUser.getPower() == 3) {
				holder.tv_position.setVisibility(View.VISIBLE);
			} else {
				holder.tv_position.setVisibility(View.GONE);
			}
			if(meetingUser.getBeginTime()!=null)
			{
				try {
					// These views turn visible before parsing, so on a ParseException they keep
					// whatever text the recycled row held.
					holder.tv_title.setVisibility(View.VISIBLE);
					holder.tv_tel_timelong.setVisibility(View.VISIBLE);
					holder.tv_tel_time.setText("到会："
							+ s2.format(s1.parse(meetingUser.getBeginTime())));
					Date dEnd = s1.parse(meetingUser.getEndTime());
					Date dBegin = s1.parse(meetingUser.getBeginTime());
					long lBegin = dBegin.getTime();
					long lEnd = dEnd.getTime();
					// A begin 1 hour 2 minutes 5 seconds before the end gives 3725000 ms, shown as
					// 1时2分.
					long lUseTime = lEnd - lBegin;
					String timestr = getTimeStr(lUseTime);
					
					holder.tv_tel_timelong.setText(timestr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			else
			{
				holder.tv_title.setVisibility(View.GONE);
				holder.tv_tel_timelong.setVisibility(View.GONE);
				// Without a begin time the row shows the call count and hides title and duration.
				holder.tv_tel_time.setText("呼叫"+ meetingUser.getCalledNum() + "次");
			}
			
		} else {
			holder.tv_position.setVisibility(View.GONE);
			holder.tv_tel_time.setVisibility(View.GONE);
			holder.tv_tel_timelong.setVisibility(View.GONE);
			holder.tv_title.setVisibility(View.GONE);
		}

		if (dbUserInfo != null) {
			String photo = dbUserInfo.getPhoto();
			if (photo.length() > 0) {
				fb.display(holder.iv_icon, pic_url + photo);
			} else {
				if (dbUserInfo.getSex() == 0) {
					holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
				} else {
					holder.iv_icon
							.setImageResource(R.drawable.android_contact_head_icon_man);
				}
			}
		} else {
			holder.iv_icon
					.setImageResource(R.drawable.android_contact_head_icon_man);
		}

		return convertView;
	}

	/**
	 * 获取时长文字
	 */
	private String getTimeStr(long lUseTime) {
		String timestr = "";
		// The largest nonzero unit picks the format: days alone, hours and minutes, minutes and
		// seconds, or seconds. lUseTime is long, so the int constants are divided in long; 90500
		// ms has 0 hours and 1 minute, giving 1分30秒.
		if (lUseTime / (86400 * 1000) != 0) {
			// 大于天
			int day = (int) (lUseTime / (86400 * 1000));
			// Negative spans have days, hours and minutes made positive; seconds keep their sign.
			if (day < 0)
				day = day * (-1);
			timestr = day + "天";
		} else {
			if (lUseTime % (86400 * 1000) / (3600 * 1000) != 0) {
				// 大于时
				int hour = (int) (lUseTime % (86400 * 1000) / (3600 * 1000));
				if (hour < 0)
					hour = hour * (-1);
				int min = (int) (lUseTime % (86400 * 1000) % (3600 * 1000) / (60 * 1000));
				if (min < 0)
					min = min * (-1);
				timestr = hour + "时" + min + "分";
			} else {
				if ((int) (lUseTime % (86400 * 1000) % (3600 * 1000) / (60 * 1000)) != 0) {
					// 大于分
					int min = (int) (lUseTime % (86400 * 1000) % (3600 * 1000) / (60 * 1000));
					if (min < 0)
						min = min * (-1);
					int sec = (int) (lUseTime % (86400 * 1000) % (3600 * 1000) % (60 * 1000) / 1000);
					timestr = min + "分" + sec + "秒";
				} else {
					// 秒
					int sec = (int) (lUseTime % (86400 * 1000) % (3600 * 1000) % (60 * 1000) / 1000);
					timestr = sec + "秒";
				}
			}
		}
		return timestr;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
		TextView tv_phone;
		TextView tv_position;
		TextView tv_tel_time;
		TextView tv_tel_timelong;
		TextView tv_title;
	}

}
