/*
 * Sends contact-management requests (groups, group members, user records, ordering) and a hang-up
 * SMS as posts through HttpRequest.post, passing the caller's Handler along. Each contact method
 * fills AjaxParams with its own fields, the logged-in user and _clientType set to wap. It then
 * takes the endpoint path and base URL from the configuration getWebInfo reads out of preferences,
 * using a string resource for whichever is null. The hang-up SMS call builds its address from
 * string resources only.
 */
package com.pellaro.zqcy.basic;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;

import java.lang.reflect.Type;

import net.tsz.afinal.http.AjaxParams;

public class CallService {
	/*-------------------联系人管理接口----------------*/
	//修改组
	public static void updateGroup(Context ctx,int companyId,int groupId,String groupName,int parentId,int orderIndex,Handler serviceHanlder,int loginUserId,String loginUserName){
	    // Numbers become strings by concatenation, so every id goes out as decimal text, e.g.
	    // groupId 0 as "0".
	    AjaxParams params = new AjaxParams();
	    // The try covers only building params; if a put fails, the error is printed and the
	    // request still goes out with the fields added so far.
	    try {
			params.put("companyId",companyId+"");
			params.put("groupId",groupId+"");
			params.put("groupName",groupName);
			params.put("parentId",parentId+"");
			params.put("orderIndex",orderIndex+"");
			// userId and userName identify the logged-in user making the change, not a member of
			// the group.
			params.put("userId",loginUserId+"");
			params.put("userName",loginUserName);
			params.put("_clientType","wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Configuration is re-read from preferences on every call, so a newly saved cbb_webInfo
		// applies to the next request.
		CbbWebInfo info = getWebInfo(ctx);
		
	    
	    String method = info.getUpdateGroupMethod();
	    String baseurl = info.getBaseURL();
	    // Each value falls back on its own: a stored base URL with no stored method gives the
	    // stored base plus the updateGroup resource path.
	    if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
	    if(method == null)method = ctx.getResources().getString(R.string.updateGroup);
		// The final true sits in the position where sendHangUpSms passes its showDialog flag.
		HttpRequest.post(ctx, 	method, serviceHanlder, params, baseurl,true);
	}

	//添加人员
	public static void addOrganizationUsers(Context ctx, Handler serviceHanlder, int companyId, int organizationId, String userIds, int userId, String userName, int userType){
	    AjaxParams params = new AjaxParams();
	    try {
	    	params.put("companyId",companyId+"");
			// The organization id is sent under the key groupId.
			params.put("groupId",organizationId+"");
			// Concatenating with "" sends a null userIds as the text null.
			params.put("userIds",userIds+"");
			params.put("userId",userId+"");
			params.put("userName",userName);
			params.put("userType",userType+"");
			params.put("_clientType","wap");
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    CbbWebInfo info = getWebInfo(ctx);
		String method = info.getAddOrganizationUsersMethod();
		String baseurl = info.getBaseURL();
		if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
		if(method == null)method = ctx.getResources().getString(R.string.cbb_contact_manager_addOrganizationUsers);
		HttpRequest.post(ctx, 	method, serviceHanlder, params,baseurl,true);
	}

	// 删除组内人员
	public static void deleteOrganizationUsers(Context ctx,Handler serviceHanlder,int companyId,String organizationId,String userIds,int userId,String userName){
	    AjaxParams params = new AjaxParams();
	    try {
	    	params.put("companyId",companyId+"");
			// organizationId is already a string here and goes out unchanged as groupId.
			params.put("groupId",organizationId);
			params.put("userIds",userIds+"");
			params.put("userId",userId+"");
			params.put("userName",userName);
			params.put("_clientType","wap");
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    CbbWebInfo info = getWebInfo(ctx);
		String method = info.getDeleteOrganizationUsersMethod();
		String baseurl = info.getBaseURL();
		if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
		if(method == null)method = ctx.getResources().getString(R.string.cbb_contact_manager_deleteOrganizationUsers);
		HttpRequest.post(ctx, 	method, serviceHanlder, params,baseurl,true);
	}
	/*======================删除联系人组============================*/
	public static void deleteGroup(Context ctx,int companyId,int groupId,Handler serviceHanlder,int loginUserId,String loginUserName){
	    AjaxParams params = new AjaxParams();
	    // There is no try block here, so an exception while building params reaches the caller and
	    // no request is sent.
	    params.put("companyId",companyId+"");
	    params.put("groupId",groupId+"");
	    params.put("userId",loginUserId+"");
	    params.put("userName",loginUserName);
		params.put("_clientType","wap");
		CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getDeleteGroupMethod();
		// Method and base URL are resolved in the reverse order of the other calls; the two checks
		// are independent, so the order has no effect.
		if(method == null)method = ctx.getResources().getString(R.string.deleteGroup);
		if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
		HttpRequest.post(ctx, method, serviceHanlder, params, baseurl,true);
	}
	// 添加人员
	public static void addUsersInfo(Context ctx, Handler serviceHanlder, int companyId, int loginUserId, String loginUserName, String userJson) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("companyId",companyId+"");
			params.put("userId",loginUserId+"");
			// userJson is passed through as an already serialized string; its content is neither
			// built nor checked here.
			params.put("userJson",userJson);
			params.put("userName",loginUserName);
			params.put("_clientType","wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getAddUsersInfoMethod();
	    if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
	    if(method == null)method = ctx.getResources().getString(R.string.addUsersInfo);
		HttpRequest.post(ctx, method, serviceHanlder, params, baseurl,true);
	}
	
	// 更新人员
	public static void updateUsersInfo(Context ctx, Handler serviceHanlder, int companyId, int loginUserId, String loginUserName, String userJson) {
		// Sends the same fields as addUsersInfo; only the configured method and its fallback
		// resource differ.
		AjaxParams params = new AjaxParams();
		try {
			params.put("companyId",companyId+"");
			params.put("userId",loginUserId+"");
			params.put("userName",loginUserName);
			params.put("userJson",userJson);
			params.put("_clientType","wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getUpdateUsersInfoMethod();
	    if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
	    if(method == null)method = ctx.getResources().getString(R.string.updateUsersInfo);
		HttpRequest.post(ctx, method, serviceHanlder, params, baseurl,true);
	}
	
	// 人员排序
	public static void sortUser(Context ctx,Handler serviceHanlder,int companyId,int groupId,int loginUserId,String loginUserName,String sortList){
	    AjaxParams params = new AjaxParams();
	    try {
	    	params.put("companyId",companyId+"");
			params.put("groupId",groupId+"");
			params.put("userId",loginUserId+"");
			params.put("userName",loginUserName);
			// sortList is forwarded as given, so its format is set by the caller.
			params.put("sortList",sortList);
			params.put("_clientType","wap");
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getSortUserMethod();
		if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
		// The path fallback for this call is the userOrder resource.
		if(method == null)method = ctx.getResources().getString(R.string.userOrder);
		HttpRequest.post(ctx, 	method, serviceHanlder, params,baseurl,true);
	}
	
	//根据id删除联系人
	public static void deleteUsersInfo(Context ctx,Handler serviceHanlder,int companyId,int loginUserId,String loginUserName,String ids){
	    AjaxParams params = new AjaxParams();
	    try {
	    	params.put("companyId",companyId+"");
			params.put("userId",loginUserId+"");
			params.put("userName",loginUserName);
			// The ids to delete go under userIds, while userId carries the logged-in user.
			params.put("userIds",ids);
			params.put("_clientType","wap");
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getDeleteUsersInfoMethod();
	    if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
	    if(method == null)method = ctx.getResources().getString(R.string.deleteUsersInfo);
		HttpRequest.post(ctx, 	method, serviceHanlder, params, baseurl,true);
	}
	
	/**
	 * Creates a group; unitType is sent as groupType and, as in deleteGroup, a failing put
	 * propagates to the caller.
	 */
	public static void addGroup(Context ctx,int companyId,String groupName,int parentId,int orderIndex,int unitType,Handler serviceHanlder,int loginUserId,String loginUserName){
	    AjaxParams params = new AjaxParams();
	    params.put("companyId",companyId+"");
	    params.put("groupName",groupName+"");
	    params.put("parentId",parentId+"");
	    params.put("orderIndex",orderIndex+"");
	    params.put("groupType",unitType+"");
	    params.put("userId",loginUserId+"");
	    params.put("userName",loginUserName);
		params.put("_clientType","wap");
		
		CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getAddGroupMethod();
	    if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
	    if(method == null)method = ctx.getResources().getString(R.string.addGroup);
		HttpRequest.post(ctx, method, serviceHanlder, params, baseurl,true);
	}
	
	// 组排序
	public static void sortGroup(Context ctx,Handler serviceHanlder,int companyId,int groupId,int loginUserId,String loginUserName,String sortList){
	    // Sends the same fields as sortUser; only the configured method and the groupOrder
	    // fallback differ.
	    AjaxParams params = new AjaxParams();
	    try {
	    	params.put("companyId",companyId+"");
			params.put("groupId",groupId+"");
			params.put("userId",loginUserId+"");
			params.put("userName",loginUserName);
			params.put("sortList",sortList);
			params.put("_clientType","wap");
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    CbbWebInfo info = getWebInfo(ctx);
		String baseurl = info.getBaseURL();
		String method = info.getSortGroupMethod();
		if(baseurl == null)baseurl = ctx.getResources().getString(R.string.basicurl);
		if(method == null)method = ctx.getResources().getString(R.string.groupOrder);
		HttpRequest.post(ctx, 	method, serviceHanlder, params,baseurl,true);
	}
	
	//挂断时候发送短信
	public static void sendHangUpSms(Context ctx,Handler serviceHanlder,boolean showDialog, String companyId, String fromUserId, String fromUserPhone, String toUserId, String toUserPhone){
		// Unlike the contact calls this skips getWebInfo: the sendHangUpSms resource is both the
		// method form field and the path appended to the ydzjurl resource, and showDialog is
		// passed through.
		AjaxParams params = new AjaxParams();
		params.put("method", ctx.getResources().getString(R.string.sendHangUpSms));
		params.put("companyId", companyId);
		params.put("fromUserId", fromUserId);
		params.put("fromUserPhone", fromUserPhone);
		params.put("toUserId", toUserId);
		params.put("toUserPhone", toUserPhone);
		params.put("_clientType", "wap");
		String url =ctx.getResources().getString(R.string.ydzjurl);

		String basicurl = ctx.getResources().getString(R.string.sendHangUpSms);
		String method = basicurl;
		HttpRequest.post(ctx, method, serviceHanlder, params, url+method,showDialog);
	}

	/**
	 * Parses the JSON stored under preference key cbb_webInfo with Gson; a parse exception or a
	 * null result both become a new CbbWebInfo, so callers can call its getters without a null
	 * check.
	 */
	public static CbbWebInfo getWebInfo(Context ctx){
		Type t = new TypeToken<CbbWebInfo>(){}.getType();
		Gson gson = new Gson();
		String userInfoString = PreferencesUtil.getPreferenceData(ctx,
				"cbb_webInfo", "");
		CbbWebInfo info;
		try {
			info = gson.fromJson(userInfoString, t);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	        info = new CbbWebInfo();
	    }
		// 未保存配置时使用空配置，回退到默认地址
		if(info == null)info = new CbbWebInfo();
		// Every getter that returns null on this object makes the caller use its string-resource
		// fallback.
		return info;
	}


}
