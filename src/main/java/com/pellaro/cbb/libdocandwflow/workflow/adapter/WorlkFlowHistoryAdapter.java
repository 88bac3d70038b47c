/*
 * Draws the approval history as a vertical timeline, with one row per step showing approver, step
 * name, date and advice. Each row also carries circle, line and arrow images. Their drawables
 * depend on the row's state, the previous row's state, the previous row's advice, whether the row
 * is first or last, and whether its step is "结束". Several blocks set the same backgrounds one
 * after another, so a later block overrides an earlier one and their order decides the final
 * image. Rendering a row whose advice is "不同意" sets the last list item's state to "0". This
 * changes the shared list and affects rows rendered afterwards.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.workflow.entity.ApproveHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 
 * <b>功能名：WorlkFlowHistoryAdapter</b><br>
 * <b>模块名:</b>办理历史信息显示adapter<br>
 */
public class WorlkFlowHistoryAdapter extends BaseAdapter {

	/**
	 * getView writes to this list as well as reading it, so every row's look can depend on the
	 * order in which rows are rendered.
	 */
	private List<ApproveHistory> list;
	/** 上下文对象 */
	private Context context;
	/**
	 * 
	 * @param context
	 * @param list
	 */
	public WorlkFlowHistoryAdapter(Context context, List<ApproveHistory> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 获取adapter中的list个数
	 */
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * 通过position获取数据
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are made on every call, so no background from another position can
		// leak into this one.
		View view = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_workflow_list_atme_history_adapter1, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_userinfo = (TextView) view.findViewById(R.id.tv_userinfo); // 办理人信息
		holder.tv_steps = (TextView) view.findViewById(R.id.tv_steps); // 阶段名称
		holder.tv_date = (TextView) view.findViewById(R.id.tv_date); // 办理日期
		holder.tv_reply_content = (TextView) view.findViewById(R.id.tv_reply_content); // 办理内容
		holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow); //线的箭头
		holder.iv_history = (ImageView) view.findViewById(R.id.iv_history); // 线
		holder.ll_detail=(LinearLayout) view.findViewById(R.id.ll_detail);
		holder.iv_history_over = (ImageView) view.findViewById(R.id.iv_history_over); // 圆
		
		holder.tv_date_1=(TextView) view.findViewById(R.id.tv_date_1);
		holder.tv_reply_content_1=(TextView) view.findViewById(R.id.tv_reply_content_1);
		
		ApproveHistory item = list.get(position);
		// The previous entry, or null for the first row. Only the last-row block uses it, to check
		// for a rejection.
		ApproveHistory item1 = null;
		if (position > 0) {
			item1 = list.get(position - 1);
		}
		if (position == 0) {
			holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_over2);
		}
		if (position != 0) {
			holder.iv_arrow.setVisibility(View.VISIBLE);
			holder.iv_history_over.setVisibility(View.VISIBLE);
			// getState is compared without a null check, so a null state on the previous entry
			// throws a NullPointerException.
			if (!list.get(position - 1).getState().equals("0")) {
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_over);
				holder.iv_arrow.setBackgroundResource(R.drawable.cbb_doc_history_arrow);
			}
		}

		// Rows in state "0" get a grey line and grey text. If the step before was not "0", this
		// row marks the boundary and gets the over_null circle instead.
		if (list.get(position).getState().equals("0")) {
			holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_no_over);
			if (position > 0 && !list.get(position - 1).getState().equals("0")) {
				// Can be overridden again further down by the work_flow_history_over image for
				// rows that are not "结束".
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_over_null);
			}
			
			holder.iv_history.setBackgroundResource(R.drawable.cbb_doc_histroy_gray_line);
			holder.tv_steps.setTextColor(Color.parseColor("#888888")); //阶段名称
			holder.tv_date_1.setTextColor(Color.parseColor("#888888"));	//办理日期
			holder.tv_reply_content_1.setTextColor(Color.parseColor("#888888"));	//办理内容
			
			holder.tv_date.setTextColor(Color.parseColor("#888888")); //办理日期
			holder.tv_reply_content.setTextColor(Color.parseColor("#888888")); // 办理内容
		}

		// On the last row the trailing line is hidden and the arrow is grey. The circle follows
		// this row's own state unless the previous step was "不同意", which turns all three images
		// grey.
		if (position == list.size() - 1) {
			holder.iv_history.setVisibility(View.GONE);
			holder.iv_arrow.setBackgroundResource(R.drawable.cbb_doc_arrow_grey2);
			holder.iv_history_over.setVisibility(View.VISIBLE);
			if (list.get(position).getState().equals("0")) {
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_no_over);
			} else {
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_over);
			}

			if (null != item1) {
				if ("不同意".equals(item1.getAdvice())) {
					holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_no_over);
					holder.iv_history.setBackgroundResource(R.drawable.cbb_doc_histroy_gray_line);
					holder.iv_arrow.setBackgroundResource(R.drawable.cbb_doc_arrow_grey);
				}
			}
		}

		int index = Integer.valueOf(list.get(position).getIndex()) + 1;
		holder.tv_userinfo.setText(list.get(position).getApprover());	//办理人信息
		
		// Times in "yyyy-MM-dd HH:mm:ss" are shown as "M-dd HH:mm", dropping the year and the
		// month's leading zero. A time that fails to parse leaves the date empty, and a null or
		// empty time shows "无".
		if (list.get(position).getTime() != null && list.get(position).getTime().length() > 0) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sf1 = new SimpleDateFormat("M-dd HH:mm");
			String date = "";
			try {
				date = sf1.format(sf.parse(list.get(position).getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.tv_date.setText(date);	//办理日期
		} else {
			holder.tv_date.setText("无");
		}
		if (list.get(position).getAdvice() != null && list.get(position).getAdvice().length() > 0) {
			// A rejection shows "驳回" with an orange circle and grey line. It also forces the last
			// entry's state to "0", which only takes effect on rows drawn after this one.
			if (item.getAdvice().equals("不同意")) {
				list.get(list.size() - 1).setState("0");
				holder.tv_reply_content.setText("驳回"); // 办理内容
				holder.iv_history.setBackgroundResource(R.drawable.cbb_doc_histroy_gray_line);
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_over_orange);
			} else {
				holder.tv_reply_content.setText(list.get(position).getContent()); // 办理内容
			}
		} else {
			holder.tv_reply_content.setText("无"); // 办理内容
		}

		holder.tv_steps.setText(list.get(position).getTaskName()); // 阶段名称
		// A null task name throws here. A "结束" step hides its details, and its images follow only
		// whether its state is exactly "1".
		if (list.get(position).getTaskName().equals("结束")) {
			holder.ll_detail.setVisibility(View.GONE);
			if ("1".equals(list.get(position).getState()))
			{
				holder.iv_arrow.setBackgroundResource(R.drawable.cbb_doc_history_arrow);
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_over);
			}
			else
			{
				holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_history_no_over);
			}
		}else {
			holder.ll_detail.setVisibility(View.VISIBLE);
			// Overrides the boundary circle set earlier for the first pending step, but only when
			// that step is not "结束".
			if (position != 0) {
				if (list.get(position).getState().equals("0")) {
					if (!list.get(position - 1).getState().equals("0")) {
						holder.iv_history_over.setBackgroundResource(R.drawable.cbb_doc_work_flow_history_over);
					}
				}
			}
		}
		return view;
	}
	
	/**
	 * 
	 * <b>功能名：ViewHolder</b><br>
	 * <b>模块名:</b>工作流办理历史信息展示控件显示<br>
	 */
	private static class ViewHolder {
		TextView tv_userinfo;	//办理人信息
		TextView tv_steps;		//阶段名称
		TextView tv_date;		//办理日期
		TextView tv_reply_content;	//办理内容
		ImageView iv_arrow;		//线的箭头
		ImageView iv_history;	//线段
		LinearLayout ll_detail;
		ImageView iv_history_over;	//圆
		
		/**
		 * These two views are only recoloured grey for state "0" rows; this adapter never sets
		 * their text.
		 */
		TextView tv_date_1;
		TextView tv_reply_content_1;
	}

}
