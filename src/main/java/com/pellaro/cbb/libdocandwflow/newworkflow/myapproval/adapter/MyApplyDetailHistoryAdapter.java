/*
 * Draws an approval history as a vertical timeline, one ApproveHistory per row, starting from the
 * first element of the list. A row's circle, connector and text colours depend on its own state
 * and, after the first row, on the previous row's state. A state of "0" draws the step gray and
 * hides the approver name; any other state draws it green and shows the name. When the last
 * entry's task name contains 结束, that row collapses to its circle only. The opinion line shows
 * content, else advice, else the placeholder 无.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.ApproveHistory;

import java.util.List;

/**
 * 
 * @Description 审批历史列表的adapter
 * 
 */
public class MyApplyDetailHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getView also reads the element just before the current position, so order
     * matters.
     */
    private List<ApproveHistory> History;

    public MyApplyDetailHistoryAdapter(Context context, List<ApproveHistory> HistoryTemp) {
        this.History = HistoryTemp;
        this.context = context;
    }

    @Override
    public int getCount() {
        return History.size();
    }

    @Override
    public Object getItem(int position) {
        return History.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cbb_daw_item_activity_myapply_main_list_detail_history, null);
            holder = new ViewHolder();
            holder.iv_leftRect = (ImageView) convertView.findViewById(R.id.iv_leftRect);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_hisTime = (TextView) convertView.findViewById(R.id.tv_hisTime);
            holder.tv_opinion = (TextView) convertView.findViewById(R.id.tv_opinion);
            holder.tv_opinion_advice = (TextView)convertView.findViewById(R.id.tv_opinion_advice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApproveHistory entity = History.get(position);
        // This stays null only at position 0, where the middle-row block below does not run.
        ApproveHistory entity_before = null;
        if(position > 0){
            entity_before = History.get(position-1);
        }
        holder.tv_title.setText(entity.getTaskName());
        // Non-empty, non-null content is shown first. Otherwise advice is shown unless it equals
        // "". Otherwise the placeholder is shown.
        if(!"".equals(entity.getContent()) && null != entity.getContent()){
            holder.tv_opinion.setText(entity.getContent());
        }else if(!"".equals(entity.getAdvice())){
            holder.tv_opinion.setText(entity.getAdvice());
        }else{
            holder.tv_opinion.setText("无");
        }
        holder.tv_name.setText(entity.getApprover());
        // Empty or null times show as blank; others are formatted by Tools.formatDateForHistory.
        if(!"".equals(entity.getTime()) && null != entity.getTime()){
            holder.tv_hisTime.setText(Tools.formatDateForHistory(entity.getTime()));
        }else{
            holder.tv_hisTime.setText("");
        }
        // 第一个
        if (position == 0) {
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.VISIBLE);
            if ("0".equals(entity.getState())) {
                holder.tv_name.setVisibility(View.GONE);
                holder.iv_circle.setImageResource(R.drawable.icon_history_circle_gray);
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.icon_history_color_gray));
                holder.tv_opinion_advice.setTextColor(context.getResources().getColor(R.color.text_color_gray_c1));
                holder.tv_opinion.setTextColor(context.getResources().getColor(R.color.text_color_gray_c1));
                holder.iv_leftRect.setBackgroundResource(R.drawable.icon_history_rect_green);
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.icon_history_color_green));
                holder.iv_circle.setImageResource(R.drawable.icon_history_circle_green);
                holder.tv_opinion_advice.setTextColor(context.getResources().getColor(R.color.icon_history_color_black));
                holder.tv_opinion.setTextColor(context.getResources().getColor(R.color.icon_history_color_black));
                holder.iv_leftRect.setBackgroundResource(R.drawable.icon_history_rect_green);
            }
        }

        // 中间的格子
        Log.i("position",position+"****");
        // ListView only asks for positions below the list size, so this block runs for every row
        // after the first. It also resets the visibilities a recycled end row may have hidden.
        if(position > 0 && position <= History.size()-1) {
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.VISIBLE);
            if ("0".equals(entity.getState())) {
                holder.tv_name.setVisibility(View.GONE);
                // A pending step after another pending step gets a gray circle; a pending step
                // right after a non-pending one gets a black circle. For example, states 1, 0, 0
                // draw green, black, gray.
                if("0".equals(entity_before.getState())){
                    holder.iv_circle.setImageResource(R.drawable.icon_history_circle_gray);
                    holder.iv_leftRect.setBackgroundResource(R.drawable.icon_history_rect_gray);
                }else{
                    holder.iv_circle.setImageResource(R.drawable.icon_history_circle_black);
                    holder.iv_leftRect.setBackgroundResource(R.drawable.icon_history_rect_gray);
                }
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.icon_history_color_gray));
                holder.tv_opinion_advice.setTextColor(context.getResources().getColor(R.color.text_color_gray_c1));
                holder.tv_opinion.setTextColor(context.getResources().getColor(R.color.text_color_gray_c1));
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.icon_history_color_green));
                holder.iv_circle.setImageResource(R.drawable.icon_history_circle_green);
                holder.tv_opinion_advice.setTextColor(context.getResources().getColor(R.color.icon_history_color_black));
                holder.tv_opinion.setTextColor(context.getResources().getColor(R.color.icon_history_color_black));
                holder.iv_leftRect.setBackgroundResource(R.drawable.icon_history_rect_green);
            }
        }
        // 有结束节点时，只显示一个circle图片，不显示底部格子
        if (position == History.size() - 1 && entity.getTaskName().contains("结束")) {
            holder.ll_content.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
            if ("0".equals(entity.getState())) {
                // entity_before is null when the list has a single entry, and that case gets the
                // gray circle.
                if(entity_before == null || "0".equals(entity_before.getState())){
                    holder.iv_circle.setImageResource(R.drawable.icon_history_circle_gray);
                }else{
                    holder.iv_circle.setImageResource(R.drawable.icon_history_circle_green);
                }
            } else {
                holder.iv_circle.setImageResource(R.drawable.icon_history_circle_green);
            }
        }

        return convertView;
    }

    /**
     * Cached child views of one history row, attached to the row through setTag.
     */
    private class ViewHolder {
        ImageView iv_circle;
        ImageView iv_leftRect;
        TextView tv_title;
        TextView tv_name;
        TextView tv_hisTime;
        TextView tv_opinion;
        TextView tv_opinion_advice;
        LinearLayout ll_content;
    }
}
