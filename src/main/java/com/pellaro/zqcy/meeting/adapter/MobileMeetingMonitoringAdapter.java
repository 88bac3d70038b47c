/*
 * Binds each MeetingUser to a monitoring row and turns taps on the row's two action areas into
 * calls on the hosting MobileMeetingMonitoringActivity. getView reads the activity's meetingType,
 * attenderPhone, notattenderPhone and userType to decide which controls show, then picks the left
 * and right action labels from the user's phone state. Each action area carries its label as plain
 * tag and the MeetingUser under data2_key, so the listeners choose a service code from the label
 * text, reset the activity's selected phone to "0" and refresh the list.
 */
package com.pellaro.zqcy.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.activity.MobileMeetingMonitoringActivity;
import com.pellaro.zqcy.meeting.app.MeetingApplation;
import com.pellaro.zqcy.meeting.model.MeetingUser;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MobileMeetingMonitoringAdapter extends BaseAdapter
{
	private Context context;
	private List<MeetingUser> list;
	/**
	 * Login info read once in the constructor; its phone marks the signed-in user's own row when
	 * userType is not 1.
	 */
	private CbbUserInfo cbbuser;
	/**
	 * Copied from the constructor and tested by the click listeners, while getView tests the
	 * activity's own meetingType field.
	 */
	private int meetingType;
	/**
	 * Same object as context, cast so the adapter can read the activity's fields and call its
	 * service method.
	 */
	private MobileMeetingMonitoringActivity mmmActivity;
	private FinalBitmap fb;
	/**
	 * Base address prefixed to each contact photo name before FinalBitmap loads it.
	 */
	private String pic_url;
	
	public MobileMeetingMonitoringAdapter(Context context,List<MeetingUser> list,int meetingType)
	{
		this.cbbuser=PreferencesUtil.getMobileLoginInfo(context, CbbUserInfo.class);
		this.context=context;
		this.list=list;
		this.meetingType=meetingType;
		// The context must be a MobileMeetingMonitoringActivity; any other Context throws
		// ClassCastException here.
		this.mmmActivity=(MobileMeetingMonitoringActivity)context;
		fb=FileUtil.initFinalBitmap(context);
		pic_url=CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
	}
	
	/**
	 * Replaces the backing list without refreshing, so the caller must call notifyDataSetChanged
	 * for the change to show.
	 */
	public void setData(List<MeetingUser> list)
	{
		this.list=list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_meeting_detail_doing,null);
			holder = new ViewHolder();
			holder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			holder.iv_stauts_speak=(ImageView)convertView.findViewById(R.id.iv_stauts_speak);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_phone=(TextView)convertView.findViewById(R.id.tv_phone);
			holder.rl_operate=(RelativeLayout)convertView.findViewById(R.id.rl_operate);
			holder.iv_operate=(ImageView)convertView.findViewById(R.id.iv_operate);
			holder.ll_operate_left=(LinearLayout)convertView.findViewById(R.id.ll_operate_left);
			holder.ll_operate_right=(LinearLayout)convertView.findViewById(R.id.ll_operate_right);
			holder.icon_left=(ImageView)convertView.findViewById(R.id.icon_left);
			holder.icon_right=(ImageView)convertView.findViewById(R.id.icon_right);
			holder.tv_left=(TextView)convertView.findViewById(R.id.tv_left);
			holder.tv_right=(TextView)convertView.findViewById(R.id.tv_right);
			// The holder goes under the data_key tag so the plain tag stays free for the
			// MeetingUser set at the end of getView.
			convertView.setTag(R.string.data_key,holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag(R.string.data_key);
		}
		// Both start hidden because a recycled row may still carry another user's visibility.
		holder.iv_stauts_speak.setVisibility(View.GONE);
		holder.rl_operate.setVisibility(View.GONE);
		final MeetingUser meetingUser=list.get(position);
		// In meeting type 0 the speak icon shows and the operate panel opens only on the row whose
		// phone equals attenderPhone; other types compare against notattenderPhone. The listeners
		// set that phone to "0", so after an action no real row matches until the activity sets it
		// again.
		if(mmmActivity.meetingType==0)
		{
			holder.iv_stauts_speak.setVisibility(View.VISIBLE);
			if(mmmActivity.attenderPhone.equals(meetingUser.getPhone()))
			{
				holder.rl_operate.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.iv_stauts_speak.setVisibility(View.GONE);
			if(mmmActivity.notattenderPhone.equals(meetingUser.getPhone()))
			{
				holder.rl_operate.setVisibility(View.VISIBLE);
			}
		}
		holder.tv_name.setText(meetingUser.getUserName());
		holder.tv_phone.setText(meetingUser.getPhone());
		// Power 3 gets the red color resource; the iv_operate visibility set in both branches is
		// replaced by the userType check below, so only the text color comes from here.
		if(meetingUser.getPower()==3)
		{
			holder.iv_operate.setVisibility(View.GONE);
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_red_host));
		}
		else
		{
			holder.iv_operate.setVisibility(View.VISIBLE);
			holder.tv_name.setTextColor(Color.rgb(51, 51, 51));
		}
		// userType 1 shows iv_operate on every row; otherwise it shows only on the row whose phone
		// matches the logged-in user's phone.
		if(mmmActivity.userType==1)
		{
			holder.iv_operate.setVisibility(View.VISIBLE);
		}
		else
		{
			if(cbbuser.getPhone().equals(meetingUser.getPhone()))
			{
				holder.iv_operate.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.iv_operate.setVisibility(View.GONE);
			}
		}
		
		
		
		// The listeners test only this label text, so these strings must match theirs exactly.
		// States 4, 1 and 5 also set the speak status image; other states leave whatever image the
		// recycled view had.
		if(meetingUser.getPhoneState()==2||meetingUser.getPhoneState()==3)
		{
			holder.icon_left.setImageResource(R.drawable.icon_out);
			holder.tv_left.setText("删除");
			holder.icon_right.setImageResource(R.drawable.icon_call);
			holder.tv_right.setText("呼叫");
		}
		else if(meetingUser.getPhoneState()==0||meetingUser.getPhoneState()==-1)
		{
			holder.icon_left.setImageResource(R.drawable.icon_out);
			holder.tv_left.setText("删除");
			holder.icon_right.setImageResource(R.drawable.icon_hang_up);
			holder.tv_right.setText("挂断");
		}
		else if(meetingUser.getPhoneState()==4)//禁言
		{
			holder.iv_stauts_speak.setImageResource(R.drawable.icon_mobile_meeting_cannotspeak);
			holder.icon_left.setImageResource(R.drawable.icon_canspeak);
			holder.tv_left.setText("发言");
			holder.icon_right.setImageResource(R.drawable.icon_hang_up);
			holder.tv_right.setText("挂断");
		}
		else if(meetingUser.getPhoneState()==1||meetingUser.getPhoneState()==5)//发言
		{
			holder.iv_stauts_speak.setImageResource(R.drawable.icon_mobile_meeting_canspeak);
			holder.icon_left.setImageResource(R.drawable.icon_cannotspeak);
			holder.tv_left.setText("禁言");
			holder.icon_right.setImageResource(R.drawable.icon_hang_up);
			holder.tv_right.setText("挂断");
		}
		else//其他
		{
			holder.icon_left.setImageResource(R.drawable.icon_canspeak);
			holder.tv_left.setText("发言");
			holder.icon_right.setImageResource(R.drawable.icon_hang_up);
			holder.tv_right.setText("挂断");
		}
		
		// The listeners read the user from the clicked view's data2_key tag rather than capturing
		// position, so each click acts on the user bound at the last redraw.
		holder.ll_operate_left.setTag(holder.tv_left.getText().toString());
		holder.ll_operate_left.setTag(R.string.data2_key,meetingUser);
		holder.ll_operate_right.setTag(holder.tv_right.getText().toString());
		holder.ll_operate_right.setTag(R.string.data2_key,meetingUser);
		
		holder.ll_operate_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Label "发言" sends code 0 and "禁言" code 1 only in type 0, "删除" sends code 3 only
				// in type 1; any other combination just refreshes.
				MeetingUser meetingUser=(MeetingUser)v.getTag(R.string.data2_key);
				if(v.getTag().toString().equals("发言"))
				{
					if(meetingType==0)
					{
						mmmActivity.attenderPhone="0";
						mmmActivity.service(0, meetingUser.getPhone(),meetingUser.getUserName());
					}
				}
				else if(v.getTag().toString().equals("禁言"))
				{
					if(meetingType==0)
					{
						mmmActivity.attenderPhone="0";
						mmmActivity.service(1, meetingUser.getPhone(),meetingUser.getUserName());
					}
				}
				else if(v.getTag().toString().equals("删除"))
				{
					if(meetingType==1)
					{
						mmmActivity.notattenderPhone="0";
						mmmActivity.service(3, meetingUser.getPhone(),meetingUser.getUserName());
					}
				}
				// The redraw lets the phone reset to "0" hide the operate panel.
				notifyDataSetChanged();
			}
		});
		
		holder.ll_operate_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				MeetingUser meetingUser=(MeetingUser)v.getTag(R.string.data2_key);
				// Label "挂断" sends code 2 in either type, resetting attenderPhone for type 0 and
				// notattenderPhone otherwise; "呼叫" sends code 4 only in type 1.
				if(v.getTag().toString().equals("挂断"))
				{
					if(meetingType==0)
					{
						mmmActivity.attenderPhone="0";
						mmmActivity.service(2, meetingUser.getPhone(),meetingUser.getUserName());
						
					}
					else
					{
						mmmActivity.notattenderPhone="0";
						mmmActivity.service(2, meetingUser.getPhone(),meetingUser.getUserName());
					}
				}
				else if(v.getTag().toString().equals("呼叫"))
				{
					if(meetingType==1)
					{
						mmmActivity.notattenderPhone="0";
						mmmActivity.service(4, meetingUser.getPhone(),meetingUser.getUserName());
					}
				}
				notifyDataSetChanged();
			}
		});
		
		// A failed lookup is printed and leaves this null, so the row falls back to the man icon.
		DBUserInfo dbUserInfo=null;
		try
		{
			dbUserInfo=MeetingApplation.getMeetingImpleObject().getDbUserByPhone(meetingUser.getPhone());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if(dbUserInfo!=null)
		{
			String photo = dbUserInfo.getPhoto();
			// A non-empty photo name loads from pic_url plus the name; an empty one picks the
			// avatar by sex, 0 for the woman icon and any other value for the man icon.
			if (photo.length() > 0)
			{
				fb.display(holder.iv_icon, pic_url+photo);
			}
			else
			{
				if (dbUserInfo.getSex() == 0)
				{
					holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
				}
				else
				{
					holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
				}
			}
		}
		else
		{
			holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
		}
		// Overwrites the plain tag with the current user; the holder stays reachable because it
		// lives under data_key.
		convertView.setTag(meetingUser);
		return convertView;
	}
	
	private class ViewHolder
	{
		ImageView iv_icon;
		ImageView iv_stauts_speak;
		TextView tv_name;
		TextView tv_phone;
		RelativeLayout rl_operate;
		ImageView iv_operate;
		LinearLayout ll_operate_left;
		LinearLayout ll_operate_right;
		ImageView icon_left;
		ImageView icon_right;
		TextView tv_left;
		TextView tv_right;
	}

}
