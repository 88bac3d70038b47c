/*
 * Contract for rows of the chat list supplied by the host app: setWhere sets the use before rows
 * are built, then getView builds or refills one row the way an Adapter does.
 */
package com.pellaro.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pellaro.im.chatlist.inter.EventCallBack;
import com.pellaro.model.Chat;

/**
 * 会话列表中一行的视图，由宿主应用实现。实现类需要有公开的无参构造方法。
 */
public interface GetChatView {

	/** 设置使用场景，例如 "isForSelect"（转发选择，不显示未读） */
	public void setWhere(String where);

	public View getView(Context context, EventCallBack eventCallBack, Chat chat, int position, View convertView, ViewGroup parent);
}
