/*
 * Lists the fields of a form detail, one row per HtmlElement, each showing its name and value.
 * Fields whose htmlType is "approve" instead show a button that opens NewOpinionOrHistoryActivity.
 * The button's label is also stored in its tag, and the click handler picks opinionType 2 when the
 * tag is "审批" and 1 otherwise. dataState, set through setDataState, is read each time a row is
 * built and can turn the button into view-only mode.
 */
package com.pellaro.cbb.libdocandwflow.workflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.activity.NewOpinionOrHistoryActivity;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplDetail;
import com.pellaro.cbb.libdocandwflow.workflow.entity.HtmlElement;

/**
 * 
 * <b>功能名：WorlkFlowDailsAdapter</b><br>
 * <b>模块名:</b>工作流单据信息显示adapter<br>
 */
public class WorlkFlowDailsAdapter extends BaseAdapter {
	private Context context;
	private DataElementImplDetail detail;
	private String instanceId;
	private int userId;
	/**
	 * Defaults to 0. The value 1 makes editable approve fields show "查看" instead of "审批".
	 */
	private int dataState;
	
	/**
	 * 全参数构造函数WorlkFlowDailsAdapter
	 * @param context
	 * @param detail
	 * @param instanceId
	 * @param userId
	 */
	public WorlkFlowDailsAdapter(Context context, DataElementImplDetail detail,String instanceId,int userId) {
		this.context = context;
		this.detail = detail;
		this.instanceId=instanceId;
		this.userId=userId;
	}
	
	/**
	 * Only rows built after this call see the new state; rows already on screen keep their old
	 * button until they are rebuilt.
	 */
	public void setDataState(int state) {
		this.dataState =state;
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public int getCount() {
		return detail.getDetail().size();
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public Object getItem(int position) {
		return detail.getDetail().get(position);
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 重写父类方法，获取单据View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on every call, so no visibility or
		// label carries over between positions.
		View rowView = LayoutInflater.from(context).inflate(R.layout.cbb_daw_item_workflow_list_atme_detail_view, null);
		
		TextView tv_name=(TextView) rowView.findViewById(R.id.tv_name);
		tv_name.setTextColor(Color.parseColor("#0066cc"));
		
		Button btn_approve=(Button) rowView.findViewById(R.id.btn_approve);
		TextView tv_value=(TextView) rowView.findViewById(R.id.tv_value);
		
		tv_name.setText(detail.getDetail().get(position).getCnName());
		// A null value is shown as an empty string rather than passed to setText.
		tv_value.setText(detail.getDetail().get(position).getValue()!=null?detail.getDetail().get(position).getValue():"");
		
		// The null check comes first, so a field without an htmlType is shown as plain text.
		if(detail.getDetail().get(position).getHtmlType()!=null&&detail.getDetail().get(position).getHtmlType().equals("approve")){
			btn_approve.setVisibility(View.VISIBLE);
			tv_value.setVisibility(View.GONE);
			// Label choice: an editable field shows "审批" unless dataState is 1; a non-editable
			// field always shows "查看".
			if(detail.getDetail().get(position).isCanEdit()){
				if(dataState==1){
					btn_approve.setText("查看");
					btn_approve.setTag("查看");
				}
				else
				{
					btn_approve.setText("审批");
					btn_approve.setTag("审批");
				}
			}else{
				btn_approve.setText("查看");
				btn_approve.setTag("查看");
			}
		}else{
			btn_approve.setVisibility(View.GONE);
			tv_value.setVisibility(View.VISIBLE);
		}
		
		final HtmlElement item=detail.getDetail().get(position);
		btn_approve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decision uses the tag, not the visible text. Both are always set together
				// above, so they stay in step.
				String type=(String) v.getTag();
				if("审批".equals(type)){
					Intent intent=new Intent(context,NewOpinionOrHistoryActivity.class);
					// opinionType 2 is sent for the approve action and 1 for view. In both cases
					// editorId carries the field's display name (getCnName).
					intent.putExtra("opinionType", 2);
					intent.putExtra("editorId", item.getCnName());
					intent.putExtra("userId", userId);
					intent.putExtra("instanceId", instanceId);
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context,NewOpinionOrHistoryActivity.class);
					intent.putExtra("opinionType", 1);
					intent.putExtra("editorId", item.getCnName());
					intent.putExtra("userId", userId);
					intent.putExtra("instanceId", instanceId);
					context.startActivity(intent);
				}
			}
		});
		return rowView;
	}
	
}
