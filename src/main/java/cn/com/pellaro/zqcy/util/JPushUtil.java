/*
 * Registers the push alias and one tag for a user, either passed in or read from the saved login
 * info. With no user it does nothing.
 */
package cn.com.pellaro.zqcy.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 极光推送：以登录用户设置别名（用户 id）和标签（单位 id）。
 */
public class JPushUtil {

	public static void initJPush(Context context, CbbUserInfo user) {
		if (user == null) {
			return;
		}
		Set<String> tags = new HashSet<String>();
		// One tag only; for example, companyId 12 gives the tag set {"12"}.
		tags.add(String.valueOf(user.getCompanyId()));
		JPushInterface.setAliasAndTags(context, String.valueOf(user.getUserId()), tags);
	}

	public static void initJPush(Context context) {
		initJPush(context, PreferencesUtil.getMobileLoginInfo(context, CbbUserInfo.class));
	}
}
