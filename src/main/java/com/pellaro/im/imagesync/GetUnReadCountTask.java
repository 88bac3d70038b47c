/*
 * Adds up unread message counts off the main thread and reports the total through DbQueryCallBack.
 */
package com.pellaro.im.imagesync;

import android.content.Context;
import android.os.AsyncTask;

import com.pellaro.im.db.DBManager;
import com.pellaro.model.Chat;

/**
 * 在子线程中统计未读消息总数（开启提醒的会话），结果通过 DbQueryCallBack.getUnreadCountBack 返回
 */
public class GetUnReadCountTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private DbQueryCallBack callBack;

	public GetUnReadCountTask(Context context, DbQueryCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int count = 0;
		// Each chat returned for the "0" filter adds its unread number; an empty result reports a
		// total of 0.
		for (Chat chat : DBManager.getDBManger(context).getUnreadChatAndUnreadNum("0")) {
			count += chat.getUnreadNum();
		}
		callBack.getUnreadCountBack(count);
		return null;
	}
}
