/*
 * Receives the results of ChatQueryTask and GetUnReadCountTask on their worker threads.
 */
package com.pellaro.im.imagesync;

import com.pellaro.model.Chat;

import java.util.List;

/**
 * 数据库查询结果回调（在子线程中回调）
 */
public interface DbQueryCallBack {

	public void chatQueryBack(List<Chat> chatlist);

	public void getUnreadCountBack(int count);
}
