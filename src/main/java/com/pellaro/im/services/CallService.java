/*
 * Static wrappers for the IM server calls. Each builds form parameters, reads the method name from
 * string resources and posts to one configured address through HttpRequest, which reports to the
 * caller's Handler. Calls tied to a message record go through relay, which rewrites the reply's
 * method entry to the caller's tag. The alert flag is passed through unchanged, except that
 * receiveMessage and mediaUploadAction always pass false.
 */
package com.pellaro.im.services;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.im.R;
import com.pellaro.im.define.MediaType;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

/**
 * 即时通讯的服务器接口。地址为 R.string.im_httpUrl，方法名为 R.string.im_* 中的方法名；
 * 结果按 HttpRequest 的规则（"状态||数据"）通过 serviceHanlder 返回。
 * 发送消息和上传文件时，返回给 serviceHanlder 的 method 是调用方给的 tag（消息记录ID），
 * 以便调用方找到对应的消息记录。
 */
public class CallService {

	/**
	 * Read from resources on every call, so all requests share one configured endpoint.
	 */
	private static String getUrl(Context c) {
		return c.getResources().getString(R.string.im_httpUrl);
	}

	/**
	 * 获取登录用户所在的会话列表（首次登录时）
	 */
	public static void getNoticeListPage(Context c, Handler serviceHanlder, boolean alert, int userId) {
		AjaxParams params = new AjaxParams();
		params.put("userId", "" + userId);
		HttpRequest.post(c, c.getResources().getString(R.string.im_getChatListPage), serviceHanlder, params, getUrl(c), alert);
	}

	/**
	 * 新建群聊，userIds 为 "自己,成员,成员"，返回 {"groupId":"..."}
	 */
	public static void synchChatGroup(Context c, Handler serviceHanlder, boolean alert, String userIds, int userId) {
		AjaxParams params = new AjaxParams();
		// userIds is sent exactly as given; the server expects the creator first, then the
		// members, separated by commas.
		params.put("userIds", userIds);
		params.put("userId", "" + userId);
		HttpRequest.post(c, c.getResources().getString(R.string.im_synchChatGroup), serviceHanlder, params, getUrl(c), alert);
	}

	/**
	 * 添加群成员，返回 {"responseTime":"..."}
	 */
	public static void synchAddChatUsers(Context c, Handler serviceHanlder, boolean alert, String addUsers, int userId, int chatId) {
		AjaxParams params = new AjaxParams();
		params.put("addUsers", addUsers);
		params.put("userId", "" + userId);
		params.put("chatId", "" + chatId);
		HttpRequest.post(c, c.getResources().getString(R.string.im_synchAddChatUsers), serviceHanlder, params, getUrl(c), alert);
	}

	/**
	 * 移除群成员（移除自己即退出群聊），返回 {"responseTime":"..."}
	 */
	public static void synchRemoveChatUsers(Context c, Handler serviceHanlder, boolean alert, String removeUsers, int userId, int chatId) {
		AjaxParams params = new AjaxParams();
		params.put("removeUsers", removeUsers);
		params.put("userId", "" + userId);
		params.put("chatId", "" + chatId);
		HttpRequest.post(c, c.getResources().getString(R.string.im_synchRemoveChatUsers), serviceHanlder, params, getUrl(c), alert);
	}

	/**
	 * 修改群名称
	 */
	public static void synchGroupName(Context c, Handler serviceHanlder, boolean alert, String groupName, int userId, int chatId) {
		AjaxParams params = new AjaxParams();
		params.put("groupName", groupName);
		params.put("userId", "" + userId);
		params.put("chatId", "" + chatId);
		HttpRequest.post(c, c.getResources().getString(R.string.im_synchGroupName), serviceHanlder, params, getUrl(c), alert);
	}

	/**
	 * 发送群聊/讨论组消息，content 为 MsgInfo 的json；返回 {"responseTime":"..."}，method 为 tag
	 */
	public static void sendMessage(Context c, Handler serviceHanlder, boolean alert, int userId, String chatId, String content, String tag) {
		AjaxParams params = new AjaxParams();
		params.put("userId", "" + userId);
		params.put("chatId", chatId);
		params.put("content", content);
		// The relay Handler is created here, on the calling thread's looper, before the request
		// starts.
		HttpRequest.post(c, c.getResources().getString(R.string.im_sendMessage), relay(serviceHanlder, tag), params, getUrl(c), alert);
	}

	/**
	 * 发送给通讯助理（意见反馈），content 为文字；method 为 tag
	 */
	public static void sendTxzl(Context c, Handler serviceHanlder, boolean alert, int userId, String content, String tag) {
		AjaxParams params = new AjaxParams();
		params.put("userId", "" + userId);
		params.put("content", content);
		HttpRequest.post(c, c.getResources().getString(R.string.im_sendTxzl), relay(serviceHanlder, tag), params, getUrl(c), alert);
	}

	/**
	 * 发送给单位管理员；method 为 tag
	 */
	public static void sendManagerFirst(Context c, Handler serviceHanlder, boolean alert, int userId, String managerId, String content, String tag) {
		AjaxParams params = new AjaxParams();
		params.put("userId", "" + userId);
		params.put("managerId", managerId);
		params.put("content", content);
		HttpRequest.post(c, c.getResources().getString(R.string.im_sendManagerFirst), relay(serviceHanlder, tag), params, getUrl(c), alert);
	}

	/**
	 * 上传多媒体文件，返回该类型的 id 和 pathId（例如 {"i_id":"..","i_pathId":".."}）；method 为 tag
	 */
	public static void mediaUploadAction(Context c, Handler serviceHanlder, File file, MediaType mediaType, String tag) {
		RequestParams params = new RequestParams();
		// mediaType travels in the query string and the file in the multipart body. The upload
		// uses HttpRequest.UPLOAD_TIMEOUT and never shows an alert.
		params.addQueryStringParameter("mediaType", mediaType.stringValue());
		params.addBodyParameter("file", file);
		HttpRequest.postUpload(c, c.getResources().getString(R.string.im_mediaUpload), relay(serviceHanlder, tag), params, getUrl(c), false, HttpRequest.UPLOAD_TIMEOUT);
	}

	/**
	 * 取登录用户尚未收到的消息（json数组，格式见 ReceiveMessageUtil）
	 */
	public static void receiveMessage(Context c, Handler serviceHanlder, int userId) {
		AjaxParams params = new AjaxParams();
		params.put("userId", "" + userId);
		HttpRequest.post(c, c.getResources().getString(R.string.im_receiveMessage), serviceHanlder, params, getUrl(c), false);
	}

	/**
	 * 把结果转给 target，并把 method 换成 tag
	 */
	private static Handler relay(final Handler target, final String tag) {
		// Falls back to the main looper when the calling thread has none, so the relay can still
		// receive replies; they are then forwarded from the main thread.
		Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		return new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				// Only what and the data Bundle are carried over; arg1, arg2 and obj of the
				// incoming message are dropped.
				Message out = target.obtainMessage(msg.what);
				// The copy leaves the incoming data untouched while method is replaced. A
				// sendMessage reply, for example, reaches target with method set to the record id
				// given as tag instead of the server method name.
				Bundle b = new Bundle(msg.getData());
				b.putString("method", tag);
				out.setData(b);
				target.sendMessage(out);
			}
		};
	}
}
