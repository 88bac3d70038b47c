/*
 * Binds a list of CallInfo records to list rows, inflating one row layout per record. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag. It then sets status text and
 * colour from the send state, and picks a single or group icon from the recipient count and row
 * position. It also fills in send time, trimmed content, receiver names and a head count. The list
 * passed in is held by reference, so its size and contents at each call decide what getCount and
 * getView return.
 */
package com.pellaro.zqcy.dxt.adpaternew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.base.util.DateUtil;
import com.pellaro.zqcy.dxt.R;
import com.pellaro.zqcy.dxt.model.CallInfo;
import com.pellaro.zqcy.dxt.utils.FormatTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeSMSListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 when the constructor receives null.
     */
    private List<CallInfo> listItem = new ArrayList<CallInfo>();
    private Context context;

    public NoticeSMSListAdapter(Context context, List<CallInfo> list) {
        if (list != null) {
            // Keeps the caller's list itself rather than a copy, so adding to or removing from it
            // changes what the adapter reports.
            listItem = list;
        }

        this.context = context;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; a recycled row already
        // carries its ViewHolder as its tag, so the findViewById calls are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cbb_dxt_item_ac_notice_sms_list, null);
            holder = new ViewHolder();

            holder.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_receiver = (TextView) convertView
                    .findViewById(R.id.tv_receiver);
            holder.tv_counts = (TextView) convertView
                    .findViewById(R.id.tv_counts);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CallInfo callInfo = listItem.get(position);
        // Colour follows the state: 0 is blue, 1 is green, and every other value, including 2 and
        // 3, is grey.
        if (callInfo.getSendState() == 0) {
            holder.tv_status.setTextColor(context.getResources().getColor(
                    R.color.blue_bg));
        } else if (callInfo.getSendState() == 1) {
            holder.tv_status.setTextColor(context.getResources().getColor(
                    R.color.text_color_green_status));
        } else {
            holder.tv_status.setTextColor(context.getResources().getColor(
                    R.color.text_color_gray_8));
        }
        holder.tv_status.setText(getSendState(callInfo.getSendState()));
        // One recipient or fewer gets the fixed single icon with the count hidden; larger groups
        // show the count and a coloured group icon chosen by row position.
        if (callInfo.getUserNum() <= 1) {
            holder.tv_counts.setVisibility(View.GONE);
            holder.iv_icon
                    .setImageResource(R.drawable.cbb_dxt_icon_single_green);
        } else {
            holder.tv_counts.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageResource(doGetIcon(position));
        }
        // Only writes the result of FormatTime.calTime to the log; the date shown on screen comes
        // from the next line.
        Log.i("sms_list_debug",FormatTime.getIntance().calTime(callInfo.getSendTime()));
        holder.tv_date.setText(DateUtil.getQyFormateDate("yyyyMMdd HH:mm:ss", callInfo.getSendTime()));
        holder.tv_content.setText(callInfo.getCallContent().trim());
        // Full-width commas in the name list are replaced with the ideographic comma 、 for
        // display.
        String userNames = callInfo.getUserNames().replace("，", "、");
        holder.tv_receiver.setText(userNames);
        // Wraps the count as (N人), so 5 recipients gives (5人).
        holder.tv_counts.setText("(" + callInfo.getUserNum() + "人)");
        return convertView;
    }

    /**
     * Turns a yyyyMMdd HH:mm:ss string into a short label: time only when its date part equals
     * today's, otherwise month, day and time. Null, empty or unparsable input yields an empty
     * string. For example, a same-day value ending 09:05:00 becomes 9:5, because the H and m
     * patterns drop leading zeros.
     */
    @SuppressLint("SimpleDateFormat")
    private CharSequence doGetSendDate(String noticeDate) {
        String sendTime = "";
        if (noticeDate != null && !"".equals(noticeDate)) {
            try {

                SimpleDateFormat sendFDate = new SimpleDateFormat(
                        "yyyyMMdd HH:mm:ss");

                SimpleDateFormat formatTimeDate = new SimpleDateFormat("H:m");
                SimpleDateFormat formatDayTimeDate = new SimpleDateFormat(
                        "M月d日 H:m");

                Date currentDate = new Date();
                String currentDateStr = sendFDate.format(currentDate);
                String[] currentDateStrArr = currentDateStr.split(" ");

                String[] noticeDateArr = noticeDate.split(" ");
                // Compares only the text before the first space, so the same-day test is a string
                // match on the yyyyMMdd part.
                if (currentDateStrArr[0].equals(noticeDateArr[0])) {
                    sendTime = formatTimeDate.format(sendFDate
                            .parse(noticeDate));
                } else {
                    sendTime = formatDayTimeDate.format(sendFDate
                            .parse(noticeDate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sendTime;
    }

    /**
     * Cycles blue, yellow and pink by position. Positions 3 and above recurse once with position %
     * 3, so 7 gives 1 and yellow; zero and negatives give blue.
     */
    private int doGetIcon(int position) {
        int iconResult = 0;
        if (position <= 0) {
            iconResult = R.drawable.cbb_dxt_icon_group_blue;
        } else if (position == 1) {
            iconResult = R.drawable.cbb_dxt_icon_group_yellow;
        } else if (position == 2) {
            iconResult = R.drawable.cbb_dxt_icon_group_pink;
        } else {
            iconResult = doGetIcon(position % 3);
        }
        return iconResult;
    }

    /**
     * Maps states 0 to 3 to fixed labels (pending, sending, sent, cancelled); any other value
     * gives an empty string.
     */
    private String getSendState(int sendState) {

        String stateStr = "";
        if (sendState == 0) {
            stateStr = "待发送";
        } else if (sendState == 1) {
            stateStr = "发送中";
        } else if (sendState == 2) {
            stateStr = "已发送";
        } else if (sendState == 3) {
            stateStr = "已取消";
        }
        return stateStr;
    }

    /**
     * Caches the six child views of one row so rebinding skips repeated lookups.
     */
    private class ViewHolder {
        TextView tv_status;
        TextView tv_receiver;
        TextView tv_date;
        TextView tv_content;
        ImageView iv_icon;
        TextView tv_counts;
    }

}
