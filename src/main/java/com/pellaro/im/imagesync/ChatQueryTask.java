/*
 * Loads the chat list off the main thread and hands it to a DbQueryCallBack. When the list is for
 * picking a forward target, it uses the filtered query instead.
 */
package com.pellaro.im.imagesync;

import android.content.Context;
import android.os.AsyncTask;

import com.pellaro.im.db.DBManager;
import com.pellaro.model.Chat;

import java.util.List;

/**
 * 在子线程中查询会话列表，结果通过 DbQueryCallBack.chatQueryBack 返回。
 * 转发选择时不列出模块会话（类型3）。
 */
public class ChatQueryTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private DBManager dbManager;
	private boolean isForSelect;
	private int chatRank;
	private DbQueryCallBack callBack;

	public ChatQueryTask(Context context, DBManager dbManager, boolean isForSelect, int chatRank, DbQueryCallBack callBack) {
		this.context = context;
		this.dbManager = dbManager;
		this.isForSelect = isForSelect;
		this.chatRank = chatRank;
		this.callBack = callBack;
	}

	@Override
	protected Void doInBackground(Void... params) {
		List<Chat> list;
		if (isForSelect) {
			list = dbManager.ChatQueryFilter("Chat", chatRank);
		} else {
			list = dbManager.Chatquery(context, "Chat", chatRank);
		}
		// The callback runs on the worker thread, since onPostExecute is not used, so the receiver
		// must switch to the UI thread before touching views.
		callBack.chatQueryBack(list);
		return null;
	}
}
