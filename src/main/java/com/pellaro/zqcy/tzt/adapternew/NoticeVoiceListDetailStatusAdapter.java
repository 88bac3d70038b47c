/*
 * Lists the recipients of one voice notification. The adapter-wide status decides whether rows
 * show a call result panel and respond to clicks. Each bound row keeps its CallUser under the view
 * tag keyed by R.id.iv_icon, and onClick reads that tag. onClick serialises the CallUser to JSON
 * and opens NotifyRecordActivity with it as the "user" extra. sendTime is written into the JSON
 * for a recipient with no call time of their own, then cleared again on the in-memory object.
 */
package com.pellaro.zqcy.tzt.adapternew;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.google.gson.Gson;
import com.pellaro.base.util.FileUtil;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.TztApplation;
import com.pellaro.zqcy.tzt.activitynew.NotifyRecordActivity;
import com.pellaro.zqcy.tzt.model.CallUser;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 语音通知发送对象表
 *
 */
public class NoticeVoiceListDetailStatusAdapter extends BaseAdapter implements View.OnClickListener
{
	private Context context;
	private java.util.List<CallUser> datas;
	private int status;
	private String sendTime;
    FinalBitmap fb;
    private String  pic_url;

	public NoticeVoiceListDetailStatusAdapter(Context context, List<CallUser> datas, int status, String sendTime)
	{
		super();

		this.context = context;
		this.datas = datas;
		this.status = status;
		this.sendTime = sendTime;
        this.fb = FileUtil.initFinalBitmap(context);
        pic_url= CBB_ContactSavePreference.getConfigUrl(context, "pic_url");
	}

	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public CallUser getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_notice_voice_detail_status, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		CallUser callUser = datas.get(position);
		// The background is cleared on every bind because a recycled row may still carry the click
		// selector. Only statuses 1 and 2 set it again below.
		convertView.setBackgroundDrawable(null);
		holder.tv_userName.setText(callUser.getUserName());
		holder.tv_phone.setText(callUser.getPhone());
		// 未发送和已取消的不显示
		if (status == 1 || status == 2){
			// The adapter itself is the listener. It finds the row's user through the keyed tag
			// set at the end of getView.
			convertView.setOnClickListener(this);
			convertView.setBackgroundResource(R.drawable.cbb_tzt_bg_click_color_selector);
		}
		if (status == 1 || status == 2)
		{
			holder.ll_status.setVisibility(View.VISIBLE);
			// Call states 2 and 3 count as connected. Every other state is treated as not
			// connected.
			switch (callUser.getCallState())
			{
			case 2:// 接通状态 赋值时间 结束时间
			case 3:
				if (callUser.getEndTime() != null && !callUser.getEndTime().equals(""))   //结束时间
				{
					// Shows only the token after the first space, so an end time of the form
					// "yyyyMMdd HH:mm:ss" displays just "HH:mm:ss".
					holder.tv_date.setText((callUser.getEndTime().split(" "))[1]);
				}
				else
				{
					holder.tv_date.setText("接通中");
				}
				holder.tv_date.setTextColor(context.getResources().getColorStateList(R.color.cbb_tzt_text_color_selector_green)); 

				holder.iv_status.setImageResource(R.drawable.icon_status_connect_new);
				break;
			default:// 否则都按未接通处理
				if (callUser.getCallTime() != null && !callUser.getCallTime().equals(""))
				{																		//打电话时间
					// Uses the same split as the end time, showing only the clock part of the call
					// time.
					holder.tv_date.setText((callUser.getCallTime().split(" "))[1]);
				}
				else
				{
					holder.tv_date.setText("未接通");
				}
				holder.tv_date.setTextColor(context.getResources().getColorStateList(R.color.text_color_rea1)); 

				holder.iv_status.setImageResource(R.drawable.icon_status_notconnect_new);
				break;
			}
		}
		else
			if (status == 0 || status == 3)
			{
				holder.ll_status.setVisibility(View.GONE);
			}
			
		DBUserInfo userInfo = TztApplation.getTztImpleObject(context).getDbUserByPhone(callUser.getPhone());

        if(userInfo!= null)
        {
            String photo = userInfo.getPhoto();
            if(photo.length() > 0)
            {
                if(userInfo.getSex()==0)
                    fb.configLoadfailImage(R.drawable.android_contact_head_icon_woman);
                else
                    fb.configLoadfailImage(R.drawable.android_contact_head_icon_man);

                fb.display(holder.iv_icon, pic_url + photo);

                // Storing the photo path on the CallUser means it is carried in the JSON that
                // onClick passes to NotifyRecordActivity.
                callUser.setPhoto(photo);

            }
            else
            {
                if(userInfo.getSex()==0)
                    holder.iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);

                else
                    holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
            }
        }
        else
        {
            holder.iv_icon.setImageResource(R.drawable.base_head_icon_man);
        }


		
		// A keyed tag is used so the CallUser does not overwrite the ViewHolder stored under the
		// plain tag.
		convertView.setTag(R.id.iv_icon,callUser);
		return convertView;
	}

	private class ViewHolder
	{
		ImageView iv_icon;
		TextView tv_userName;
		TextView tv_phone;
		ImageView iv_status;
		TextView tv_date;
		LinearLayout ll_status;
	}

	@Override
	public void onClick(View v)
	{
		// The user comes from the keyed tag set in getView. The flag records whether sendTime was
		// substituted, so the change can be undone after serialising.
		CallUser user = (CallUser) v.getTag(R.id.iv_icon);
		boolean callTimeFilled = false;
		if(user!=null)
		{
			if (user.getCallTime() == null)
			{
				user.setCallTime(sendTime);
				callTimeFilled = true;
			}
		}

        Intent intent = new Intent(context, NotifyRecordActivity.class);
		Gson gson = new Gson();
		String userStr = gson.toJson(user);
		// The substitution is undone only after toJson has run. The JSON keeps the fallback time,
		// while the CallUser in the list goes back to a null call time.
		if (callTimeFilled)
		{
			user.setCallTime(null);
		}
		intent.putExtra("user", userStr);
		context.startActivity(intent);
	}
}
