/*
 * Binds Attachments to rows of an inflated item layout. getView reuses recycled rows through a
 * ViewHolder stored under a keyed tag, which leaves the plain tag free for the row's Attachments;
 * the shared click listener can read that back from the clicked view.
 */
package com.pellaro.cbb.libannounce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.Attachments;
import com.pellaro.cbb.libannounce.util.Tools;

import java.util.List;

/**
 * 公告详情的附件列表：图标、名称、大小。点击一行交给传入的监听，行的tag是它的Attachments。
 */
public class AnnouncementAttachmentAdapter extends BaseAdapter {
	private Context context;
	private List<Attachments> attachments;
	private View.OnClickListener listener;

	public AnnouncementAttachmentAdapter(Context context, List<Attachments> attachments,
			View.OnClickListener listener) {
		this.context = context;
		this.attachments = attachments;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is read directly on every count and bind.
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cbb_ann_item_detail_attachment_adapter, null);
			holder = new ViewHolder();
			holder.iv_attachment = (ImageView) convertView.findViewById(R.id.iv_attachment);
			holder.tv_attach_name = (TextView) convertView.findViewById(R.id.tv_attach_name);
			holder.tv_attach_size = (TextView) convertView.findViewById(R.id.tv_attach_size);
			// setTag with a key needs a resource id, so a string resource id serves as the key
			// that keeps the holder apart from the plain tag set below.
			convertView.setTag(R.string.cbb_ann_app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.cbb_ann_app_name);
		}
		Attachments attachment = attachments.get(position);
		holder.iv_attachment.setImageResource(Tools.getImage(attachment.getAttachmentName()));
		holder.tv_attach_name.setText(attachment.getAttachmentName());
		holder.tv_attach_size.setText(Tools.formatFileSize(attachment.getFileSize()));
		// Tag and listener are set on every bind, not only on inflation, because a recycled row
		// would otherwise still point at the attachment it showed before.
		convertView.setTag(attachment);
		convertView.setOnClickListener(listener);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_attachment;
		TextView tv_attach_name;
		TextView tv_attach_size;
	}
}
