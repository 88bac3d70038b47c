/*
 * Wraps each notice-server call in a static method: it builds a parameter map and hands it to
 * HttpRequest.post with DxtApplation.dxtHttpUrl and the caller's Handler, which receives the
 * reply. Every request carries a "token" filled from the company id and a "method" read from a
 * string resource. The same resource string is also passed as post's second argument, which lets
 * the handler's callback tell the replies apart. Most methods use afinal's AjaxParams; the paged
 * notice list uses xUtils' RequestParams with query-string parameters instead.
 */
package com.pellaro.zqcy.dxt.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.zqcy.dxt.DxtApplation;
import com.pellaro.zqcy.dxt.R;

import net.tsz.afinal.http.AjaxParams;

public class CallService {
	/**
	 * Adds a notice: posts the sender id, message text and receiver list under the add-notice
	 * method; the int company id becomes the token text, so 42 is sent as "42".
	 */
	public static void send(Context c, Handler serviceHanlder, boolean alert,
			int compayId, String userId, String callInfo, String callUserList) {

		AjaxParams params = new AjaxParams();
		params.put("token", compayId + "");
		params.put("method", c.getResources().getString(R.string.cbb_dxt_addNotice));
		params.put("userId", userId);
		params.put("msg", callInfo);
		params.put("receiver", callUserList);
		Log.e("slj", "URL" + DxtApplation.dxtHttpUrl);
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_addNotice), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}

	/**
	 * Builds the same five parameters as send, differing only in the method resource that names
	 * the resend call on the server.
	 */
	public static void resend(Context c, Handler serviceHanlder, boolean alert,
			int compayId, String userId, String callInfo, String callUserList) {
		AjaxParams params = new AjaxParams();
		params.put("token", compayId + "");
		params.put("method", c.getResources().getString(R.string.cbb_dxt_reSend));
		params.put("userId", userId);
		params.put("msg", callInfo);
		params.put("receiver", callUserList);
		Log.e("slj", "URL" + DxtApplation.dxtHttpUrl);
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_reSend), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}

	/**
	 * Unlike its siblings, builds xUtils RequestParams and puts every value in the query string,
	 * turning all int arguments into decimal text.
	 */
	public static void getNoticeListPage(Context c, Handler serviceHanlder, boolean alert,
			int compayId, int userId, int state,int page ,int pageSize) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("token", compayId + "");
		params.addQueryStringParameter("method", c.getResources().getString(R.string.cbb_dxt_getNoticeListPage));
		params.addQueryStringParameter("userId", userId + "");
		params.addQueryStringParameter("state", state + "");
		// The send type is fixed and is not a parameter, so every page request asks the server for
		// the same type.
		params.addQueryStringParameter("sendType", "8");
		params.addQueryStringParameter("pageNum", page + "");
		params.addQueryStringParameter("pageSize", pageSize+"");
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_getNoticeListPage), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}


	/**
	 * Starts an existing notice at once; the notice is named only by its msgId, turned into text.
	 */
	public static void startNoticeAtOnce(Context c, Handler serviceHanlder, boolean alert,int compayId,String userId,int msgId) {
		AjaxParams params = new AjaxParams();
		params.put("token",compayId+"");
		params.put("method", c.getResources().getString(R.string.cbb_dxt_startNoticeAtOnce));
		params.put("userId", userId);
		params.put("msgId", msgId + "");
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_startNoticeAtOnce), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}

	
	
	/**
	 * Here the company id arrives as a String and is sent twice, as the token and again as
	 * "companyId", beside the notice id sent as "msgId".
	 */
	public static void cancelNotice(Context c, Handler serviceHanlder, boolean alert,String userId,String noticeId,String companyId){
		AjaxParams params = new AjaxParams();
		params.put("token",companyId);
		params.put("method", c.getResources().getString(R.string.cbb_dxt_cancelNotice));
		params.put("userId", userId);
		params.put("msgId", noticeId);
		params.put("companyId", companyId+"");
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_cancelNotice), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}
	
	
	/**
	 * Takes the same arguments and builds the same parameters as cancelNotice; only the method
	 * resource differs.
	 */
	public static void deleteNotice(Context c, Handler serviceHanlder, boolean alert,String userId,String noticeId,String companyId){
		AjaxParams params = new AjaxParams();
		params.put("token",companyId);
		params.put("method", c.getResources().getString(R.string.cbb_dxt_delete));
		params.put("userId", userId);
		params.put("msgId", noticeId);
		params.put("companyId", companyId+"");
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_delete), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}
	
	
	
	/**
	 * Fetches one notice by msgId; the reply comes back to the handler under the getNoticeInfoById
	 * method name.
	 */
	public static void getNoticeInfoById(Context c, Handler serviceHanlder,boolean alert,String companyId,String userId,String msgId){
		AjaxParams params = new AjaxParams();
		params.put("token", companyId);
		params.put("method",c.getResources().getString(R.string.cbb_dxt_getNoticeInfoById));
		params.put("userId",userId+"");
		params.put("msgId", msgId+"");
		HttpRequest.post(c,c.getResources().getString(R.string.cbb_dxt_getNoticeInfoById), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
		
	}
	
	
	/**
	 * Sends the same parameters as getNoticeInfoById but names the recipient-list method, so the
	 * two replies stay separate.
	 */
	public static void getNoticeUserList(Context c, Handler serviceHanlder,boolean alert,String companyId,String userId,String msgId){
		AjaxParams params = new AjaxParams();
		params.put("token", companyId);
		params.put("method",c.getResources().getString(R.string.cbb_dxt_getNoticeUserListById));
		params.put("userId",userId+"");
		params.put("msgId", msgId+"");
		HttpRequest.post(c,c.getResources().getString(R.string.cbb_dxt_getNoticeUserListById), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}

	/**
	 * Sends only the company id, as both token and companyId, with no user or paging parameters.
	 */
	public static void getGenericTemplate(Context c, Handler serviceHanlder,boolean alert,String companyId){
		AjaxParams params = new AjaxParams();
		params.put("token", companyId);
		params.put("method",c.getResources().getString(R.string.cbb_dxt_getGenericTemplate));
		params.put("companyId",companyId);
		HttpRequest.post(c,c.getResources().getString(R.string.cbb_dxt_getGenericTemplate), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}

	public static void getTemplateContent(Context c, Handler serviceHanlder,boolean alert,int compayId,String templateId){
		AjaxParams params = new AjaxParams();
		params.put("token", compayId+"");
		params.put("method",c.getResources().getString(R.string.cbb_dxt_getTemplateContent));
		// A null or empty templateId is left out of the request entirely rather than sent as an
		// empty value.
		if (templateId != null && !"".equals(templateId)){
		   params.put("templateId",templateId+"");
		}
		HttpRequest.post(c,c.getResources().getString(R.string.cbb_dxt_getTemplateContent), serviceHanlder,
				params, DxtApplation.dxtHttpUrl, alert);
	}


	/**
	 * Pages reply messages for one user; page and pageSize are sent as "pageNum" and "pageSize",
	 * the same keys the paged notice list uses.
	 */
	public static void getSMSReplyList(Context c, Handler serviceHanlder,boolean alert,int compayId,int userId,int page ,int pageSize) {
		AjaxParams params = new AjaxParams();
		params.put("token",compayId+"");
		params.put("method", c.getResources().getString(R.string.cbb_dxt_getReplyList));
		params.put("userId",userId+"");
		params.put("pageNum",page+"");
		params.put("pageSize",pageSize+"");
		HttpRequest.post(c,
				c.getResources().getString(R.string.cbb_dxt_getReplyList),
				serviceHanlder, params, DxtApplation.dxtHttpUrl, alert);
	}
}
