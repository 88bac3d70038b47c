/*
 * Polls on a Handler built on the service's main thread: poll runs once at the first start, then
 * posts itself again every INTERVAL, and the same Handler receives CallService's reply. The
 * requesting flag keeps at most one request in flight, and each reply, success or failure, clears
 * it. The running flag guards both repeated starts and the loop, so onDestroy stops it.
 */
package com.pellaro.im;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pellaro.im.db.DBManager;
import com.pellaro.im.services.CallService;
import com.pellaro.im.utils.ReceiveMessageUtil;
import com.pellaro.model.MsgCache;

import java.util.List;

/**
 * 收消息服务：定时向服务器取登录用户的新消息，交给 ReceiveMessageUtil 解析入库。
 * 启动时先把上次处理失败存入缓存表（Cache）的消息重新处理一遍。
 */
public class ReceiveMessageService extends Service {

	private static final String TAG = "ReceiveMessageService";

	/** 取消息的间隔（毫秒） */
	private static final long INTERVAL = 5000;

	private boolean running = false;

	/** 一次请求还没有返回时不再发新的请求 */
	private boolean requesting = false;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Only the two reply codes are handled. Integer.MAX_VALUE with status 100 is parsed;
			// MAX_VALUE with any other status, and MIN_VALUE, are only logged.
			if (message.what == Integer.MAX_VALUE || message.what == Integer.MIN_VALUE) {
				requesting = false;
				Bundle b = message.getData();
				if (message.what == Integer.MAX_VALUE && b.getInt("status") == 100) {
					ReceiveMessageUtil.getSingleInstance(ReceiveMessageService.this).parsesMessage(b.getString("data"));
				} else {
					Log.i(TAG, "取消息失败：" + b.getInt("status") + " " + b.getString("error"));
				}
			}
		}
	};

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			int userId = ImApplation.getSingleTon().getLogUserID(ReceiveMessageService.this);
			// A login id of -1 (unknown) or 0 skips the request but keeps the loop going, so
			// polling starts by itself once a user is known.
			if (userId > 0 && !requesting) {
				requesting = true;
				CallService.receiveMessage(ReceiveMessageService.this, handler, userId);
			}
			// The next poll is posted even while a request is pending; it only skips sending until
			// the reply clears requesting.
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start command must not post a second poll loop or replay the cache again.
		if (!running) {
			running = true;
			replayCache();
			handler.post(poll);
		}
		// START_STICKY asks the system to start the service again after it is killed.
		return START_STICKY;
	}

	/**
	 * 重新处理缓存表中的消息；处理时再失败的会被重新存入缓存
	 */
	private void replayCache() {
		DBManager dbManager = DBManager.getDBManger(this);
		List<MsgCache> caches = dbManager.getMsgCacheList();
		if (caches == null) {
			return;
		}
		for (MsgCache cache : caches) {
			// Each entry is deleted before it is parsed, so an entry that fails again is saved
			// once more rather than duplicated.
			dbManager.deleteMsgCache(cache.getId());
			ReceiveMessageUtil.getSingleInstance(this).parsesMessage(cache.getMsgData());
		}
	}

	@Override
	public void onDestroy() {
		running = false;
		// Removes a pending poll so no further request starts after the service ends.
		handler.removeCallbacks(poll);
		super.onDestroy();
	}
}
