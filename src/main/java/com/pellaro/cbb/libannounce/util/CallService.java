/*
 * Builds and sends the announcement module's HTTP POST requests. Each public method reads a method
 * name from string resources and appends a path resource to the base URL stored by AnnounceInit.
 * It then puts that method name in place of every asterisk in the URL, fills AjaxParams with the
 * request fields, and hands everything to HttpRequest.post. The caller's Handler, the alert flag
 * and the shared timeout go along with each request. If no base URL has been saved, getConfigUrl
 * yields the empty string and each request goes to the bare relative path. Most requests also tag
 * themselves with _clientType=wap.
 */
package com.pellaro.cbb.libannounce.util;

import android.content.Context;
import android.os.Handler;

import com.pellaro.base.http.HttpRequest;
import com.pellaro.cbb.libannounce.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * @Description 公共的请求
 *
 */
public class CallService {
	// 设置连接超时时间
	private static final int TIME_OUT = 1000 * 15;

	/**
	 * Delegates to CBB_LibSavePreference.getConfigUrl, which returns the empty string rather than
	 * null when nothing is stored, so the string concatenation below never produces the text null.
	 */
	public static String getConfigUrl(Context c) {
		return CBB_LibSavePreference.getConfigUrl(c);
	}

/**
	 * 登录
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param userName
	 * @param userPass
	 */
	public static void login(Context c, Handler serviceHanlder, boolean alert, String userName, String userPass) {
		// Only this method appends the cbb_ann_newHttpUrl path instead of cbb_ann_announcementUrl,
		// and it sends credentials without the _clientType tag.
		String methodName = c.getResources().getString(R.string.cbb_ann_login);
		String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_newHttpUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		// If a put throws, the stack trace is printed and the request is still posted with
		// whatever fields were added before the failure.
		try {
			params.put("userName", userName);
			params.put("userPass", userPass);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert, TIME_OUT);
	}
	
	
	/**
	 * 查看信息详细评论
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 */
	public static void getCommentListWap(Context c, Handler serviceHanlder, boolean alert, String notifyId,
			String iDisplayStart, String iDisplayLength,String userId) {
		// Paging is passed through as the caller's strings: iDisplayStart is the offset and
		// iDisplayLength the page size, with no parsing or range check here.
		String methodName = c.getResources().getString(R.string.cbb_ann_getNoticeCommentList);
		String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			params.put("userId", userId);
			params.put("notifyId", notifyId);
			params.put("_clientType", "wap");
			params.put("iDisplayStart", iDisplayStart);
			params.put("iDisplayLength", iDisplayLength);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert, TIME_OUT);
	}
	/**
	 * 删除信息
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 * @param notifyId
	 */
	public static void notifyDel(Context c, Handler serviceHanlder, boolean alert, int notifyId) {
		String methodName = c.getResources().getString(R.string.cbb_ann_notifyDel);
		String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			// The int id is turned into text by concatenation, so 42 becomes "42". It is sent
			// under the key id, not notifyId as in the other calls.
			params.put("id", notifyId + "");
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert, TIME_OUT);
	
	}
	
	/**
	 * 添加评论
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param alert
	 */
	public static void AddCommentWap(Context c, Handler serviceHanlder, boolean alert, String notifyId, String comment,String userId) {
		// Posts a comment under the given user and notify ids. The comment text goes into the
		// parameters as given, without trimming or checking for empty text.
		String methodName = c.getResources().getString(R.string.cbb_ann_addNoticeComment);
		String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if (urllogin.indexOf("*") != -1) {
			urllogin = urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try {
			params.put("userId", userId);
			params.put("notifyId", notifyId);
			params.put("comment", comment);
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert, TIME_OUT);
	}
	
	
	/**
     * 得到信息列表数据
     * @param context
     * @param serviceHanlder
     * @param alert
     * @param columnId 栏目ID
     * @param userId 用户ID
     */
    public static void getAllWapNotifyList(Context context,Handler serviceHanlder,boolean alert,String iDisplayStart,String userId,int columnId,String subject){
    	// Sends the offset but no page length, unlike getCommentListWap and getNoticeListByType.
    	String methodName = context.getResources().getString(R.string.cbb_ann_getAllWapNotifyList);
		String urllogin=CallService.getConfigUrl(context)+context.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		// A null subject leaves the subject field out entirely, while an empty string is still
		// sent as an empty field.
		if(subject!=null){
			params.put("subject", subject);
		}
		// These puts sit outside any try block, so anything AjaxParams.put throws reaches the
		// caller instead of being printed.
		params.put("userId", userId);
		// String.valueOf on the int gives the same text as the + "" conversions used elsewhere;
		// for example, 5 becomes "5".
		params.put("columnId", String.valueOf(columnId));
		params.put("iDisplayStart", iDisplayStart);
		params.put("_clientType", "wap");
		HttpRequest.post(context, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 获取附件列表
     * @param c
     * @param serviceHanlder
     * @param alert
     * @param attmentIds
     */
    public static void getWapAttachList(Context c,Handler serviceHanlder,boolean alert,String attmentIds){
    	// attmentIds is sent as one string under the same key name; any list formatting inside it
    	// is left to the caller.
    	String methodName = c.getResources().getString(R.string.cbb_ann_getWapAttachList);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try{
			params.put("attmentIds", attmentIds);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 查看信息内容
     * @param c
     * @param serviceHanlder
     * @param alert
     * @param notifyId 信息ID
     * @param userId 用户ID
     * @param columnFlag 栏目ID
     */
    public static void getAndroidNotifyInfo(Context c,Handler serviceHanlder,boolean alert,String notifyId,String userId,int columnFlag){
    	// The columnFlag argument is sent under the key columnId, the same key that the list
    	// methods fill from their columnId argument.
    	String methodName = c.getResources().getString(R.string.cbb_ann_getAndroidNotifyInfo);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyId", notifyId);
			params.put("_clientType", "wap");
			params.put("userId", userId);
			params.put("columnId", columnFlag + "");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 验证公告是否给本人发过
     * @param c
     * @param serviceHanlder
     * @param alert
     * @param attmentIds 信息ID
     * @param userId
     */
    public static void checkHaveNotReadNotify(Context c,Handler serviceHanlder,boolean alert,String attmentIds,int userId){
    	// Despite its name, attmentIds is sent under the key notifyId; the int userId is converted
    	// to text, so 7 becomes "7".
    	String methodName = c.getResources().getString(R.string.cbb_ann_checkHaveNotReadNotify);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyId", attmentIds);
			params.put("userId", userId+"");
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    	
    }
    
    /**
     * 获取优秀信息
     * @param c
     * @param serviceHanlder
     * @param alert
     */
    public static void getAllGoodNotify(Context c,Handler serviceHanlder,boolean alert,String notifyType,String iDisplayStart,String userId,int columnId){
    	// notifyType, userId and the offset are passed as strings, and only columnId is converted
    	// from an int.
    	String methodName = c.getResources().getString(R.string.cbb_ann_getAllGoodNotify);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyType", notifyType);
			params.put("userId", userId);
			params.put("columnId", columnId + "");
			params.put("iDisplayStart", iDisplayStart);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 分类列表
     * @param c
     * @param serviceHanlder
     * @param columnId
     */
    public static void getAllWapNotifyListCate(Context c,Handler serviceHanlder,int columnId,boolean alert){
    	// Only this method appends the cbb_ann_announcementUrlCate path, and here alert is the
    	// last argument rather than the third.
    	String methodName = c.getResources().getString(R.string.cbb_ann_getAllWapNotifyListCate);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrlCate);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		
		AjaxParams params = new AjaxParams();
		try{
			// The category key is built by appending the column to a fixed prefix, so columnId 3
			// gives infoType=notifyType3. sysTag is always sent as "1".
			params.put("infoType", "notifyType"+columnId);
			params.put("sysTag", "1");
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 处理手机流量
     * @param c
     * @param serviceHanlder
     * @param notifyId
     * @param alert
     */
    public static void mobileFlow(Context c,Handler serviceHanlder,String notifyId,boolean alert){
    	// This method and the three after it send the same two fields and differ only in the
    	// method-name resource, which here lacks the cbb_ann_ prefix.
    	String methodName = c.getResources().getString(R.string.mobileFlow);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyId", notifyId);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 添加浏览次数
     * @param c
     * @param serviceHanlder
     * @param notifyId
     * @param alert
     */
    public static void mobileView(Context c,Handler serviceHanlder,String notifyId,boolean alert){
    	// Posts the same notifyId and _clientType fields as mobileFlow, under the mobileView
    	// method name.
    	String methodName = c.getResources().getString(R.string.mobileView);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyId", notifyId);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    /**
     * 添加已读
     * @param c
     * @param serviceHanlder
     * @param notifyId
     * @param alert
     */
    public static void mobileRead(Context c,Handler serviceHanlder,String notifyId,boolean alert){
    	// Same request shape as mobileView, under the mobileRead method name.
    	String methodName = c.getResources().getString(R.string.mobileRead);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyId", notifyId);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    /**
     * 添加未读
     * @param c
     * @param serviceHanlder
     * @param notifyId
     * @param alert
     */
    public static void mobileUnread(Context c,Handler serviceHanlder,String notifyId,boolean alert){
    	// Same request shape again, under the mobileUnread method name.
    	String methodName = c.getResources().getString(R.string.mobileUnread);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		
		AjaxParams params = new AjaxParams();
		try{
			params.put("notifyId", notifyId);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    
    /**
     * 得到信息列表数据
     * @param context
     * @param serviceHanlder
     * @param alert
     * @param userId 用户ID
     * @param columnId 栏目ID
     */
    public static void getAllBranchList(Context context,Handler serviceHanlder,boolean alert,String userId,int columnId){
    	// Sends only the column and user ids with the client tag, with no paging fields.
    	String methodName = context.getResources().getString(R.string.cbb_ann_getBranchList);
		String urllogin=CallService.getConfigUrl(context)+context.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try{
			params.put("columnId", columnId + "");
			params.put("userId", userId);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(context, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    
    
    /**
     * 默认单位的信息列表
     * @param context
     * @param serviceHanlder
     * @param alert
     * @param userId
     * @param columnId
     */
    public static void getNoticeListByType(Context context,Handler serviceHanlder,boolean alert,String userId,int columnId,int notifyType,int iDisplayLength,int iDisplayStart){
    	// Reuses the cbb_ann_getAllGoodNotify method name, so it reaches the same endpoint as
    	// getAllGoodNotify. It differs by taking int paging values and also sending
    	// iDisplayLength.
    	String methodName = context.getResources().getString(R.string.cbb_ann_getAllGoodNotify);
		String urllogin=CallService.getConfigUrl(context)+context.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		// As in getAllWapNotifyList, these puts are not wrapped in try, so a failing put reaches
		// the caller.
		params.put("columnId",columnId+"");
    	params.put("userId",userId);
    	params.put("notifyType",notifyType+"");
    	params.put("_clientType","wap");
    	params.put("iDisplayStart",iDisplayStart+"");
    	params.put("iDisplayLength",iDisplayLength+"");
		HttpRequest.post(context, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    /**
     * 查看员工公告
     * @param c
     * @param serviceHanlder
     * @param alert
     * @param iDisplayStart
     */
    public static void getClmViewList(Context c,Handler serviceHanlder,boolean alert,String groupId,String iDisplayStart,String userId,int columnId){
    	// groupId and userId are passed as the caller's strings, and only columnId is converted
    	// from an int.
    	String methodName = c.getResources().getString(R.string.cbb_ann_getClmViewList);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try{
			params.put("groupId",groupId);
			params.put("userId",userId);
			params.put("columnId", columnId + "");
			params.put("iDisplayStart", iDisplayStart);
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
    /**
     * 获取分组列表
     * @param c
     * @param serviceHanlder
     * @param userId
     */
    public static void getGroupColumn(Context c,Handler serviceHanlder,int userId,boolean alert){
    	// Only this method appends the cbb_ann_announcementWapUrl path, and it sends just the
    	// stringified userId and the client tag.
    	String methodName = c.getResources().getString(R.string.cbb_ann_getGroupColumn);
		String urllogin=CallService.getConfigUrl(c)+c.getResources().getString(R.string.cbb_ann_announcementWapUrl);
		if(urllogin.indexOf("*")!=-1){
			urllogin=urllogin.replace("*", methodName);
		}
		AjaxParams params = new AjaxParams();
		try{
			params.put("userId",userId+"");
			params.put("_clientType", "wap");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }
}
