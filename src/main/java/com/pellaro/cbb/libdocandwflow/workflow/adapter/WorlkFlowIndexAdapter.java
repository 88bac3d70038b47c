/*
 * Binds a list of workflow records into rows that show the flow name, a translated status label,
 * the current assignee, an attachment icon and a time line, and opens the workflow detail screen
 * when a row's content area is tapped. Rows are recycled through a ViewHolder stored as the view
 * tag. flag_select is fixed at construction and decides which extras a tap sends: 1 and 3 each
 * send their own dataState, and only 1 adds canDelete.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.Time;
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorlkFlowdeDailsActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplMyStart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorlkFlowIndexAdapter extends BaseAdapter {
	private Context context;
	private List<DataElementImplMyStart> dataElementImplMyStarts;
	private Time time;
	/**
	 * Chosen by the caller; the click handler branches only on 1 and 3, and any other value starts
	 * the detail activity with no extras.
	 */
	private int flag_select = 1; // 1是已发工作流 3是已办工作流
	/**
	 * One Gson instance is shared by every row's click listener to turn the tapped record into a
	 * JSON intent extra.
	 */
	private Gson gson = new Gson();

	public WorlkFlowIndexAdapter(Context context,
			List<DataElementImplMyStart> dataElementImplMyStarts, int flag_select) {
		this.context = context;
		this.dataElementImplMyStarts = dataElementImplMyStarts;
		this.flag_select = flag_select;
	}

	@Override
	public int getCount() {
		// The adapter keeps the caller's list reference, so the owner must call
		// notifyDataSetChanged after changing that list.
		return dataElementImplMyStarts.size();

	}

	@Override
	public Object getItem(int position) {
		return dataElementImplMyStarts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Log.i("postion", position + "");

		time = new Time();
		// A row is inflated and its child views are looked up only once. A recycled row reuses the
		// holder found in its tag, so each field below must be set on every bind or another
		// record's values stay visible.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cbb_daw_item_workflow_list_atme, null);
			holder = new ViewHolder();
			holder.tv_I_am_text = (TextView) convertView
					.findViewById(R.id.tv_I_am_text);
			holder.tv_workflow_manage_item_send_time_value = (TextView) convertView
					.findViewById(R.id.tv_workflow_manage_item_send_time_value);
			holder.tv_workflow_manage_item_send_time_value_1 = (TextView) convertView
					.findViewById(R.id.tv_workflow_manage_item_send_time_value_1);
			holder.tv_documnet_manage_item_step_who = (TextView) convertView
					.findViewById(R.id.tv_documnet_manage_item_step_who); // 流程到那一个名字
			holder.tv_workflow_manage_item_approval = (TextView) convertView
					.findViewById(R.id.tv_workflow_manage_item_approval);// 流程的状态
			holder.ll_workflow_context = (LinearLayout) convertView
					.findViewById(R.id.ll_workflow_context);
			holder.ll_documnet_manage_item_title_2 = (LinearLayout) convertView
					.findViewById(R.id.ll_documnet_manage_item_title_2);
			holder.iv_file = (ImageView) convertView.findViewById(R.id.iv_file);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataElementImplMyStart data = dataElementImplMyStarts.get(position);
		String currentTaskName = data.getCurentTaskName();
		// The attachment icon appears only when the record reports at least one attached file;
		// zero or a negative count hides it.
		if (data.getAttachFileSize() > 0) {
			holder.iv_file.setVisibility(View.VISIBLE);
		} else {
			holder.iv_file.setVisibility(View.GONE);
		}
		// An empty assigner clears the text so a recycled row does not keep another record's name;
		// a non-empty assigner A is shown as (A).
		if (!"".equals(data.getCurrentTaskAssigner())) {
			holder.tv_documnet_manage_item_step_who.setText("("
					+ data.getCurrentTaskAssigner() + ")");
		} else {
			holder.tv_documnet_manage_item_step_who.setText("");
		}
		// Hidden by default; only the in-approval and terminated states below make the assignee
		// visible again.
		holder.tv_documnet_manage_item_step_who.setVisibility(View.GONE);
		String currentTaskAssigner = data.getCurrentTaskAssigner();

		// Maps the raw state text to the label shown. In-approval shows the current task name and
		// suspended shows a short suspended label. Finished-with-disagreement shows a rejected
		// label, and finished or ended shows a completed label. Terminated, and any other state,
		// is shown as received.
		if (data.getState().equals("审批中")) {
			holder.tv_documnet_manage_item_step_who.setVisibility(View.VISIBLE);
			holder.tv_workflow_manage_item_approval.setText(currentTaskName);
		} else {
			if (data.getState().equals("已中止")) {
				holder.tv_documnet_manage_item_step_who
						.setVisibility(View.VISIBLE);
				holder.tv_workflow_manage_item_approval.setText(data.getState());
			} else {
				if (data.getState().equals("已挂起")) {
					holder.tv_workflow_manage_item_approval.setText("挂起");
				} else {
					if (data.getState().equals("完结（不同意）")) {
						holder.tv_workflow_manage_item_approval.setText("驳回");
					} else if (data.getState().equals("完结")
							|| data.getState().equals("结束")) {
						holder.tv_workflow_manage_item_approval.setText("办结");
					} else {
						holder.tv_workflow_manage_item_approval.setText(data
								.getState());

					}
				}

			}
		}

		holder.tv_I_am_text.setText(data.getFlowName());
		// With a send time, the time row is shown and only the first time view is filled. Without
		// one, the time row is hidden and the two time views get the starter and the formatted
		// approve time instead.
		if (data.getTime() != null) {
			holder.ll_documnet_manage_item_title_2.setVisibility(View.VISIBLE);

			SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd HH:mm");
			Date date;
			try {
				// Reformats year-month-day hour:minute into month-day hour:minute, dropping the
				// year. Text in any other form throws ParseException, which is only logged and
				// leaves the view's previous text in place.
				date = sf1.parse(data.getTime());
				holder.tv_workflow_manage_item_send_time_value.setText(sf2
						.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		} else {
			holder.ll_documnet_manage_item_title_2.setVisibility(View.GONE);
			holder.tv_workflow_manage_item_send_time_value.setText("申请人 :  "
					+ data.getStarter());
			holder.tv_workflow_manage_item_send_time_value_1.setText("办理时间 : "
					+ Time.getDateString(data.getApproveTime()));

		}

		if (currentTaskName == null) {
			currentTaskName = "";
		}
		if (currentTaskName.length() > 6) {
			currentTaskName = currentTaskName.substring(0, 6);
		}
		// 点击事件
		holder.ll_workflow_context.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WorlkFlowdeDailsActivity.class);
				// The list is read again at tap time using the captured position, so the extras
				// reflect whatever item sits at that index when the row is tapped.
				if (flag_select == 1) { // 点击发起跳转的页面
					intent.putExtra("instanceId",
							dataElementImplMyStarts.get(position)
									.getInstanceId());
					System.out.println("发起"
							+ dataElementImplMyStarts.get(position)
									.getInstanceId());
					intent.putExtra("dataState", 1);
					intent.putExtra("title",
							dataElementImplMyStarts.get(position).getFlowName());
					// The whole record is sent as a Gson JSON string under this key, alongside the
					// separate id, title and attachment-count extras.
					intent.putExtra(
							"dataElementImplMyStarts",
							gson.toJson(dataElementImplMyStarts.get(position)));
					intent.putExtra("attachFileSize",
							dataElementImplMyStarts.get(position)
									.getAttachFileSize());
					intent.putExtra("canDelete",
							dataElementImplMyStarts.get(position)
							.isCanDelete());
				} else if (flag_select == 3) { // 点击已办跳转的页面
					intent.putExtra("instanceId",
							dataElementImplMyStarts.get(position)
									.getInstanceId());
					// Same extras as the sent branch, except that dataState is 2 and no canDelete
					// flag is added.
					intent.putExtra("dataState", 2);
					intent.putExtra("title",
							dataElementImplMyStarts.get(position).getFlowName());
					intent.putExtra(
							"dataElementImplMyStarts",
							gson.toJson(dataElementImplMyStarts.get(position)));
					intent.putExtra("attachFileSize",
							dataElementImplMyStarts.get(position)
									.getAttachFileSize());
				}
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		LinearLayout ll_workflow_context;
		TextView tv_I_am_text;
		TextView tv_workflow_manage_item_send_time_value,
				tv_workflow_manage_item_send_time_value_1;
		TextView tv_documnet_manage_item_step_who,
				tv_workflow_manage_item_approval;
		LinearLayout ll_documnet_manage_item_title_2;
		ImageView iv_file;// 是否有附件图片

	}
}
