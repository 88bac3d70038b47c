/*
 * Opens contact-related screens: each method asks ContactCbbInit for a replacement page class and,
 * when none is set, falls back to a built-in activity or the system SMS app. A configured class
 * for the two user pages receives the same key extras plus the whole DBUserInfo as JSON under
 * "userInfo", so the custom page can read any field. The NEW_TASK flag lets callers start these
 * pages from a context that is not an activity.
 */
package cn.com.pellaro.zqcy.contacts.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.zqcy.contacts.activity.RenyuanPersonalActivity;

import com.google.gson.Gson;
import com.pellaro.zqcy.contacts.RenyuanUnitlActivity;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

/**
 * 
 * 功能:1，打开群组人员页面。
 *     2，页面管理类
 */
public class PageManagerUtil {

	/**
	 * 打开群组人员页面。
	 * 
	 * @param context
	 * @param user
	 */
	public static void openRenyuanUnitPage(Context context, DBUserInfo user) {
		Class<?> cls = ContactCbbInit.getInstance().getRenYuanUnitPage();
		// A null class means no replacement page is registered.
		if (cls == null) {
			Intent intent = new Intent(context, RenyuanUnitlActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Only the built-in page gets GroupName; the custom page instead gets userId, GroupId
			// and sex.
			intent.putExtra("UserState", user.getUserState());
			intent.putExtra("Phonenumber", user.getPhone());
			intent.putExtra("NumberOrName", user.getUserName());
			intent.putExtra("Job", user.getJob());
			intent.putExtra("GroupName", user.getGroupName());
			context.startActivity(intent);
		} else {
			Gson gson = new Gson();
			Intent intent = new Intent(context, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userInfo", gson.toJson(user));
			intent.putExtra("UserState", user.getUserState());
			intent.putExtra("Phonenumber", user.getPhone());
			intent.putExtra("NumberOrName", user.getUserName());
			intent.putExtra("Job", user.getJob());
			intent.putExtra("userId", user.getUserId());
			intent.putExtra("GroupId",user.getGroupId());
			intent.putExtra("sex", user.getSex());
			context.startActivity(intent);
		}
	}

	/**
	 * 打开人员的详细信息页面，如还电话，发短信等
	 * 
	 * @param context
	 * @param user
	 */
	public static void openRenyuanPersonalPage(Context context, DBUserInfo user) {
		Class<?> cls = ContactCbbInit.getInstance().getRenYuanPersonalPage();
		if (cls == null) {
			Intent intent = new Intent(context, RenyuanPersonalActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("Phonenumber", user.getPhone());
			// The user id travels under the key ContactId on both branches.
			intent.putExtra("ContactId", user.getUserId());
			intent.putExtra("NumberOrName", user.getUserName());
			context.startActivity(intent);
		} else {
			Gson gson = new Gson();
			Intent intent = new Intent(context, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userInfo", gson.toJson(user));
			intent.putExtra("Phonenumber", user.getPhone());
			intent.putExtra("ContactId", user.getUserId());
			intent.putExtra("NumberOrName", user.getUserName());
			context.startActivity(intent);
		}
	}

	/**
	 * 发短信
	 * 
	 * @param context
	 * @param phone
	 */
	public static void openSendMessagePage(Context context, String phone) {
		Class<?> cls = ContactCbbInit.getInstance().getSendMessagePage();
		if (cls == null) {
			// The "smsto:" uri with ACTION_SENDTO lets the system pick an SMS app with the number
			// filled in.
			Uri smsToUri = Uri.parse("smsto:" + phone);
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			context.startActivity(sendIntent);
		} else {
			Intent intent = new Intent(context, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A custom page gets the bare number under "smsto", not a uri.
			intent.putExtra("smsto", phone);
			context.startActivity(intent);
		}
	}
}
