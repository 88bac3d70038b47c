/*
 * Builds the form parameters for each notice and template operation and posts them with
 * HttpRequest to the web service address saved by CBB_TZTSavePreference, passing along the
 * caller's Handler. Every request carries the tenant id as "token" and an operation name read from
 * string resources as "method", plus fields specific to that operation. The address is read again
 * from preferences on each call, so it must have been stored with setConfigUrl beforehand;
 * otherwise getConfigUrl yields an empty string. The methods share no state and can be called in
 * any order.
 */
package com.pellaro.zqcy.tzt.service;

import android.content.Context;
import android.os.Handler;

import com.pellaro.base.http.HttpRequest;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.utils.CBB_TZTSavePreference;

import net.tsz.afinal.http.AjaxParams;

public class CallService
{

    //获取webService的地址
    public static String getConfigUrl(Context context)
    {
        // Delegates to the preference store, which returns "" when no address was saved or the
        // read failed.
        return CBB_TZTSavePreference.getConfigUrl(context);
    }
    
    /**
     * 功能：增加通知提醒信息
     * @param context
     * @param serviceHanlder
     * @param needChangeURL
     * @param userId
     * @param tenantId
     * @param callInfo
     * @param callUserList 拨出用户列表
     */
    public static void addNotice(Context context, Handler serviceHanlder,boolean needChangeURL,
    		String userId, int tenantId,String callInfo,String callUserList)
    {		
        // A fresh parameter set is built per call, so no values leak between requests.
        AjaxParams ajaxParams = new AjaxParams();
        // The int tenant id is sent as its decimal text; for example 12 becomes "12".
        ajaxParams.put("token", tenantId+"");
        ajaxParams.put("method", context.getResources().getString(R.string.addNotice));
        ajaxParams.put("userId", userId);
        ajaxParams.put("msg", callInfo);
        ajaxParams.put("receiver", callUserList);
        String url = getConfigUrl(context);
        // The same resource string goes into the "method" parameter and is also handed to
        // HttpRequest.post as its second argument.
        HttpRequest.post(context,context.getResources().getString(R.string.addNotice),serviceHanlder,ajaxParams,url,needChangeURL);
    }

    /**
     * 功能：重新发送
     * @param context
     * @param serviceHanlder
     * @param needChangeURL
     * @param userId
     * @param tenantId
     * @param callInfo
     * @param callUserList 拨出用户列表
     */
    public static void resend(Context context, Handler serviceHanlder,boolean needChangeURL,
    		String userId, int tenantId,String callInfo,String callUserList)
    {		
        // Builds exactly the same fields as addNotice; only the "method" value, taken from
        // R.string.reSend, differs.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("token", tenantId+"");
        ajaxParams.put("method", context.getResources().getString(R.string.reSend));
        ajaxParams.put("userId", userId);
        ajaxParams.put("msg", callInfo);
        ajaxParams.put("receiver", callUserList);
        String url = getConfigUrl(context);
        HttpRequest.post(context,context.getResources().getString(R.string.reSend),serviceHanlder,ajaxParams,url,needChangeURL);
    }
    
    /**
     * 功能：对失败用户重新拨出
     * @param context
     * @param serviceHanlder
     * @param needChangeURL
     * @param userId2
     * @param tenantId
     * @param msgId
     */
    public static void reCallFailUser(Context context, Handler serviceHanlder,boolean needChangeURL,
    		String userId2, int tenantId,int msgId)
    {		
        AjaxParams ajaxParams = new AjaxParams();
        // Unlike addNotice and resend, this request names an existing notice by msgId and sends no
        // message text or receiver list.
        ajaxParams.put("token", tenantId+"");
        ajaxParams.put("method", context.getResources().getString(R.string.startCall));
        ajaxParams.put("userId", userId2);
        ajaxParams.put("msgId", msgId+"");
        String url = getConfigUrl(context);
        HttpRequest.post(context,context.getResources().getString(R.string.startCall),serviceHanlder,ajaxParams,url,needChangeURL);
    }
    
	/**
	 * 功能：获取通知列表信息  
	 * @param context
	 * @param serviceHanlder
	 * @param needChangeURL
	 * @param userId
	 * @param tenantId
	 * @param isComplete
	 * @param currPage 页码，小于等于0时按第1页处理
	 * @param pageSize
	 */
	public static void getNoticeListPage(Context context, Handler serviceHanlder,boolean needChangeURL,
			int userId, int tenantId,int isComplete,int currPage,int pageSize)
	{
		// Clamps the page number so the server always gets a page of at least 1; for example 0 or
		// -3 is sent as "1". pageSize is passed on unchecked.
		if(currPage<=0)currPage=1;
		
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", tenantId+"");
		ajaxParams.put("method", context.getResources().getString(R.string.cbb_getNoticeListPage));
		ajaxParams.put("userId", userId+"");
		// sendType is always "1" for this list request; callers cannot change it.
		ajaxParams.put("sendType", "1");
		// The isComplete argument is sent under the key "state".
		ajaxParams.put("state", isComplete+"");
		ajaxParams.put("pageNum", currPage+"");// 第几页
		ajaxParams.put("pageSize", pageSize+"");// 一页多少条数据
		String url = getConfigUrl(context);
		HttpRequest.post(context,context.getResources().getString(R.string.cbb_getNoticeListPage),serviceHanlder,ajaxParams,url,needChangeURL);
	}

	/**
	 * 功能：再次启动
	 * @param context
	 * @param serviceHanlder
	 * @param needChangeURL
	 * @param userId
	 * @param tenantId
	 * @param msgId
	 */
	public static void startNoticeAtOnce(Context context, Handler serviceHanlder,boolean needChangeURL,
			String userId, int tenantId,int msgId)
	{		
		// Carries only userId and msgId beside the shared fields, like reCallFailUser but with the
		// startNoticeAtOnce method name.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", tenantId+"");
		ajaxParams.put("method", context.getResources().getString(R.string.startNoticeAtOnce));
		ajaxParams.put("userId", userId);
		ajaxParams.put("msgId", msgId+"");
		String url = getConfigUrl(context);
		HttpRequest.post(context,context.getResources().getString(R.string.startNoticeAtOnce),serviceHanlder,ajaxParams,url,needChangeURL);
	}
	
	/**
	 * 功能：撤回未完成的通知
	 * @param context
	 * @param serviceHanlder
	 * @param needChangeURL
	 * @param userId
	 * @param msgId
	 * @param tenantId
	 */
	public static void cancelNotice(Context context, Handler serviceHanlder,boolean needChangeURL,
			String userId, final int msgId,int tenantId)
	{		
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", tenantId+"");
		ajaxParams.put("method", context.getResources().getString(R.string.cancelNotice));
		ajaxParams.put("msgId", msgId+"");
		ajaxParams.put("userId", userId);
		// The tenant id is sent twice, as "token" and again as "companyId".
		ajaxParams.put("companyId", tenantId+"");
		String url = getConfigUrl(context);
		HttpRequest.post(context,context.getResources().getString(R.string.cancelNotice),serviceHanlder,ajaxParams,url,needChangeURL);
	}
	
	/**
	 * 功能：获取单条通知的详细信息
	 * @param context
	 * @param serviceHanlder
	 * @param needChangeURL
	 * @param userId
	 * @param tenantId
	 * @param msgId
	 */
	public static void getNoticeInfoById(Context context, Handler serviceHanlder,boolean needChangeURL,
			String userId, int tenantId,String msgId)
	{		
		// Here msgId is already a String, so the appended "" does not change a non-null value.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", tenantId+"");
		ajaxParams.put("method", context.getResources().getString(R.string.getNoticeInfoById));
		ajaxParams.put("userId", userId);
		ajaxParams.put("msgId", msgId+"");
		String url = getConfigUrl(context);
		HttpRequest.post(context,context.getResources().getString(R.string.getNoticeInfoById),serviceHanlder,ajaxParams,url,needChangeURL);
	}
	
	/**
     * 功能：获取通用模板列表
     * @param context
     * @param serviceHanlder
     * @param needChangeURL
     * @param tenantId
     */
	public static void getGenericTemplate(Context context, Handler serviceHanlder,boolean needChangeURL,
			String tenantId)
	{		
		// Here tenantId arrives as a String and is sent both as "token" and unchanged as
		// "companyId".
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", tenantId+"");
		ajaxParams.put("method", context.getResources().getString(R.string.getGenericTemplate));
		ajaxParams.put("companyId", tenantId);
		String url = getConfigUrl(context);
		HttpRequest.post(context,context.getResources().getString(R.string.getGenericTemplate),serviceHanlder,ajaxParams,url,needChangeURL);
	}
	
	/**
     * 功能：获取模板内容
     * @param context
     * @param serviceHanlder
     * @param needChangeURL
     * @param tenantId
     * @param templateId 为空时不传
     */
	public static void getTemplateContent(Context context, Handler serviceHanlder,boolean needChangeURL,
			int tenantId,String templateId)
	{		
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", tenantId+"");
		ajaxParams.put("method", context.getResources().getString(R.string.getTemplateContent));
		// When templateId is null or empty, the "templateId" key is left out of the request
		// entirely rather than sent blank.
		if (templateId != null && !"".equals(templateId)) {
			ajaxParams.put("templateId", templateId+"");
		}
		String url = getConfigUrl(context);
		HttpRequest.post(context,context.getResources().getString(R.string.getTemplateContent),serviceHanlder,ajaxParams,url,needChangeURL);
	}
}
