/*
 * Builds rows for workflows that are waiting on the user or suspended, showing the flow name,
 * starter, an attachment icon and a prefixed time. A tap opens the shared workflow detail screen
 * with dataState 3. PeningOrGuaQi is set at construction; it picks the time prefix and is
 * forwarded unchanged to the detail screen.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.Time;
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorlkFlowdeDailsActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplWaitApprove;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorlkFlowPeningAdapter extends BaseAdapter {
	private Context context;
	private List<DataElementImplWaitApprove> dataElementImplWaitApproves;
	private Time time;
	private Gson gson = new Gson();
	/**
	 * Must be non-null because getView calls equals on it. Exactly "GuaQi" selects the suspended
	 * wording, and any other value selects the arrival wording.
	 */
	private String PeningOrGuaQi; // 代办工作流还是挂起工作流的判断

	public WorlkFlowPeningAdapter(Context context,
			List<DataElementImplWaitApprove> dataElementImplWaitApproves,
			String PeningOrGuaQi) {
		this.context = context;
		this.dataElementImplWaitApproves = dataElementImplWaitApproves;
		this.PeningOrGuaQi = PeningOrGuaQi;

	}

	@Override
	public int getCount() {
		return dataElementImplWaitApproves.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataElementImplWaitApproves.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		time = new Time();
		// Inflates a fresh row on every call and never reuses convertView. The holder is therefore
		// only a local grouping of views, and nothing from earlier rows carries over.
		View view = LayoutInflater
				.from(context)
				.inflate(
						R.layout.cbb_daw_item_new_workflow_list_waitme_item_wait_list,
						null);
		ViewHolder holder = new ViewHolder();
		holder.tv_worlkflow_text_type = (TextView) view
				.findViewById(R.id.tv_worlkflow_text_type);
		holder.tv_userinfo = (TextView) view.findViewById(R.id.tv_userinfo);
		holder.tv_left_time = (TextView) view.findViewById(R.id.tv_left_time);
		holder.rl_worlkflow_waitme = (RelativeLayout) view
				.findViewById(R.id.rl_worlkflow_waitme);
		holder.iv_file = (ImageView) view.findViewById(R.id.iv_file);
		holder.tv_worlkflow_text_type.setText(dataElementImplWaitApproves.get(
				position).getFlowName());
		if (dataElementImplWaitApproves.get(position).getAttachFileSize() > 0) {
			holder.iv_file.setVisibility(View.VISIBLE);
		} else {
			holder.iv_file.setVisibility(View.GONE);
		}

		holder.tv_userinfo.setText(dataElementImplWaitApproves.get(position)
				.getStarter());
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd HH:mm");
		Date date;
		// Starts empty, so when the time text cannot be parsed the label shows just its prefix.
		String dateTime = "";
		try {
			// Input in year-month-day hour:minute form is redisplayed as month-day hour:minute;
			// other forms throw ParseException, which is only logged.
			date = sf1.parse(dataElementImplWaitApproves.get(position).getTime());
			dateTime = sf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (PeningOrGuaQi == "GuaQi" || PeningOrGuaQi.equals("GuaQi")) {
			// Suspended lists label the time as the suspend time, and all others label it as the
			// arrival time.
			holder.tv_left_time.setText("挂起 : " + dateTime);
		} else {
			holder.tv_left_time.setText("到达 : " + dateTime);
		}

		final DataElementImplWaitApprove approve = dataElementImplWaitApproves
				.get(position);
		holder.rl_worlkflow_waitme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WorlkFlowdeDailsActivity.class);
				// The tapped item is looked up again by position when clicked. It is then sent as
				// its id, title, list mode, attachment count and a Gson JSON copy of the whole
				// record.
				intent.putExtra(
						"instanceId",
						dataElementImplWaitApproves.get(position)
								.getInstanceId());
				intent.putExtra("dataState", 3);
				intent.putExtra("title",
						dataElementImplWaitApproves.get(position).getFlowName());
				intent.putExtra("PeningOrGuaQi", PeningOrGuaQi);
				intent.putExtra("dataElementImplWaitApproves", gson
						.toJson(dataElementImplWaitApproves.get(position)));
				intent.putExtra("attachFileSize", dataElementImplWaitApproves
						.get(position).getAttachFileSize());
				context.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Static nested class, so each holder keeps no hidden reference to the adapter.
	 */
	private static class ViewHolder {
		RelativeLayout rl_worlkflow_waitme;
		TextView tv_worlkflow_text_type;
		TextView tv_userinfo;
		TextView tv_left_time;
		ImageView iv_file;
	}
}
