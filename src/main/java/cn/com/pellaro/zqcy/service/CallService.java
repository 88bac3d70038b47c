/*
 * Static helpers that each turn one user or sync action into a parameter set and hand it to
 * HttpRequest.post (or loginPost). The reply goes back to the caller through the given Handler.
 * Most methods fill an AjaxParams body, while findCompanyList and findBatchData build xUtils
 * RequestParams with query-string values. The URL is usually a base string resource joined to the
 * action's resource, and that same action string is passed as the method label for the reply. The
 * methods share no state and need no call order, and every one except geTemplate sends _clientType
 * "wap".
 */
package cn.com.pellaro.zqcy.service;

import android.content.Context;
import android.os.Handler;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.update.UpdateVerUtil;

import com.lidroid.xutils.http.RequestParams;
import com.pellaro.base.http.HttpRequest;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

/**
 * 向服务器取数据
 */
public class CallService {

	/**
	 * 用户头像上传图片
	 */
	public static void headPictureUploadAction(Context c, Handler serviceHanlder, boolean showAlert, int companyId, int userId, File file,
			String userdesc) {
		// Numeric ids go in as strings through + "", so companyId 12 becomes "12".
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			params.put("fileName", file.getName());
			params.put("companyId", companyId + "");
			params.put("userId", userId + "");
			// The file is added as a file part, which is why these puts sit in a try. If the file
			// cannot be opened, the error is only printed, and the text fields already added are
			// still posted.
			params.put("fileupload", file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.headPictureUpload);
		// The progress flag is passed as the literal true, and userdesc fills the extra string
		// argument that addRecommend and loginPost use for a message text.
		HttpRequest.post(c, method, serviceHanlder, params,
				c.getResources().getString(R.string.ydzjcbbUrl) + method, true, userdesc);
	}

	/**
	 * 修改个性签名
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param showAlert
	 * @param companyId
	 * @param userId
	 * @param signName
	 */
	public static void updateSignName(Context c, Handler serviceHanlder, boolean showAlert, int companyId, int userId, String signName) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			params.put("companyId", companyId + "");
			params.put("userId", userId + "");
			params.put("sign", signName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.updateSign);
		// The URL is the ydzjcbbUrl base plus the same action string used as the method label, so
		// a base "B/" and an action "m" give "B/m".
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, showAlert);
	}

	/**
	 * 应用配置版本
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param corpId
	 * @param showAlert
	 */
	public static void geTemplate(Context c, Handler serviceHanlder,
			int corpId, boolean showAlert) {
		AjaxParams params = new AjaxParams();
		try {
			// The only field sent is the corpId, as a string under the key "token".
			params.put("token", corpId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String url = c.getResources().getString(R.string.txzlUrl)
				+ c.getResources().getString(R.string.tztService);
		HttpRequest.post(c, c.getResources().getString(R.string.getTemplate),
				serviceHanlder, params, url, showAlert);
	}

	/**
	 * 修改密码
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param showAlert
	 * @param companyId
	 * @param userId
	 * @param oldPass
	 * @param newPass
	 */
	public static void updatePass(Context c, Handler serviceHanlder, boolean showAlert, int companyId, int userId, String oldPass, String newPass) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			// The passwords are sent exactly as the caller gives them, next to the company and
			// user ids that pick the account.
			params.put("companyId", companyId + "");
			params.put("userId", userId + "");
			params.put("oldPass", oldPass);
			params.put("newPass", newPass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.updatePass);
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, showAlert);
	}

	/**
	 * Sends a request to the forget-password SMS action, keyed only by phone number with no
	 * company or user id.
	 */
	public static void sendForgetPassSMS(Context c, Handler serviceHanlder, boolean showAlert, String phone) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			params.put("phone", phone);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String method = c.getResources().getString(R.string.sendForgetPassSMS);
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, showAlert);
	}

	/**
	 * Fetches basic info changed since uDate for one company and user, filtered by infoType.
	 */
	public static void getBasicInfo2(Context c, Handler serviceHanlder, boolean showAlert, String uDate, int cId, int userId,
			int infoType) {
		AjaxParams params = new AjaxParams();
		params.put("lastUpdateTime", uDate);
		// The action name also travels in the body as "method", while the URL ends in the
		// ydzjcbb_basic path that updateContact also posts to.
		params.put("method", c.getResources().getString(R.string.getBasicInfo));
		params.put("companyId", cId + "");
		params.put("userId", userId + "");
		params.put("infoType", infoType + "");
		// isOrg is always sent as "1".
		params.put("isOrg", "1");
		params.put("_clientType", "wap");
		HttpRequest.post(c, c.getResources().getString(R.string.getBasicInfo),
				serviceHanlder, params,
				c.getResources().getString(R.string.ydzjcbbUrl)
						+ c.getResources().getString(R.string.ydzjcbb_basic),
				showAlert);

	}

	/**
	 * Asks for the initial contact data of a company and user.
	 */
	public static void initContact(Context c, Handler serviceHanlder, boolean showAlert, int cId, int userId) {
		AjaxParams params = new AjaxParams();
		params.put("method", c.getResources().getString(R.string.initContact));
		params.put("companyId", cId + "");
		params.put("userId", userId + "");
		params.put("_clientType", "wap");
		// Unlike updateContact, the URL ends with the initContact action itself rather than the
		// ydzjcbb_basic path.
		HttpRequest.post(c, c.getResources().getString(R.string.initContact),
				serviceHanlder, params,
				c.getResources().getString(R.string.ydzjcbbUrl)
						+ c.getResources().getString(R.string.initContact),
				showAlert);

	}

	/**
	 * Requests contact changes since uDate for one company and user.
	 */
	public static void updateContact(Context c, Handler serviceHanlder, boolean showAlert, int cId, int userId, String uDate) {
		AjaxParams params = new AjaxParams();
		params.put("method", c.getResources().getString(R.string.updateContact));
		params.put("companyId", cId + "");
		params.put("userId", userId + "");
		// The timestamp goes under the key "uDate", while getBasicInfo2 and findBatchData use
		// "lastUpdateTime".
		params.put("uDate", uDate);
		params.put("_clientType", "wap");
		HttpRequest.post(c, c.getResources()
				.getString(R.string.updateContact), serviceHanlder, params, c
				.getResources().getString(R.string.ydzjcbbUrl)
				+ c.getResources().getString(R.string.ydzjcbb_basic), showAlert);

	}

	/**
	 * Posts the user's credentials to the login action using the plain post path.
	 */
	public static void login(Context c, Handler serviceHanlder, boolean showAlert, String userName, String passWord) {
		AjaxParams params = new AjaxParams();
		params.put("method", c.getResources().getString(R.string.login));
		params.put("userName", userName);
		params.put("passWord", passWord);
		params.put("_clientType", "wap");
		// The installed app version name from UpdateVerUtil goes along with the credentials.
		params.put("verName", UpdateVerUtil.getVerName(c));
		HttpRequest.post(c, c.getResources().getString(R.string.login),
				serviceHanlder, params,
				c.getResources().getString(R.string.ydzjcbbUrl)
						+ c.getResources().getString(R.string.login), showAlert);
	}

	/**
	 * This overload adds deviceId and sends the request through HttpRequest.loginPost, which
	 * receives a login progress message as its last argument.
	 */
	public static void login(Context c, Handler serviceHanlder, boolean showAlert, String userName, String passWord, String deviceId) {
		AjaxParams params = new AjaxParams();
		params.put("method", c.getResources().getString(R.string.login));
		params.put("userName", userName);
		params.put("passWord", passWord);
		params.put("_clientType", "wap");
		params.put("verName", UpdateVerUtil.getVerName(c));
		params.put("deviceId", deviceId);
		HttpRequest.loginPost(c, c.getResources().getString(R.string.login),
				serviceHanlder, params,
				c.getResources().getString(R.string.ydzjcbbUrl)
						+ c.getResources().getString(R.string.login), showAlert, "正在登录...");
	}

	/**
	 * Sets a new password for the account tied to the phone number, sent together with the check
	 * code the user entered.
	 */
	public static void updatePassByCheckCode(Context c, Handler serviceHanlder, boolean showAlert, String phone, String checkCode,
			String newPass) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			params.put("phone", phone);
			params.put("checkCode", checkCode);
			params.put("newPass", newPass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.updatePassByCheckCode);
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, showAlert);
	}

	/**
	 * Posts a guest message. The ids arrive as strings and go in unchanged.
	 */
	public static void addGuest(Context c, Handler serviceHanlder, boolean showAlert, String companyId, String userId, String content) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			params.put("companyId", companyId);
			params.put("userId", userId);
			params.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		HttpRequest.post(c, c.getResources().getString(R.string.addGuest), serviceHanlder, params, c.getResources()
				.getString(R.string.ydzjcbbUrl) + c.getResources().getString(R.string.addGuest), showAlert);
	}

	/**
	 * Changes the user's sex field. The int values are turned into strings, while companyId is
	 * already a string.
	 */
	public static void updateUserSex(Context c, Handler serviceHanlder, boolean showAlert, String companyId, int userId, int sex) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			params.put("companyId", companyId);
			params.put("userId", userId + "");
			params.put("sex", sex + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.updateUserSex);
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, showAlert);
	}

	/**
	 * 推荐
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param showAlert
	 * @param phoneList
	 * @param content
	 * @param userId
	 */
	public static void addRecommend(Context c, Handler serviceHanlder, boolean showAlert, String phoneList, String content, int userId) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			// phoneList is passed through as one string, and the caller decides its format.
			params.put("phoneList", phoneList);
			params.put("content", content);
			params.put("userId", userId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.addRecommend);
		// The progress flag is the literal true, with a sending message as the extra string
		// argument.
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, true, "正在发送");
	}

	/**
	 * 搜索公司
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param showAlert
	 * @param pageIndex
	 * @param pageSize
	 * @param searchName
	 */
	public static void findCompanyList(Context c, Handler serviceHanlder, boolean showAlert, int pageIndex, int pageSize, String searchName) {

		// These values are added as query-string parameters through xUtils RequestParams, which
		// goes through the post overload that takes RequestParams instead of an AjaxParams body.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("_clientType", "wap");
		params.addQueryStringParameter("pageIndex", pageIndex + "");
		params.addQueryStringParameter("pageSize", pageSize + "");
		params.addQueryStringParameter("searchName", searchName);

		// 调用post方法提交（参数分别为：上下文，要调用的方法名，申明handler，存放参数列表的类，应用地址，是否进度条显示）
		String method = c.getResources().getString(R.string.findCompanyList);
		HttpRequest.post(c, method, serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl) + method, showAlert);
	}

	/**
	 * 查询用户新消息
	 * 
	 * @param c
	 * @param serviceHanlder
	 * @param userId
	 * @param companyId
	 */
	public static void getNewMsgList(Context c, Handler serviceHanlder, boolean showAlert, int userId, int companyId) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
			// The request carries only the user id besides the client type.
			params.put("userId", userId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The method label is an empty string, and the URL ends with the find_myPush resource, so
		// the Handler gets the reply under an empty label.
		HttpRequest.post(c, "", serviceHanlder, params, c.getResources().getString(R.string.ydzjcbbUrl)
				+ c.getResources().getString(R.string.find_myPush), showAlert);
	}

	// 获取通讯录的信息
	public static void getPhoneBook(Context context, Handler serviceHanlder) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The progress display is off and only the client type is sent.
		HttpRequest.post(context,
				context.getResources().getString(R.string.getphonebook),
				serviceHanlder,
				params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.getphonebook),
				false);
	}

	/**
	 * 检查新版本
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param companyID
	 * @param userId
	 */
	public static void getNewVersion(Context context, Handler serviceHanlder, boolean showAlert, int companyID, int userId,
			int versionCode) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("companyId", companyID + "");
			params.put("userId", userId + "");
			// The caller's current versionCode is sent as a string along with the company and user
			// ids.
			params.put("versionCode", versionCode + "");
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequest.post(context,
				context.getResources().getString(R.string.getNewVersion),
				serviceHanlder,
				params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.getNewVersion),
				showAlert);
	}

	/**
	 * 挂机发送短信
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param companyId
	 * @param fromeUserId
	 * @param fromePhone
	 * @param toUserId
	 * @param toPhone
	 */
	public static void sendHangUpSms(Context context, Handler serviceHanlder, boolean showAlert, String companyId,
			String fromeUserId, String fromePhone, String toUserId, String toPhone) {
		AjaxParams params = new AjaxParams();
		// The body keys are fromUserId, fromUserPhone, toUserId and toUserPhone, which differ from
		// the Java parameter spellings.
		params.put("method", context.getResources().getString(R.string.sendHangUpSms));
		params.put("companyId", companyId);
		params.put("fromUserId", fromeUserId);
		params.put("fromUserPhone", fromePhone);
		params.put("toUserId", toUserId);
		params.put("toUserPhone", toPhone);
		params.put("_clientType", "wap");
		HttpRequest.post(context, context.getResources().getString(R.string.sendHangUpSms),
				serviceHanlder, params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.sendHangUpSms),
				false);

	}

	/**
	 * 批量获取数据
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param companyId
	 * @param userId
	 * @param lastUpdateTime
	 */
	public static void findBatchData(Context context, Handler serviceHanlder, boolean showAlert, String companyId, String userId, String lastUpdateTime) {
		// Like findCompanyList, these go in the query string through RequestParams.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", context.getResources().getString(R.string.findBatchData));
		params.addQueryStringParameter("companyId", companyId);
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("lastUpdateTime", lastUpdateTime);
		params.addQueryStringParameter("_clientType", "wap");
		HttpRequest.post(context, context.getResources().getString(R.string.findBatchData),
				serviceHanlder, params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.findBatchData),
				false);
	}

	/**
	 * Sends a company and user pair to the checkCompOrderType action with the progress display
	 * off.
	 */
	public static void checkCompOrderType(Context context, Handler serviceHanlder, String companyId, String userId) {
		AjaxParams params = new AjaxParams();
		params.put("method", context.getResources().getString(R.string.checkCompOrderType));
		params.put("companyId", companyId);
		params.put("userId", userId);
		params.put("_clientType", "wap");
		HttpRequest.post(context,
				context.getResources().getString(R.string.checkCompOrderType),
				serviceHanlder,
				params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.checkCompOrderType),
				false);
	}

	/**
	 * Posts a company id and phone number to the appLogin action.
	 */
	public static void appLogin(Context context, Handler serviceHanlder, String companyId, String phone) {
		AjaxParams params = new AjaxParams();
		params.put("method", context.getResources().getString(R.string.appLogin));
		params.put("companyId", companyId);
		params.put("phone", phone);
		params.put("_clientType", "wap");
		// This is the only request here that is built on the hyzlHttpUrl base instead of
		// ydzjcbbUrl.
		HttpRequest.post(context, context.getResources().getString(R.string.appLogin),
				serviceHanlder, params,
				context.getResources().getString(R.string.hyzlHttpUrl)
						+ context.getResources().getString(R.string.appLogin),
				false);
	}

	/**
	 * 查询登录信息
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param showAlert
	 */
	public static void isLoginedNew(Context context, Handler serviceHanlder, boolean showAlert, String companyId, String userId, String phone) {
		AjaxParams params = new AjaxParams();
		// The action name is repeated in the body as "method", and the company id, user id and
		// phone are sent as given.
		params.put("method", context.getResources().getString(R.string.isLoginedNew));
		params.put("companyId", companyId);
		params.put("userId", userId);
		params.put("phone", phone);
		params.put("_clientType", "wap");
		HttpRequest.post(context,
				context.getResources().getString(R.string.isLoginedNew),
				serviceHanlder,
				params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.isLoginedNew),
				false);
	}

	/**
	 * 得到未读条数
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param userId
	 */
	public static void getMateZonUnread(Context context, Handler serviceHanlder, int userId) {
		AjaxParams params = new AjaxParams();
		try {
			// Only the user id and client type are sent, and the progress display is off.
			params.put("userId", userId + "");
			params.put("_clientType", "wap");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequest.post(
				context,
				context.getResources().getString(R.string.matezoneunread),
				serviceHanlder,
				params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.matezoneunread),
				false);
	}

	/**
	 * 
	 * @param context
	 * @param serviceHanlder
	 * @param companyId
	 * @param userId
	 * @param versionCode
	 * @param version
	 * @param columnId
	 */
	public static void getRedPointCount(Context context, Handler serviceHanlder, int companyId, int userId, int versionCode,
			String version, int columnId) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("companyId", companyId + "");
			params.put("userId", userId + "");
			params.put("_clientType", "wap");
			// The version string is sent as given, while the numeric ids and columnId are turned
			// into strings.
			params.put("version", version);
			params.put("columnId", columnId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The progress display is off for this request.
		HttpRequest.post(
				context,
				context.getResources().getString(R.string.getRedPointCount),
				serviceHanlder,
				params,
				context.getResources().getString(R.string.ydzjcbbUrl)
						+ context.getResources().getString(R.string.getRedPointCount), false);
	}

}
