/*
 * Binds AllWapNotify items to rows showing the subject, the content with spaces stripped and an
 * image, and makes each row open AnnouncementLookActivity. The click sends the item as JSON made
 * by Gson together with the login id, column flag and two display flags given at construction, so
 * these settings pass unchanged from the adapter to the detail screen. Rows are recycled through a
 * Holder kept under a resource-id tag, and the title colour, image and row background are set
 * again on each bind from the current item's fields.
 */
package com.pellaro.cbb.libannounce.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.activity.AnnouncementLookActivity;
import com.pellaro.cbb.libannounce.entity.AllWapNotify;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewProductIndexAdapter extends BaseAdapter {
    private List<AllWapNotify> _allWapNotifys;
    private Context _context;
    /**
     * One Gson instance turns the clicked item into the JSON string put in the intent.
     */
    private Gson gson = new Gson();
    private FinalBitmap fb;
    /**
     * These four values are not used for display here; they are only copied into every intent the
     * rows start.
     */
    private int loginId;
    private int columnFlag;
    private boolean isShowAttach;
    private boolean isShowShare;

    public NewProductIndexAdapter(Context c, List<AllWapNotify> allWapNotifys, int loginId, int columnFlag,
            boolean isShowAttach, boolean isShowShare) {
        _allWapNotifys = allWapNotifys;
        _context = c;
        fb = FinalBitmap.create(_context);
        this.loginId = loginId;
        this.columnFlag = columnFlag;
        this.isShowAttach = isShowAttach;
        this.isShowShare = isShowShare;
    }

    @Override
    public int getCount() {
        return _allWapNotifys.size();
    }

    @Override
    public Object getItem(int idx) {
        return _allWapNotifys.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(_context).inflate(R.layout.cbb_annd_item_xinpinhui_list, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_view2);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_view1);
            holder.iv_view1 = (ImageView) convertView.findViewById(R.id.iv_view1);
            holder.rl_notice = (RelativeLayout) convertView.findViewById(R.id.rl_notice);
            holder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
            convertView.setTag(R.string.cbb_ann_app_name, holder);
        } else {
            holder = (Holder) convertView.getTag(R.string.cbb_ann_app_name);
        }

        final AllWapNotify allWapNotify = _allWapNotifys.get(position);
        holder.tv_title.setText(allWapNotify.getSubject());
        // 去掉内容中的空格和 &nbsp;
        String content = allWapNotify.getContent().replace(" ", "").replace("&nbsp;", "").toString();
        holder.tv_content.setText(content);
        // A sign-check of "1" draws the title grey, any other value black, and both branches reset
        // the colour left by a recycled row.
        if (_allWapNotifys.get(position).getIsSignCheck().equals("1")) {
            holder.tv_title.setTextColor(Color.parseColor("#888888"));
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#000000"));
        }

        // Any image value other than the empty string goes to FinalBitmap; an empty one shows the
        // default photo instead.
        if (!"".equals(allWapNotify.getImage())) {
            holder.iv_view1.setVisibility(View.VISIBLE);

            fb.display(holder.iv_view1, allWapNotify.getImage());
        } else {
            holder.iv_view1.setImageResource(R.drawable.cbb_ann_icon_moren_photo);

        }

        // A new listener is set on every bind, replacing the one from the row's previous item, and
        // it captures the final local item so a click opens the item now shown.
        holder.rl_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(_context, AnnouncementLookActivity.class);
                // Extras are read by key, so the receiving activity must use these exact names and
                // types to recover the values.
                intent.putExtra("NoticeListInfo", gson.toJson(allWapNotify));
                intent.putExtra("loginId", loginId);
                intent.putExtra("columnFlag", columnFlag);
                intent.putExtra("isShowAttach", isShowAttach);
                intent.putExtra("isShowShare", isShowShare);
                _context.startActivity(intent);
            }
        });

        // An IsTop of "1" gives the highlighted background and anything else white; setting both
        // cases keeps recycled rows from keeping the old colour.
        if (allWapNotify.getIsTop().equals("1")) {

            holder.rl_notice.setBackgroundResource(R.color.cbb_ann_bg_click_qianlan);

        } else {
            holder.rl_notice.setBackgroundResource(R.color.cbb_ann_white);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated row.
     */
    class Holder {

        TextView tv_title;
        TextView tv_content;
        ImageView iv_view1;
        RelativeLayout rl_notice;
        ImageView iv_top;
        ImageView iv_hot;
    }
}
