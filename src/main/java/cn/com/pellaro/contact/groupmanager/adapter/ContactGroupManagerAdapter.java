/*
 * Shows each DBGroupInfo as a row with its name and member count, and opens
 * ContactGroupManagerEditActivity for a group when its row is tapped. getView reuses row views
 * through a Viewholder kept under a keyed tag and stores the bound group in the row layout's tag
 * so the click handler knows which group to open.
 */
package cn.com.pellaro.contact.groupmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.groupmanager.activity.ContactGroupManagerEditActivity;
import cn.com.pellaro.contact.model.DBGroupInfo;

import java.util.List;

public class ContactGroupManagerAdapter extends BaseAdapter {

    private Context mContext;
    private List<DBGroupInfo> list;

    public ContactGroupManagerAdapter(Context context, List<DBGroupInfo> list) {
        super();
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the DBGroupInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(mContext,
                    R.layout.android_contact_xzry_item_group_manage, null);
            holder = new Viewholder();
            holder.rl_item = (RelativeLayout) convertView
                    .findViewById(R.id.rl_item);
            holder.tv_groupname = (TextView) convertView
                    .findViewById(R.id.tv_groupName);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(R.string.data_key, holder);
        } else {
            holder = (Viewholder) convertView.getTag(R.string.data_key);
        }
        DBGroupInfo dbGroupInfo = list.get(position);
        holder.tv_groupname.setText(dbGroupInfo.getGroupName());
        // The count comes from splitting the comma-separated member ids: "3,7,9" gives "(3人)",
        // while a null or empty string shows a bare "0" without brackets.
        if (dbGroupInfo.getUserIdstr() == null
                || "".equals(dbGroupInfo.getUserIdstr())) {
            holder.tv_num.setText("0");
        } else {
            holder.tv_num.setText("(" + dbGroupInfo.getUserIdstr().split(",").length
                    + "人)");
        }
        // The listener reads the group from the view's tag when clicked, so a recycled row opens
        // the group it is currently bound to.
        holder.rl_item.setTag(dbGroupInfo);
        holder.rl_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DBGroupInfo dbgroup = (DBGroupInfo) v.getTag();
                Intent intent = new Intent(mContext,
                        ContactGroupManagerEditActivity.class);
                // The edit screen receives the group id under the extra key "groupId".
                intent.putExtra("groupId", dbgroup.getGroupId());
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    private class Viewholder {
        RelativeLayout rl_item;
        TextView tv_groupname;
        TextView tv_num;
    }
}
