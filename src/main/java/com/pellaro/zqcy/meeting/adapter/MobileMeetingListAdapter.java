/*
 * Turns each Meeting in a list shared with the activity into a row. The row shows a status label
 * and colour, the joined attendee names, the attendee count, the meeting pass, the formatted open
 * date and a time span worked out from the meeting's state. The adapter listens for clicks on
 * every row. It reads the clicked Meeting back from a keyed view tag and, through the activity's
 * goToPage, opens a monitoring screen for state 3 or a details screen otherwise. The activity
 * fills the shared list and calls notifyDataSetChanged.
 */
package com.pellaro.zqcy.meeting.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.base.util.DateUtil;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.activity.MeetingDetailsActivity;
import com.pellaro.zqcy.meeting.activity.MeetingListActivity;
import com.pellaro.zqcy.meeting.activity.MobileMeetingMonitoringActivity;
import com.pellaro.zqcy.meeting.model.Meeting;
import com.pellaro.zqcy.meeting.model.MeetingUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MobileMeetingListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Must be a MeetingListActivity, since onClick casts it to call goToPage.
     */
    private Context context;
    /**
     * The caller's own list, so getCount follows whatever the activity adds or clears before
     * notifyDataSetChanged.
     */
    private List<Meeting> data;

    public MobileMeetingListAdapter(Context context, List<Meeting> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position, not the Meeting; rows carry their Meeting in a keyed view tag
        // instead.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnimationSet animationSet = new AnimationSet(true);
        // The hourglass icon spins from 0 to 180 degrees around its centre once per second,
        // restarting endlessly (a repeat count of -1 is Animation.INFINITE).
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(rotateAnimation);
        final Meeting meeting = data.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_mobile_meeting_list, null);
            holder = new ViewHolder();
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_attenders = (TextView) convertView.findViewById(R.id.tv_attenders);
            holder.tv_beginTime = (TextView) convertView.findViewById(R.id.tv_beginTime);
            holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
            holder.tv_meetingId = (TextView) convertView.findViewById(R.id.tv_meetingId);
            holder.tv_time_sum = (TextView) convertView.findViewById(R.id.tv_time_sum);
            holder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.iv_hopper = (ImageView) convertView.findViewById(R.id.iv_hopper);
            // Started only on a newly inflated row; a recycled row keeps the animation already
            // running on its icon.
            holder.iv_hopper.startAnimation(animationSet);
            // The holder goes in the plain tag, and the Meeting is stored later under a keyed tag,
            // so both fit on one view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String openDate = meeting.getMeetingOpenDate();
        String nowDate = meeting.getNowDate();
        String startDate = meeting.getStartTime();
        String endDate = meeting.getMeetingEndDate();
        List<MeetingUser> users = meeting.getMeetingUsers();
        StringBuilder builder = new StringBuilder();
        // getMeetingUsers must not return null. Names are joined with "、" and the final separator
        // is cut by removing one character, so users A and B give "A、B、" and then "A、B".
        for (MeetingUser user : users) {
            builder.append(user.getUserName()).append("、");
        }
        String userNames = "";
        if (builder.length() > 0) {
            userNames = builder.toString().substring(0, builder.length() - 1);
        }
        String meetingPass = meeting.getMeetingPass();
        int state = meeting.getState();

        // All four date strings from the server must match this pattern, or the parse throws and
        // the open date is shown as received.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

        String timeStr;
        // "0秒" remains for states other than 1–3, and for a completed meeting that lacks a start
        // or end time.
        timeStr = "0秒";
        try {
            // State 2 measures end minus start, state 1 the time left until opening (open minus
            // now), and state 3 the time since opening (now minus open). All use the server's
            // nowDate, not the device clock.
            if (meeting.getState() == 2) {
                if (startDate == null || endDate == null) {
                    timeStr = "0秒";
                } else {
                    Date startTime = sdf.parse(startDate);//开始日期
                    Date endTime = sdf.parse(endDate);// 结束日期
                    long start = startTime.getTime();
                    long end = endTime.getTime();
                    long back = end - start;
                    timeStr = getTimeStr(back);//结束时间减开始时间
                }
            } else if (meeting.getState() == 1) {
                Date startTime = sdf.parse(nowDate);//当前
                Date endTime = sdf.parse(openDate);//开会时间
                long start = startTime.getTime();
                long end = endTime.getTime();
                long back = end - start;
                timeStr = getTimeStr(back);//开会时间-当前
            } else if (meeting.getState() == 3) {
                Date startTime = sdf.parse(openDate);//开会时间
                Date endTime = sdf.parse(nowDate);//当前
                long start = startTime.getTime();
                long end = endTime.getTime();
                long back = end - start;
                timeStr = getTimeStr(back);//当前-开会时间
            }
            // Skipped when any parse above throws ParseException, so the catch then shows the
            // open date unformatted.
            openDate = DateUtil.getQyFormateDate("yyyyMMdd HH:mm:ss", openDate);//格式化开会时间
            holder.tv_beginTime.setText(openDate);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_beginTime.setText(openDate);
        }
        holder.tv_attenders.setText(userNames);
        holder.tv_counts.setText("(" + users.size() + "人)");
        holder.tv_meetingId.setText(meetingPass);
        // Only state 1 shows the time block, prefixed with "余". States 2, 3 and 4 hide it and
        // differ only in label and colour.
        if (state == 1) {
            holder.tv_status.setText("未开始");
            holder.tv_time_sum.setText("余" + timeStr);//剩余时间
            holder.tv_time_sum.setVisibility(View.VISIBLE);
            holder.tv_status.setTextColor(context.getResources().getColorStateList(R.color.blue_bg));
            holder.ll_time.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            holder.tv_time_sum.setVisibility(View.GONE);
            holder.tv_status.setText("进行中");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.text_color_green_status));
            holder.ll_time.setVisibility(View.GONE);
        } else if (state == 2) {
            holder.tv_time_sum.setVisibility(View.GONE);
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(context.getResources().getColorStateList(R.color.text_color_orange));
            holder.ll_time.setVisibility(View.GONE);
        } else if (state == 4) {
            holder.tv_time_sum.setVisibility(View.GONE);
            holder.tv_status.setText("已取消");
            holder.tv_status.setTextColor(context.getResources().getColorStateList(R.color.text_color_gray_8));
            holder.ll_time.setVisibility(View.GONE);
        }
        // One listener serves every row. The Meeting stored under the layout id key tells onClick
        // which row was tapped.
        convertView.setOnClickListener(this);
        convertView.setTag(R.layout.item_mobile_meeting_list, meeting);


        return convertView;
    }

    private class ViewHolder {
        TextView tv_beginTime;//开会时间
        TextView tv_time_sum;//剩余时间
        TextView tv_status;//会议状态
        TextView tv_attenders;//参会人员
        TextView tv_counts;//参会人数
        TextView tv_meetingId;//会议ID
        LinearLayout ll_time;//剩余时间区块
        ImageView iv_hopper;//漏斗显示样式
    }

    /**
     * Reduces a millisecond span to its largest non-zero unit, truncated: years as 365-day blocks,
     * then days, hours, minutes, seconds. For example, 90,000,000 ms (25 h) gives "1天", 5,400,000
     * ms gives "1小时", 150,000 ms gives "2分钟" and 45,000 ms gives "45秒". Zero or a negative span
     * gives "0秒".
     */
    private String getTimeStr(long back) {
        String timeStr;
        if (back > 0) {
            // Years count whole 365-day blocks, so 400 days gives "1年" and 364 days falls through
            // to "364天".
            if ((back / (24 * 60 * 60 * 1000) / 365) != 0) {
                int y = (int) (back / (24 * 60 * 60 * 1000) / 365);
                timeStr = y + "年";
            } else if (back / (1000 * 3600 * 24) != 0) {
                int day = (int) (back / (1000 * 3600 * 24));
                timeStr = day + "天";
            } else if ((back / (1000 * 3600)) != 0) {
                int h = (int) (back / (1000 * 3600));
                if (h < 0) {//小于零转成正数
                    h *= -1;
                }
                int min = (int) (back % (1000 * 3600) / (1000 * 60));
                if (min < 0) {
                    min *= -1;
                }
                timeStr = h + "小时";
            } else if ((back % (1000 * 3600) / (1000 * 60)) != 0) {
                //不到一小时显示
                int m = (int) (back % (1000 * 3600) / (1000 * 60));
                if (m < 0) {
                    m *= -1;
                }
                timeStr = m + "分钟";
            } else {
                // Reached only for spans under a minute, so the remainder here is the whole span
                // in seconds.
                int sec = (int) (back % (1000 * 3600) % (1000 * 60) / 1000);
                timeStr = sec + "秒";
            }
        } else {
            timeStr = "0秒";
        }
        return timeStr;
    }

    @Override
    public void onClick(View v) {
        // Put there by getView for this row; it is the Meeting shown when the row was last bound.
        Meeting meeting = (Meeting) v.getTag(R.layout.item_mobile_meeting_list);
        MeetingListActivity activity = (MeetingListActivity) context;
        // In-progress meetings (state 3) pass the whole Meeting serialized by Gson as JSON under
        // "meeting". Every other state passes only the id, as a string, and the state.
        if (meeting.getState() == 3) {
            Gson gson = new Gson();
            Bundle b = new Bundle();
            String jsonM = gson.toJson(meeting);
            b.putString("meeting", jsonM);
            activity.goToPage(MobileMeetingMonitoringActivity.class, b, false);

        } else {
            Bundle b = new Bundle();
            b.putString("meetingId", String.valueOf(meeting.getMeetingId()));
            b.putInt("meetingState", meeting.getState());
            activity.goToPage(MeetingDetailsActivity.class, b, false);
        }
    }
}
