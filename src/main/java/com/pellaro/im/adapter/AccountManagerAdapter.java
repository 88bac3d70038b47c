/*
 * Shows account-manager messages in a list, one row per AccountManager entry, choosing between two
 * layouts by the entry's type. Type 0 becomes a plain text bubble with a fixed head icon and no
 * name, and any other type becomes a card with title, content, date and a content icon. getView
 * always inflates a new row and ignores convertView. The row count is fixed when the adapter is
 * built.
 */
package com.pellaro.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.im.R;
import com.pellaro.model.AccountManager;

import java.util.List;

public class AccountManagerAdapter extends BaseAdapter {

	private List<AccountManager> data;
	private LayoutInflater inflater;
	/**
	 * Set once from the list in the constructor, so entries added to or removed from the list
	 * later are not counted until a new adapter is created.
	 */
	private int size=0;

	public AccountManagerAdapter(Context context, List<AccountManager> accountManagers) {
		inflater = LayoutInflater.from(context);
		this.data=accountManagers;
		size= accountManagers.size();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountManager accountManager=data.get(position);
		if(accountManager.getType()==0) {
			// convertView is replaced on every call, so a recycled row built with the other layout
			// can never be shown for the wrong type.
			convertView = inflater.inflate(R.layout.item_dialog_send_text_left, null);
			// The shared left-bubble layout has a name field, which this row type hides because it
			// shows only the fixed account-manager icon.
			convertView.findViewById(R.id.tv_name).setVisibility(View.GONE);
			ImageView iv_head_icon = (ImageView)convertView. findViewById(R.id.iv_head_icon);
			TextView tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			iv_head_icon.setImageResource(R.drawable.ic_im_accountmanager);
			TextView tv_content=(TextView)convertView.findViewById(R.id.tv_content);
			tv_content.setText(accountManager.getContent());
			tv_date.setText(accountManager.getTime());
		}else {
			// The holder only groups the looked-up views for this call; it is not stored on the
			// row.
			ViewHolder viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dialog_am_left, null);
			viewHolder.iv_head_icon = ((ImageView) convertView.findViewById(R.id.iv_head_icon));
			viewHolder.iv_content_icon = ((ImageView) convertView.findViewById(R.id.iv_content_icon));
			viewHolder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
			viewHolder.tv_content = ((TextView) convertView.findViewById(R.id.tv_content));
			viewHolder.tv_date = ((TextView) convertView.findViewById(R.id.tv_date));
			viewHolder.tv_date.setText(accountManager.getTime());
			viewHolder.tv_title.setText(accountManager.getTitle());
			viewHolder.tv_content.setText(accountManager.getContent());
			// getIocUrl must hold a decimal drawable resource id; a non-numeric or null value
			// makes parseInt throw and the row fails to render.
			viewHolder.iv_content_icon.setImageResource(Integer.parseInt(accountManager.getIocUrl()));
		}
		return convertView;
	}
	
	class ViewHolder {
		public ImageView iv_head_icon;
		public TextView tv_date;
		public ImageView iv_content_icon;
		public TextView tv_title;
		public TextView tv_content;
	}
}
