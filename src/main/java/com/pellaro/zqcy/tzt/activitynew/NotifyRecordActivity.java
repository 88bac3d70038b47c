/*
 * Shows the call history of a single notified contact. initControl decodes a CallUser from the
 * JSON "user" intent extra and stores it in the callUser field. It then looks up the local contact
 * record by phone number to choose an avatar, fills in the name and phone, and attaches
 * RecordAdapter. RecordAdapter reads the same callUser field to build one row per ticket, or a
 * single summary row when the ticket list is null.
 */
package com.pellaro.zqcy.tzt.activitynew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.FileUtil;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.TztApplation;
import com.pellaro.zqcy.tzt.model.CallUser;
import com.pellaro.zqcy.tzt.model.TicketList;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.tsz.afinal.FinalBitmap;

public class NotifyRecordActivity extends BaseActivity implements View.OnClickListener
{
	private CallUser callUser;
	private Gson gson = new Gson();
    FinalBitmap fb;
    private String  pic_url;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The content view is set before super.onCreate, so the layout already exists when the
		// base class's onCreate runs.
		setContentView(R.layout.activity_notice_voice_monitor_detail);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initControl()
	{
        fb = FileUtil.initFinalBitmap(this);

		String userStr = getIntent().getStringExtra("user");
		// The extra holds the JSON that NoticeVoiceListDetailStatusAdapter.onClick writes with
		// Gson, so both sides use the same CallUser shape.
		callUser = gson.fromJson(userStr, CallUser.class);
        pic_url= CBB_ContactSavePreference.getConfigUrl(this, "pic_url");
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		

		
		ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        DBUserInfo userInfo = TztApplation.getTztImpleObject(NotifyRecordActivity.this).getDbUserByPhone(callUser.getPhone());

        // 加载头像
        if(userInfo!= null)
        {
            String photo = userInfo.getPhoto();
            if(photo.length() > 0)
            {
                // Sex 0 selects the woman icon and any other value the man icon. The fallback
                // image is configured before display so that a failed load shows the matching
                // icon.
                if(userInfo.getSex()==0)
                 fb.configLoadfailImage(R.drawable.android_contact_head_icon_woman);
                else
                    fb.configLoadfailImage(R.drawable.android_contact_head_icon_man);

                // The avatar URL is the configured pic_url prefix joined directly to the contact's
                // stored photo path.
                fb.display(iv_icon, pic_url+photo);
            }
            else
            {
                if(userInfo.getSex()==0)
                    iv_icon.setImageResource(R.drawable.android_contact_head_icon_woman);

                else
                    iv_icon.setImageResource(R.drawable.android_contact_head_icon_man);
            }
        }
        else
        {
            // When no local contact matches the phone, the generic man icon is shown.
            iv_icon.setImageResource(R.drawable.base_head_icon_man);
        }
        
        
		TextView tv_username = (TextView) findViewById(R.id.tv_username);
		TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
		
		ListView lv_record = (ListView) findViewById(R.id.lv_record);
		lv_record.setAdapter(new RecordAdapter());
		
		tv_username.setText(callUser.getUserName());
		tv_phone.setText(callUser.getPhone());
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId()==R.id.btn_back)
		{
			this.finish();
		}
		
	}
	
	/**
	 * Caches the three row TextViews on the recycled row view through setTag.
	 */
	private class ViewHolder
	{
		TextView tv_num;
		TextView tv_last;
		TextView tv_time;
	}
	
	private class RecordAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// A null ticket list yields exactly one summary row built from callUser's own fields.
			// An empty list yields zero rows.
			return callUser.getTicketList()!=null?callUser.getTicketList().size():1;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself rather than a ticket. Rows read their data from callUser
			// directly.
			return position;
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
			if(convertView==null)
			{
				convertView = LayoutInflater.from(NotifyRecordActivity.this).inflate(R.layout.item_tzt_notice_record, null);
				holder = new ViewHolder();
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tv_last = (TextView) convertView.findViewById(R.id.tv_last);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Numbering is 1-based, so position 0 shows attempt 1.
			holder.tv_num.setText("第"+(position+1)+"次");
			if(callUser.getTicketList()!=null)
			{
				TicketList ticket = callUser.getTicketList().get(position);
				// Type 0 shows the unanswered label in red. Any other type shows the call duration
				// in gray.
				int type = ticket.getType();         //0 未接通 1 已接通
				if(type == 0)
				{
					holder.tv_last.setText("未接通");
					holder.tv_last.setTextColor(getResources().getColor(R.color.text_color_rea1));
				}
				else
				{
					// Durations under 60 are shown in seconds. Longer ones use integer division
					// into whole minutes, so 59 shows 59 seconds and 125 shows 2 minutes.
					if(ticket.getLongTime()<60)
					{
						holder.tv_last.setText(ticket.getLongTime()+"秒");
					}
					else
					{
						holder.tv_last.setText(ticket.getLongTime()/60+"分钟");
					}
					holder.tv_last.setTextColor(getResources().getColor(R.color.text_color_gray_8));
				}
				
				String dateStr = ticket.getCallTime();
				// A ticket without its own call time falls back to the contact's overall call
				// time.
				if(dateStr==null)
				{
					dateStr = callUser.getCallTime();
				}
				// Reparses the compact "yyyyMMdd HH:mm:ss" form and re-emits it with dashes
				// between the date parts, in the "yyyy-MM-dd HH:mm:ss" pattern.
				SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
				SimpleDateFormat sdFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try
				{
					String sendTime = sdFormat1.format(sdFormat.parse(dateStr));
					holder.tv_time.setText(sendTime);
				}
				catch (ParseException e)
				{
					// On a parse failure the time text is not updated, so the row keeps whatever
					// text it already had.
					e.printStackTrace();
				}
			}
			else
			{
				// The summary row always divides by 60 with no seconds branch, so a length of 45
				// shows 0 minutes.
				holder.tv_last.setText(callUser.getTimeLong()/60+"分钟");
				
				String dateStr = callUser.getCallTime();
				SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
				SimpleDateFormat sdFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try
				{
					String sendTime = sdFormat1.format(sdFormat.parse(dateStr));
					holder.tv_time.setText(sendTime);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			return convertView;
		}
	}



}
