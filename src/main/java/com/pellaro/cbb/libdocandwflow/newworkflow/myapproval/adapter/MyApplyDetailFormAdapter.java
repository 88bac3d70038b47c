/*
 * Renders workflow form fields as list rows in one of two layouts. getItemViewType picks a compact
 * title/value row, or a larger row for values longer than 30 characters. getViewTypeCount declares
 * both layouts, so a recycled view always carries the holder for its own type. A field of type
 * approve that can be edited makes its whole row open NewOpinionOrHistoryActivity, passing the row
 * position, the field name, and the userId and instanceId given to the constructor. Compact
 * approve rows also show a button that starts the same activity. Checkbox fields show a disabled
 * CheckBox instead of text.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.activity.NewOpinionOrHistoryActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;

import java.util.List;

// 内容区域
public class MyApplyDetailFormAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount, getItem, getView and getItemViewType all index into this same
     * list.
     */
    private List<HtmlElement> detailList;
    // 分为小表单和大表单两种
    private final int FORM_SMALL = 0;
    /**
     * Together with FORM_SMALL, these are the values getItemViewType returns. ListView requires
     * them to lie between 0 and getViewTypeCount() - 1, hence 0 and 1 with a count of 2.
     */
    private final int FORM_LARGE = 1;

    private int userId;//保存当前表单用户id
    /**
     * Passed unchanged as the "instanceId" extra; userId goes as the int extra "userId".
     */
    private String instanceId;//保存当前表单实例id

    // 小表单view
    private class ViewHolder_Small {
        TextView tv_title;
        TextView tv_value;
        TextView tv_value_btn;
        CheckBox cbg_workflow_content_item_value;
    }

    // 大表单view
    private class ViewHolder_Large {
        TextView tv_largeTitle;
        TextView tv_largeValue;
        ImageView iv_more;
    }

    public MyApplyDetailFormAdapter(Context context, List<HtmlElement> detailTemp, int userId, String instanceId) {
        this.context = context;
        this.detailList = detailTemp;
        this.userId = userId;
        this.instanceId = instanceId;
    }

    @Override
    public int getCount() {
        return detailList.size();
    }

    @Override
    public Object getItem(int position) {
        return detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is filled in; the other stays null and is never
        // touched.
        ViewHolder_Small holder_Small = null;
        ViewHolder_Large holder_Large = null;
        // The type is computed before inspecting convertView because ListView only hands back a
        // view of the same type. That is what makes the tag casts below match.
        int type = getItemViewType(position);
        // 1 判断显示内容 2 初始化convertView
        if (null == convertView) {
            switch (type) {
                case FORM_SMALL:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.cbb_daw_item_activity_myapply_main_list_detail_form, null);
                    holder_Small = new ViewHolder_Small();
                    holder_Small.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder_Small.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                    holder_Small.tv_value_btn = (TextView) convertView.findViewById(R.id.tv_value_btn);
                    holder_Small.cbg_workflow_content_item_value = (CheckBox) convertView
                            .findViewById(R.id.cbg_workflow_content_item_value);
                    convertView.setTag(holder_Small);
                    break;
                case FORM_LARGE:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.cbb_daw_item_activity_myapply_main_list_detail_form_more, null);
                    holder_Large = new ViewHolder_Large();
                    holder_Large.tv_largeTitle = (TextView) convertView.findViewById(R.id.tv_largeTitle);
                    holder_Large.tv_largeValue = (TextView) convertView.findViewById(R.id.tv_largeValue);
                    holder_Large.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
                    convertView.setTag(holder_Large);
                    break;
            }
        } else {
            switch (type) {
                case FORM_SMALL:
                    holder_Small = (ViewHolder_Small) convertView.getTag();
                    break;
                case FORM_LARGE:
                    holder_Large = (ViewHolder_Large) convertView.getTag();
                    break;
            }
        }
        // 3 根据条件－点击跳转、判断显示样式等
        final HtmlElement entity = detailList.get(position);
        // htmlType must not be null. Only editable approve fields make the whole row clickable.
        if (entity.getHtmlType().equals("approve") && entity.isCanEdit()) {
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewOpinionOrHistoryActivity.class);
                    // The position goes as a String, for example "3"; opinionType is fixed at 1
                    // and editorId carries the field's display name.
                    intent.putExtra("workflow_position", position + "");
                    intent.putExtra("opinionType", 1);
                    intent.putExtra("editorId", entity.getCnName());
                    intent.putExtra("userId", userId);
                    intent.putExtra("instanceId", instanceId);
                    context.startActivity(intent);
                }
            });
        } else {
            // The listener is cleared because recycled rows may still hold one from an approve
            // row. setOnClickListener makes a view clickable even with a null listener, so
            // clickable is reset afterwards.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        switch (type) {
            case FORM_SMALL:
                holder_Small.tv_title.setText(entity.getCnName());
                holder_Small.tv_value.setText(entity.getValue());
                // Checkbox fields hide the text value and show the CheckBox instead. Every other
                // type restores the text and hides the CheckBox, which matters when a row is
                // recycled.
                if (entity.getHtmlType().equals("checkbox")) {
                    holder_Small.tv_value.setVisibility(View.GONE);
                    holder_Small.cbg_workflow_content_item_value.setVisibility(View.VISIBLE);
                    // "undefined" or an empty value unchecks the box and "checked" checks it; any
                    // other value leaves the box's current state.
                    if("undefined".equals(entity.getValue()) || "".equals(entity.getValue())){
                        holder_Small.cbg_workflow_content_item_value.setChecked(false);
                    }else if("checked".equals(entity.getValue())){
                        holder_Small.cbg_workflow_content_item_value.setChecked(true);
                    }
                    // 设置checkbox不可点击
                    holder_Small.cbg_workflow_content_item_value.setEnabled(false);
                } else {
                    holder_Small.tv_value.setVisibility(View.VISIBLE);
                    holder_Small.cbg_workflow_content_item_value.setVisibility(View.GONE);
                }
                // The button appears for every approve field, whether or not it can be edited, and
                // opens the same activity as the row click.
                if (entity.getHtmlType().equals("approve")) {
                    holder_Small.tv_value_btn.setVisibility(View.VISIBLE);
                    holder_Small.tv_value_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewOpinionOrHistoryActivity.class);
                            intent.putExtra("workflow_position", position + "");
                            intent.putExtra("opinionType", 1);
                            intent.putExtra("editorId", entity.getCnName());
                            intent.putExtra("userId", userId);
                            intent.putExtra("instanceId", instanceId);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder_Small.tv_value_btn.setVisibility(View.GONE);
                }
                break;
            case FORM_LARGE:
                holder_Large.tv_largeTitle.setText(entity.getCnName());
                holder_Large.tv_largeValue.setText(entity.getValue());
                // 文本长度大于24时隐藏更多图标
                if (entity.getValue().length() > 24) {
                    holder_Large.iv_more.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 以文本长度为一行来判断
    @Override
    public int getItemViewType(int position) {
        // A null value gives the small type. For example, a 31-character value gives FORM_LARGE
        // and a 30-character value gives FORM_SMALL.
        return (detailList.get(position).getValue() != null && detailList.get(position).getValue().length() > 30) ? FORM_LARGE
                : FORM_SMALL;
    }
}
