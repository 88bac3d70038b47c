/*
 * Shows each UnitInfo as a row with the unit name, its member total in parentheses and an issuer
 * name, reusing recycled row views through a holder kept as the view's tag. setData swaps the list
 * reference, and a null list yields zero rows.
 */
package cn.com.pellaro.zqcy.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pellaro.zqcy.notice.model.UnitInfo;

import com.example.zqcy_notices.R;

import java.util.List;

public class RangeAdapter extends BaseAdapter {
    private Context context;
    private List<UnitInfo> ranges;

    public RangeAdapter(Context context, List<UnitInfo> ranges) {
        this.context = context;
        this.ranges = ranges;
    }

    @Override
    public int getCount() {
        return ranges != null ? ranges.size() : 0;
    }

    /**
     * Replaces the list without notifying; callers refresh the view themselves after calling this.
     */
    public void setData(List<UnitInfo> ranges) {
        this.ranges = ranges;
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.cbb_notice_item_notice_detail_area, null);
            holder = new ViewHolder();
            holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            holder.tv_usernum = (TextView) convertView.findViewById(R.id.tv_usernum);
            holder.tv_usernames = (TextView) convertView.findViewById(R.id.tv_usernames);
            // The plain tag is free here because nothing else is tagged on these rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnitInfo info = ranges.get(position);
        holder.tv_group.setText(info.getUnitName());
        // For example, a total of 12 renders as "(12人)".
        holder.tv_usernum.setText("(" + info.getUnitTotal() + "人)");
        holder.tv_usernames.setText(info.getIssuerName());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_group;
        TextView tv_usernum;
        TextView tv_usernames;
    }

}
