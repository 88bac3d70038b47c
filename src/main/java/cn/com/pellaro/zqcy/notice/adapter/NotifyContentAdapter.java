/*
 * Binds a list of NotifyContent records to list rows, inflating the row layout once per recycled
 * view and keeping its child views in a holder. Each row shows the title, the content rendered
 * from HTML, the formatted update time joined with the user name, and an unread marker driven by
 * the read flag. addData appends to the same list the adapter reads, so callers append and then
 * refresh the view themselves.
 */
package cn.com.pellaro.zqcy.notice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.model.NotifyContent;

import com.example.zqcy_notices.R;
import com.pellaro.base.util.DateUtil;

import java.util.List;

public class NotifyContentAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, not copied, so addData and any outside change to this list alter what
     * getCount and getView return.
     */
    private List<NotifyContent> data;
    private int page = 0;
    private int pageSize = 20;

    public NotifyContentAdapter(Context context, List<NotifyContent> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Appends into the existing list without notifying, so notifyDataSetChanged must follow for
     * the rows to redraw.
     */
    public void addData(List<NotifyContent> data) {
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cbb_notice_item_notice_main_list, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_approver = (TextView) convertView.findViewById(R.id.tv_approver);
            holder.iv_unread = (ImageView) convertView.findViewById(R.id.iv_unread);
            // The holder goes under a resource-id key because the plain tag is later overwritten
            // with the record; keyed and plain tags are separate slots.
            convertView.setTag(R.string.cbb_notice_str_data_key, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.cbb_notice_str_data_key);
        }
        NotifyContent notify = data.get(position);
        holder.tv_title.setText(notify.getTitle());
        holder.tv_content.setText(Html.fromHtml(notify.getContent()));
        String date = "";
        try {
            // If the timestamp cannot be parsed or formatted, date stays empty and the row shows a
            // leading space followed by the user name.
            date = DateUtil.formatMDHM(DateUtil.getDate(notify.getUpdatedDatetime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_approver.setText(date + " " + notify.getUserName());
        // Only the exact value "Y" counts as read; any other flag value shows the unread marker.
        if (notify.getReadFlag().equals("Y")) {// 已读
            holder.iv_unread.setVisibility(View.INVISIBLE);
            System.out.println("已读");
        } else {// 未读
            holder.iv_unread.setVisibility(View.VISIBLE);
            System.out.println("未读");
        }
        // Code holding a row view can get its bound record back through getTag().
        convertView.setTag(notify);
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_approver;
        public ImageView iv_unread;
    }

}
