/*
 * Sends the speaking module's server requests. Each request method joins the base URL stored by
 * CBB_LibSpeakSavePreference with a template string resource and replaces every '*' in the result
 * with a method-name resource. It then fills AjaxParams, always including _clientType=wap, and
 * posts through HttpRequest.post, which hands the result to the caller's Handler. The base URL
 * must be saved first, as SpeakingtInit.init does; otherwise it reads as an empty string and only
 * the template remains. uploadFile differs: it sends a multipart POST through xUtils HttpUtils and
 * reports to a RequestCallBack instead of a Handler.
 */
package com.pellaro.libspeaking.utils;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.libspeaking.R;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

/**
 * 访问服务器，获得返回结果
 * 
 */
public class CallService {

	/**
	 * Timeout in milliseconds (15 seconds), passed to every HttpRequest.post call; uploadFile does
	 * not use it.
	 */
	private final static int TIME_OUT = 15000;

	/**
	 * Returns the stored base URL, or an empty string when none was saved or reading failed.
	 */
	public static String getConfigUrl(Context c) {
		return CBB_LibSpeakSavePreference.getConfigUrl(c);
	}

	/**
	 * 获取老板说列表
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param userId
	 * @param iDisplayStart
	 * @param iDisplayLength
	 */
	public static void getSpeakersList(Context c, Handler serviceHanlder,
			boolean alert, int userId, int iDisplayStart, int iDisplayLength) {
		String methodName = c.getResources().getString(R.string.cbb_speak_list);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		// A failing put is only logged; the request is still posted with whatever parameters were
		// added before the failure.
		try {
			params.put("userId", userId + "");
			params.put("_clientType", "wap");
			params.put("iDisplayStart", iDisplayStart + "");
			params.put("iDisplayLength", iDisplayLength + "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The method name is passed along with the URL and serviceHanlder receives the response;
		// alert is forwarded to HttpRequest unchanged.
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 获取老板说详情
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param userId
	 * @param speakId
	 */
	public static void getSpeakerDetail(Context c, Handler serviceHanlder,
			boolean alert, int userId, int speakId) {
		String methodName = c.getResources()
				.getString(R.string.cbb_speak_detail);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			params.put("userId", userId + "");
			params.put("_clientType", "wap");
			params.put("speakId", speakId + "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 对老板说点赞
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param userId
	 * @param speakId
	 */
	public static void doSupport(Context c, Handler serviceHanlder,
			boolean alert, int userId, int speakId) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_support);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			params.put("userId", userId + "");
			params.put("_clientType", "wap");
			params.put("speakId", speakId + "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 获取老板说点赞、浏览用户
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param userId
	 * @param speakId
	 */
	public static void getViewUsers(Context c, Handler serviceHanlder,
			boolean alert, int userId, String speakId) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_viewUsers);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			params.put("userId", userId + "");
			// speakId arrives as a String here, unlike in getSpeakerDetail and doSupport, and is
			// put without conversion.
			params.put("speakId", speakId);
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 获取评论记录
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param notifyId
	 *            老板说ID
	 * @param iDisplayStart
	 *            开始记录数
	 * @param iDisplayLength
	 *            显示记录数
	 */
	public static void getComments(Context c, Handler serviceHanlder,
			boolean alert, String notifyId, String iDisplayStart,
			String iDisplayLength, String userId) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_getComments);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			params.put("userId", userId);
			params.put("speakId", notifyId);
			// type is fixed to SPEAK; the paging values arrive as strings and are sent as given.
			params.put("type", "SPEAK");
			params.put("_clientType", "wap");
			params.put("iDisplayStart", iDisplayStart);
			params.put("iDisplayLength", iDisplayLength);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 删除评论
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param notifyId
	 *            评论id
	 */
	public static void delComment(Context c, Handler serviceHanlder,
			boolean alert, int notifyId) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_delComment);
		String urllogin = getConfigUrl(c)
				+ c.getResources()
						.getString(R.string.cbb_speak_httpUrl)
						.replace("wapSpeak", "comment");
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			// Only the comment id is sent; no user id accompanies the deletion.
			params.put("id", notifyId + "");
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 添加评论
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param instanceId
	 *            老板说Id
	 * @param comment
	 *            评论内容
	 * @param userId
	 *            用户Id
	 */
	public static void addComment(Context c, Handler serviceHanlder,
			boolean alert, String instanceId, String comment, String userId) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_addComment);
		// Uses the same wapSpeak-to-comment swap as delComment.
		String urllogin = getConfigUrl(c)
				+ c.getResources()
						.getString(R.string.cbb_speak_httpUrl)
						.replace("wapSpeak", "comment");
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			// Parameter names carry a comment. prefix, and comment.type is fixed to SPEAK, the
			// same type getComments sends when reading comments.
			params.put("comment.createUser.userId", userId);
			params.put("comment.content", comment);
			params.put("comment.instanceId", instanceId);
			params.put("comment.type", "SPEAK");
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 上传老板说
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param userId
	 *            用户Id
	 * @param title
	 *            名称
	 * @param content
	 *            内容
	 * @param voiceId
	 *            声音文件Id
	 * @param publishUserIds
	 *            发布用户Id
	 */
	public static void uploadSave(Context c, Handler serviceHanlder,
			boolean alert, String userId, String title, String content,
			String voiceId, String publishUserIds) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_uploadsave);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			// All values are strings sent as given; publishUserIds travels as a single string, so
			// any list format is up to the caller.
			params.put("userId", userId);
			params.put("title", title);
			params.put("content", content);
			params.put("voiceId", voiceId);
			params.put("publishUserIds", publishUserIds);
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,
				alert, TIME_OUT);
	}

	/**
	 * 上传老板说录音文件
	 * 
	 * @param c
	 * @param userId
	 * @param voiceFileName
	 * @param file
	 * @param callBack
	 */
	public static void uploadFile(Context c, String userId,
			String voiceFileName, File file,
			RequestCallBack<String> callBack) {
		String methodName = c.getResources().getString(
				R.string.cbb_speak_uploadFile);
		String urllogin = getConfigUrl(c)
				+ c.getResources().getString(R.string.cbb_speak_httpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		// xUtils RequestParams is used instead of AjaxParams so the file can go in the multipart
		// body as voice, while voiceFileName, userId and _clientType travel in the query string;
		// the file name is also sent as a name header.
		RequestParams params = new RequestParams();
		params.addHeader("name", voiceFileName);
		params.addQueryStringParameter("voiceFileName", voiceFileName);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("_clientType", "wap");
		params.addBodyParameter("voice", file);
		// A new HttpUtils is created per call and TIME_OUT is not applied; the result goes to
		// callBack rather than to a Handler, so the caller handles success and failure there.
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, urllogin, params, callBack);
	}
}
