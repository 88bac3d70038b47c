/*
 * Feeds a list view with selectable place rows, where each row shows a ComplanyPoiInfo's point
 * name and address plus a selected or unselected flag icon chosen from its checked state. The
 * constructor keeps the caller's list reference rather than a copy, so changes the caller makes to
 * the items or their checked flags appear once the list view redraws its rows.
 */
package cn.com.pellaro.mobilepunch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.mobilepunch.R;
import cn.com.pellaro.mobilepunch.entity.ComplanyPoiInfo;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {


    private Context context;
    private List<ComplanyPoiInfo> complanyPoiInfos;

    public CompanyAdapter(Context context, List<ComplanyPoiInfo> selectList) {
        this.context = context;
        this.complanyPoiInfos = selectList;
    }

    @Override
    public int getCount() {
        return complanyPoiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return complanyPoiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A fresh row is inflated, and its three child views are cached in a
        // Viewholder tag, only when no old row is passed in. A reused row gets its holder back
        // from the tag, and every shown field is then rewritten so no earlier item's data stays
        // visible.
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_punch_clock_select_potion, null);
            viewholder = new Viewholder();
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
            viewholder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        ComplanyPoiInfo complanyPoiInfo = complanyPoiInfos.get(position);
        viewholder.tv_name.setText(complanyPoiInfo.getPoiInfo().name);
        viewholder.tv_address.setText(complanyPoiInfo.getPoiInfo().address);
        // Both branches set the icon because a recycled row may still show the other state.
        if (complanyPoiInfo.isChecked()) {
            viewholder.iv_flag.setImageResource(R.drawable.survey_select);
        } else {
            viewholder.iv_flag.setImageResource(R.drawable.survey_noselect);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class Viewholder {

        public TextView tv_name;
        public ImageView iv_flag;
        public TextView tv_address;
    }
}
