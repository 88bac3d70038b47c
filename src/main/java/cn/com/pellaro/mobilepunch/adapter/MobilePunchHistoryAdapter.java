/*
 * Lists PunchReport entries as timeline rows, each showing the punch time cut to hours and minutes
 * and the reported position. Every row gets the same grey styling. It shares its row layout with
 * MobilePunchRecordAdapter, which highlights its first row, so this adapter resets colours, bubble
 * background, dot icon and separator on every bind. The list is held by reference, not copied.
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

public class MobilePunchHistoryAdapter extends BaseAdapter {


    private Context context;
    private List<PunchReport> punchReports;

    public MobilePunchHistoryAdapter(Context context, List<PunchReport> punchReports) {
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
        // A row is inflated and its five child views are cached in the tag only when nothing is
        // passed in for reuse; otherwise the cached holder is read back from the tag.
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_punch_clock_list, null);
            viewholder = new Viewholder();
            viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewholder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewholder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            viewholder.iv_rote = (ImageView) convertView.findViewById(R.id.iv_rote);
            viewholder.v_solder = convertView.findViewById(R.id.v_solder);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // The separator is made visible on every bind, and nothing here hides it, so each row
        // shows it whatever state a recycled view was in.
        viewholder.v_solder.setVisibility(View.VISIBLE);
        PunchReport punchReport = punchReports.get(position);
        // Requires the time to contain a colon. It keeps everything before the last one, so
        // "08:30:15" shows as "08:30".
        viewholder.tv_time.setText(punchReport.getTime().subSequence(0, punchReport.getTime().lastIndexOf(":")));
        viewholder.tv_address.setText(punchReport.getPosition());
        // Styles are set unconditionally so a recycled row never keeps another row's look.
        viewholder.tv_address.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
        viewholder.ll_address.setBackgroundResource(R.drawable.ic_punch_clock_dialog_white);
        viewholder.iv_rote.setImageResource(R.drawable.ic_punch_clock_grey_circle);
        viewholder.tv_time.setTextColor(context.getResources().getColor(R.color.text_color_gray_8));
        return convertView;
    }

    /**
     * Unlike the record adapter's holder, this one also caches the separator view.
     */
    private class Viewholder{

        private View v_solder;
        private TextView tv_time;
        private TextView tv_address;
        private ImageView iv_rote;
        private LinearLayout ll_address;
    }
}
