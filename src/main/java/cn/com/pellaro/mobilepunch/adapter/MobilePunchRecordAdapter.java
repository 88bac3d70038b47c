/*
 * Shows PunchReport entries as timeline rows with time and position. The row at position 0 is
 * marked with blue text, a green bubble and a green dot, while every later row is grey. Which
 * entry is first depends only on the order of the list the caller passes, which the adapter keeps
 * by reference and never sorts.
 */
package cn.com.pellaro.mobilepunch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.mobilepunch.R;
import cn.com.pellaro.mobilepunch.entity.PunchReport;

import java.util.List;

public class MobilePunchRecordAdapter extends BaseAdapter {


    private Context context;
    private List<PunchReport> punchReports;

    public MobilePunchRecordAdapter(Context context, List<PunchReport> punchReports) {
        this.context = context;
        this.punchReports = punchReports;
    }

    @Override
    public int getCount() {
        return punchReports.size();
    }

    @Override
    public Object getItem(int position) {
        return punchReports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its four views are cached in the tag only when no recycled row
        // is given; a recycled row reuses its cached holder.
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_punch_clock_list, null);
            viewholder = new Viewholder();
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewholder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            viewholder.iv_rote = (ImageView) convertView.findViewById(R.id.iv_rote);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        PunchReport punchReport = punchReports.get(position);
        // The time must contain a colon. Text up to the last colon is kept, so "17:45:02" becomes
        // "17:45".
        viewholder.tv_time.setText(punchReport.getTime().subSequence(0, punchReport.getTime().lastIndexOf(":")));
        viewholder.tv_address.setText(punchReport.getPosition());
        // Both branches set all four styles because a row first built for position 0 can be
        // recycled for a later position, and vice versa. Setting only one branch would let the
        // blue and green look leak onto grey rows.
        if (position!=0){
            viewholder.tv_address.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
            viewholder.ll_address.setBackgroundResource(R.drawable.ic_punch_clock_dialog_white);
            viewholder.iv_rote.setImageResource(R.drawable.ic_punch_clock_grey_circle);
            viewholder.tv_time.setTextColor(context.getResources().getColor(R.color.text_color_gray_8));
        }else {
            viewholder.tv_address.setTextColor(context.getResources().getColor(R.color.blue_bg));
            viewholder.ll_address.setBackgroundResource(R.drawable.ic_punch_clock_dialog_green);
            viewholder.iv_rote.setImageResource(R.drawable.ic_punch_clock_green_circle);
            viewholder.tv_time.setTextColor(context.getResources().getColor(R.color.blue_bg));
        }
        return convertView;
    }

    /**
     * The separator view is not cached here, so its visibility is left as the layout inflates it.
     */
    private class Viewholder{
        private TextView tv_time;
        private TextView tv_address;
        private ImageView iv_rote;
        private LinearLayout ll_address;
    }
}
