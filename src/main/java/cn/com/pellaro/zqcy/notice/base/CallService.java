/*
 * Sends each notice-service request as a form POST through HttpRequest.post, passing the caller's
 * Handler along. Every request method fills AjaxParams with its own keys plus _clientType set to
 * wap. It then asks getHttpInterface for the HttpModel saved by NoticeCBBInit.init and builds the
 * URL from the base URL, the method name and the suffix .action. A base URL or method name missing
 * from that model is taken from the app's string resources, each on its own, so with nothing
 * stored every request uses the resource defaults.
 */
package cn.com.pellaro.zqcy.notice.base;

import android.content.Context;
import android.os.Handler;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;

import net.tsz.afinal.http.AjaxParams;

/**
 * 呼叫服务
 */
public class CallService {

	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param needLoad
	 * @param userID 当前用户ID
	 * @param compID 当前用户单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName  当前用户名称
	 * @param category 栏目ID
	 */
	public static void getColumnList(Context context, Handler serviceHanlder,
			boolean needLoad, int userID, int compID, int loginUserId,
			String loginUserName,int category) {
		// Numbers become text by appending an empty string, so an id of 0 goes out as "0". If a
		// put throws, the trace is printed and the request is still sent with the keys added
		// before the failure. needLoad is handed unchanged to HttpRequest.post as its last
		// argument.
		AjaxParams params = new AjaxParams();
		try {
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("category", category + "");
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The model is read from preferences and parsed again on every call, so a configuration
		// saved later by NoticeCBBInit.init applies to the next request.
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getColumnListMethod();
		// Base URL and method name fall back separately. A stored model that sets only baseURL
		// still takes the method name from R.string.cbb_getcolumnlist.
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_getcolumnlist);
		}
		// The name of the method is passed first and is also part of the URL. No separator is
		// inserted: with base URL "B/" and method "M" the target is "B/M.action", while a base
		// without its trailing slash runs straight into the method name.
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",needLoad);
	}
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param vid 信息id
	 * @param userID 当前用户ID
	 * @param compID 当前用户单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 */
	public static void setReadFlag(Context context, Handler serviceHanlder,int vid, int userID, int compID, int loginUserId,
			String loginUserName) {
		// Same request shape as getColumnList, but with vid in place of category. The default
		// method is R.string.cbb_readContentManager, and the last post argument is fixed at false.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getReadFlagMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_readContentManager);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",false);
	}
	
	
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param vid 信息id
	 * @param userID 当前用户ID
	 * @param compID 当前用户单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName  当前用户名称
	 */
	public static void getApproveRange(Context context, Handler serviceHanlder,int vid, int userID, int compID, int loginUserId,
			String loginUserName) {
		// Sends vid and the user fields to approveRangeMethod, or to
		// R.string.cbb_getDistributionForDetail when that is unset. The last post argument is
		// fixed at true.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getApproveRangeMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_getDistributionForDetail);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",true);
	} 
	
	
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param vid 信息id
	 * @param userID 当前用户ID
	 * @param compID 当前用户单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName  当前用户名称
	 */
	public static void getProcess(Context context, Handler serviceHanlder,int vid, int userID, int compID, int loginUserId,
			String loginUserName) {
		// Uses processMethod, falling back to R.string.cbb_getContentIssueDetail.
		// getContentIssueDetailNew sends the same keys to its own configured method.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getProcessMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_getContentIssueDetail);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",true);
	}
	
	
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param category 栏目
	 * @param UpdatedDatetime 最新更新时间  用于增量获取公告信息
	 * @param userID 当前用户ID
	 * @param compID 当前用户单位ID
	 * @param pageNo 
	 * @param pageSize 每页大小
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 */
	public static void getAllContentIssues(Context context, Handler serviceHanlder,int category, String UpdatedDatetime,
			int userID, int compID,int pageNo, int pageSize, int loginUserId,
			String loginUserName,boolean isAlert) {
		// pageNo and pageSize go out as text with no range check. Because UpdatedDatetime is
		// concatenated with "", a null time is sent as the text null rather than dropped. isAlert
		// is passed straight to the post.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", category + "");
			params.put("updatedDatetime", UpdatedDatetime+ "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("pageNo", pageNo + "");
			params.put("pageSize", pageSize + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getAllContentIssuesMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_getAllContentIssues);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",isAlert);
	}
	
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param vid 公告信息id
	 * @param userID 当前用户ID
	 * @param compID 当前单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 */
	public static void setContentReadFlag(Context context, Handler serviceHanlder,int vid, int userID, int compID, int loginUserId,
			String loginUserName) {
		// Same keys as setReadFlag, but aimed at contentReadFlagMethod with default
		// R.string.cbb_readContentIssue. The last post argument is false.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getContentReadFlagMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_readContentIssue);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",false);
	}
	
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param vid 公告信息id
	 * @param userID 当前用户ID
	 * @param compID 当前单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 */
	public static void getReadRecords(Context context, Handler serviceHanlder,int vid, int userID, int compID,
			int loginUserId,String loginUserName) {
		// Sends vid and the user fields to readRecordsMethod or R.string.cbb_getReadRecords. The
		// last post argument is true.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getReadRecordsMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_getReadRecords);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",true);
	}
	
	
	
	
	/**
	 * 获取审批时的单位与公告列表
	 * @param context
	 * @param serviceHanlder
	 * @param state
	 * @param userID 当前用户ID
	 * @param compID 当前单位ID
	 * @param pageNo
	 * @param pageSize
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 * @param isAlert
	 */
	public static void findContentIssuesList(Context context, Handler serviceHanlder,int state, int userID, 
			int compID,int pageNo, int pageSize, int loginUserId,String loginUserName,boolean isAlert) {
		// Sends state, compID and paging to findContentIssuesListMethod, defaulting to
		// R.string.cbb_findContentIssuesList. findContentIssuesList2 builds the same key set and
		// differs only in its method name and resource default.
		AjaxParams params = new AjaxParams();
		try {
			params.put("state", state + "");
			params.put("compID", compID + "");
			params.put("pageNo", pageNo + "");
			params.put("pageSize", pageSize + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getFindContentIssuesListMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_findContentIssuesList);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",isAlert);
	}
	
	
	
	/**
	 * 获取公告信息
	 * @param context
	 * @param serviceHanlder
	 * @param state
	 * @param userID 当前用户ID
	 * @param compID 当前单位ID
	 * @param pageNo
	 * @param pageSize
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 * @param isAlert
	 */
	public static void findContentIssuesList2(Context context, Handler serviceHanlder,int state, int userID, 
			int compID,int pageNo, int pageSize, int loginUserId,String loginUserName,boolean isAlert) {
		// Targets findContentIssuesList2Method, or R.string.cbb_findContentIssuesList2 when it is
		// unset. isAlert is forwarded unchanged.
		AjaxParams params = new AjaxParams();
		try {
			params.put("state", state + "");
			params.put("compID", compID + "");
			params.put("pageNo", pageNo + "");
			params.put("pageSize", pageSize + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getFindContentIssuesList2Method();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_findContentIssuesList2);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",isAlert);
	}
	
	
	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param vid 公告ID
	 * @param userID 当前用户ID
	 * @param compID 当前单位ID
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 */
	public static void getContentIssueDetailNew(Context context, Handler serviceHanlder,int vid, int userID, 
			int compID,int loginUserId,String loginUserName) {
		// Sends vid and the user fields to contentIssueDetailNewMethod, or to
		// R.string.cbb_getContentIssueDetailNew. The last post argument is true.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("userID", userID + "");
			params.put("compID", compID + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getContentIssueDetailNewMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_getContentIssueDetailNew);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",true);
	}
	
	
	
	/**
	 * 审批公告信息
	 * @param context
	 * @param serviceHanlder
	 * @param vid 公告ID
	 * @param flag 审批操作标记
	 * @param comment 意见内容
	 * @param loginUserId 当前用户ID
	 * @param loginUserName 当前用户名称
	 */
	public static void approveIssues(Context context, Handler serviceHanlder,int vid, String flag, 
			String comment,int loginUserId,String loginUserName) {
		// flag and comment are concatenated with "", so a null value is sent as the text null. The
		// default method is R.string.cbb_approveIssues.
		AjaxParams params = new AjaxParams();
		try {
			params.put("vid", vid + "");
			params.put("flag", flag + "");
			params.put("comment", comment + "");
			params.put("loginUserId", loginUserId + "");
			params.put("loginUserName", loginUserName);
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpModel httpModel = getHttpInterface(context);
		String baseUrl = httpModel.getBaseURL();
		String apiName = httpModel.getApproveIssuesMethod();
		if (baseUrl == null) {
			baseUrl = context.getResources().getString(R.string.notify_base_url);
		}
		if (apiName == null) {
			apiName = context.getResources().getString(R.string.cbb_approveIssues);
		}
		HttpRequest.post(context, apiName, serviceHanlder, params, baseUrl
				+ apiName + ".action",true);
	}
	
	
	
	
	
	
	
	
	/**
	 * Returns the stored model. When nothing usable is stored, it returns a new HttpModel whose
	 * fields are all null, so callers never get null back and fall through to the resource
	 * defaults.
	 */
	public static HttpModel getHttpInterface(Context context) {
		Gson gson = new Gson();
		// The empty default makes Gson return null instead of throwing, and the null check below
		// turns that into the empty model.
		String httpModelJson = PreferencesUtil.getPreferenceData(context,
				NoticeCBBInit.HTTPMODEL, "");
		Type type = new TypeToken<HttpModel>() {
		}.getType();
		try {
			// Malformed JSON throws here and is swallowed by the catch, which gives the same empty
			// model as an unset preference.
			HttpModel infomation = gson.fromJson(httpModelJson, type);
			if (infomation != null) {
				return infomation;
			}
		} catch (Exception e) {
			// 配置无法解析时使用默认接口配置
		}
		return new HttpModel();
	}
}
