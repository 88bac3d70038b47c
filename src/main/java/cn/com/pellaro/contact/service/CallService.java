/*
 * Builds and sends the contact back-end requests. Each static method packs its arguments into
 * AjaxParams, turning every int into a string by appending "", and adds "_clientType" set to
 * "wap". The target URL is the "base_url" value read through CBB_ContactSavePreference, followed
 * by a path taken from string resources. HttpRequest.post then sends the form along with a
 * request-name string that ContactService.successCallBack and failCallBack compare to tell replies
 * apart. No state is kept between calls, and results come back only through the Handler that was
 * passed in.
 */
package cn.com.pellaro.contact.service;

import android.content.Context;
import android.os.Handler;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.pellaro.base.http.HttpRequest;

import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: 请求后台的服务
 */
public class CallService {
	
	/**
	 * Asks for basic info changed since uDateStr, and always sends isOrg as "1". The caller's
	 * alert flag goes straight to HttpRequest.post. The getBasicInfo resource string is used both
	 * as the form's method field and as the request name.
	 */
	public static void getBasicInfo2(Context context,Handler serviceHanlder,boolean alert, String uDateStr,int cId,int uId,int infoType){
		AjaxParams params = new AjaxParams();
		params.put("lastUpdateTime", uDateStr);
		params.put("method", context.getResources().getString(R.string.getBasicInfo));
		params.put("companyId", cId + "");
		params.put("userId", uId + "");
		params.put("infoType", infoType + "");
		params.put("isOrg", "1");
		params.put("_clientType", "wap");
		String URL = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		HttpRequest.post(context,
				context.getResources().getString(R.string.getBasicInfo),
				serviceHanlder, params, URL, alert);

	}
	
	
	//初始化的接口
	public static void initContact(Context context,Handler serviceHanlder,boolean alert,int companyId,int userId){
		// The URL path here is the initContact resource string itself rather than ydzjcbb_basic.
		// That one resource therefore serves as the method field, the path suffix and the request
		// name.
		AjaxParams params = new AjaxParams();
		params.put("method", context.getResources().getString(R.string.initContact));
		params.put("companyId", companyId + "");
		params.put("userId", userId + "");
		params.put("_clientType", "wap");
		String url = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.initContact);
		HttpRequest.post(context, context.getResources().getString(R.string.initContact),
				serviceHanlder, params, url, alert);
		
	}
	
	/**
	 * The change point goes out under the key "uDate", whereas getBasicInfo2 sends it as
	 * "lastUpdateTime".
	 */
	public static void updateContact(Context context,Handler serviceHanlder,boolean alert,int companyId,int userId,String uDate){
		AjaxParams params = new AjaxParams();
		params.put("method", context.getResources().getString(R.string.updateContact));
		params.put("companyId", companyId + "");
		params.put("userId", userId + "");
		params.put("uDate", uDate);
		params.put("_clientType", "wap");
		String url = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		HttpRequest.post(context, context.getResources().getString(R.string.updateContact),
				serviceHanlder, params, url, alert);
		
	}

	/**
	 * 
	 * @Description:  添加组
	 *
	 * @param context
	 * @param companyId
	 * @param groupName
	 * @param parentId
	 * @param orderIndex
	 * @param unitType
	 * @param serviceHanlder
	 * @param loginUserId
	 * @param loginUserName
	 */
	public static void addGroup(Context context, int companyId,
			String groupName, int parentId, int orderIndex, int unitType,
			Handler serviceHanlder,int loginUserId,String loginUserName) {
		// The addGroup resource string goes only to HttpRequest.post as the request name, and
		// ContactService matches its success and failure callbacks against it. unitType is sent
		// under the key groupType, and the alert flag is always true.
		AjaxParams params = new AjaxParams();
		params.put("companyId", companyId + "");
		// Appending "" makes a null groupName travel as the text "null" rather than being left
		// out.
		params.put("groupName", groupName + "");
		params.put("parentId", parentId + "");
		params.put("orderIndex", orderIndex + "");
		params.put("groupType", unitType + "");
		params.put("userId", loginUserId + "");
		params.put("userName", loginUserName);
		params.put("_clientType", "wap");
		String url = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		HttpRequest.post(context, context.getResources().getString(R.string.addGroup),
				serviceHanlder, params, url, true);

	}

	/**
	 * 添加组成员
	 * @param groupId
	 * @param userIds
	 */
	public static void addOrganizationUsers(Context context,Handler baseHanlder,int companyId,String groupId,String userIds,int loginUserId,String loginUserName,int userType){
		AjaxParams params = new AjaxParams();
		// An exception while filling the form is only printed. The request below is still posted
		// with whatever fields were already put.
		try {
			params.put("companyId",companyId + "");
			params.put("groupId",groupId);
			// userIds is a comma-separated id list as ContactService.addPerson builds it, e.g.
			// "3,9".
			params.put("userIds",userIds + "");
			params.put("userId", loginUserId + "");
			params.put("userName", loginUserName);
			params.put("userType",userType + "");
			params.put("_clientType","wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		// This resource string is the name ContactService.successCallBack matches to store the
		// returned member list for the group.
		HttpRequest.post(context, context.getResources().getString(R.string.cbb_contact_manager_addOrganizationUsers),
				baseHanlder, params, url, true);
	}
	
	/**
	 * organizationId goes out under the key groupId. ContactService calls this both to remove the
	 * members ticked in an adapter and, with only the login user's id, to leave a group.
	 */
	public static  void deleteOrganizationUsers(Context context,Handler serviceHanlder,int companyId,String organizationId,String userIds,int loginUserId,String loginUserName){
		AjaxParams params = new AjaxParams();
		try {
			params.put("companyId",companyId + "");
			params.put("groupId",organizationId);
			params.put("userIds",userIds + "");
			params.put("userId", loginUserId + "");
			params.put("userName", loginUserName);
			params.put("_clientType","wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		String deleteOrganizationUsersMethod = context.getResources().getString(R.string.cbb_contact_manager_deleteOrganizationUsers);
		HttpRequest.post(context, deleteOrganizationUsersMethod,
				serviceHanlder, params, url, true);
	}
	

	/**
	 * parentId and orderIndex travel with the new name. ContactService.groupRename takes them from
	 * the stored DBGroupInfo, so they match the saved record.
	 */
	public static void updateGroup(Context context, int companyId, int groupId,
			String groupName, int parentId, int orderIndex,
			Handler serviceHanlder, int loginUserId, String loginUserName) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("companyId",companyId + "");
			params.put("groupId",groupId + "");
			params.put("groupName",groupName);
			params.put("parentId", parentId + "");
			params.put("orderIndex",orderIndex + "");
			params.put("userId", loginUserId + "");
			params.put("userName", loginUserName);
			params.put("_clientType","wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseURL = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		String updateGroupMethod = context.getResources().getString(R.string.updateGroup);
		HttpRequest.post(context, updateGroupMethod,
				serviceHanlder, params, baseURL, true);
	}
	
	/**
	 * Only ids and the operator's name are sent. A reply under the deleteGroup request name makes
	 * ContactService remove the group from the local database.
	 */
	public static void deleteGroup(Context context, int companyId, int groupId,
			Handler serviceHanlder, int loginUserId, String loginUserName) {
		AjaxParams params = new AjaxParams();
		params.put("companyId",companyId + "");
		params.put("groupId",groupId + "");
		params.put("userId", loginUserId + "");
		params.put("userName", loginUserName);
		params.put("_clientType","wap");
		String baseURL = CBB_ContactSavePreference.getConfigUrl(context, "base_url")
				+ context.getResources().getString(R.string.ydzjcbb_basic);
		String deleteGroupMethod = context.getResources().getString(R.string.deleteGroup);
		HttpRequest.post(context, deleteGroupMethod,
				serviceHanlder, params, baseURL, true);
	}

}
