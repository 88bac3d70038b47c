/*
 * Binds a list of voice notification sends (CallInfo) to rows. Each row shows a coloured
 * send-state label, a single or group icon, the send date, the trimmed content, the receiver names
 * and the receiver count. A null list is replaced by an empty one, so the adapter can always be
 * counted. Group icons rotate through three colours by row position.
 */
package com.pellaro.zqcy.tzt.adapternew;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.base.util.DateUtil;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.model.CallInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通知列表
 *
 */
public class NoticeVoiceListAdapter extends BaseAdapter
{
	private List<CallInfo> listItem = new ArrayList<CallInfo>();
	private Context context;

	public NoticeVoiceListAdapter(Context mContext, List<CallInfo> list)
	{
		// With a null list the initial empty ArrayList is kept and getCount returns 0. A non-null
		// list is kept by reference, not copied.
		if (list != null) {
			listItem = list;
		}
		context = mContext;
	}

	public int getCount() {
		return listItem.size();
	}

	public Object getItem(int position) {
		return listItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_tzt_item_activity_notice_voice_list, null);
			holder = new ViewHolder();
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_receiver = (TextView) convertView.findViewById(R.id.tv_receiver);
			holder.tv_counts = (TextView)convertView.findViewById(R.id.tv_counts);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		CallInfo callInfo = listItem.get(position);

		// States 0 and 1 get their own colours, and every other value falls through to gray. The
		// label text itself comes from getSendState.
		if (callInfo.getSendState() == 0)
		{// 待发送
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_bg));
		}
		else if (callInfo.getSendState() == 1)
		{// 发送中
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_color_green_status));
		}
		else
		{
			holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_color_gray_8));
		}

		holder.tv_status.setText(getSendState(callInfo.getSendState()));
		// One or fewer receivers shows the single icon and hides the count. Larger groups show the
		// count and a position-based group icon.
		if(callInfo.getUserNum()<=1)
		{

            holder.tv_counts.setVisibility(View.GONE);
            holder.iv_icon.setImageResource(R.drawable.cbb_tzt_icon_single_green);
		}
		else
		{
            holder.tv_counts.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageResource(doGetIcon(position));
		}

		holder.tv_date.setText(DateUtil.getQyFormateDate("yyyyMMdd HH:mm:ss", callInfo.getSendTime()));
		holder.tv_content.setText(callInfo.getCallContent().trim());
		// Full-width commas between names are replaced with the enumeration comma "、" for display.
		String names = callInfo.getUserNames().replace("，", "、");
		holder.tv_receiver.setText(names);
		// The count is wrapped in parentheses, so a userNum of 5 shows "(5人)".
		holder.tv_counts.setText("(" + callInfo.getUserNum() + "人)");
		return convertView;
	}

	/**
	 * Cycles blue, yellow and pink by position modulo 3. For example, position 4 gives 4 % 3 = 1,
	 * which is yellow. Zero and negative positions give blue, and the recursion is at most one
	 * level deep.
	 */
	private int doGetIcon(int position)
    {
        if(position<=0)
        {
            return R.drawable.cbb_tzt_icon_group_blue;
        }
        else if(position==1)
        {
            return R.drawable.cbb_tzt_icon_group_yellow;
        }
        else if(position==2)
        {
            return R.drawable.cbb_tzt_icon_group_pink;
        }
        else
        {
            return doGetIcon(position%3);
        }
    }

	/**
	 * Maps states 0 to 3 to their labels. Any other value yields an empty string.
	 */
	private String getSendState(int state)
	{
		String stateStr = "";

		if (state == 0)
		{// 待发送
			stateStr = "待发送";
		}
		else if (state == 1)
		{// 发送中
			stateStr = "发送中";
		}
		else if (state == 2)
		{// 已发送
			stateStr = "已发送";
		}
		else if (state == 3)
		{// 已取消
			stateStr = "已取消";
		}
		return stateStr;
	}
	
	/**
	 * Compares the first four characters of today's "yyyyMMdd" date with the first four of
	 * sendTime. A null or empty sendTime returns false. A string shorter than four characters
	 * throws inside the try block, and the catch leaves the result false.
	 */
	private Boolean isYear(String sendTime)
	{
		Boolean result = false;
		if(sendTime != null && !"".equals(sendTime))
		{
			try
			{
				SimpleDateFormat f_send = new SimpleDateFormat("yyyyMMdd");
				Date date = new Date();
				String currentDate = f_send.format(date);
				Log.e("slj", "dangqian"+currentDate.substring(0, 4)+"send"+sendTime.substring(0, 4));
				if(currentDate.substring(0, 4).equals(sendTime.substring(0, 4)))
				{
					result = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
		
	}

	private class ViewHolder
	{
		TextView tv_status;
		TextView tv_content;
		ImageView iv_icon;
		TextView tv_date;
		TextView tv_receiver;
		TextView tv_counts;
	}
}
