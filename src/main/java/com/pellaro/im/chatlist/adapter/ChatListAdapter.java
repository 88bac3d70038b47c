/*
 * Supplies chat rows to a list view from a list held by reference. Each row is built by the host
 * application's GetChatView, which is given the current where value just before it builds that
 * row.
 */
package com.pellaro.im.chatlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellaro.im.GetChatView;
import com.pellaro.im.ImApplation;
import com.pellaro.im.chatlist.inter.EventCallBack;
import com.pellaro.model.Chat;

import java.util.List;

/**
 * 会话列表适配器，每一行由宿主应用的 GetChatView 生成
 */
public class ChatListAdapter extends BaseAdapter {

	private Context context;
	private List<Chat> data;
	private EventCallBack eventCallBack;
	/**
	 * Passed to the row builder on every getView call, so a new value shows on the next redraw.
	 */
	private String where;

	public ChatListAdapter(Context context, List<Chat> data, EventCallBack eventCallBack) {
		this.context = context;
		this.data = data;
		this.eventCallBack = eventCallBack;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public void setData(List<Chat> data) {
		// Only swaps the reference; the list is redrawn once notifyDataSetChanged is called.
		this.data = data;
	}

	public List<Chat> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position rather than the chat.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetChatView chatView = ImApplation.getSingleTon().getChatView(context);
		chatView.setWhere(where);
		return chatView.getView(context, eventCallBack, data.get(position), position, convertView, parent);
	}
}
