/*
 * Regex checks for phone numbers, email, digits and passwords, plus a filter that strips
 * punctuation from search text; each check returns false for null.
 */
package com.pellaro.base.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class ZhengzeValidate {

	/**
	 * 搜索时要去掉的特殊字符（半角与全角标点）
	 */
	private static final String SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：“”。，、？]";

	/**
	 * 去掉搜索文字中的特殊字符和首尾空格
	 */
	public static String filterStr(String str) {
		if (str == null) {
			return "";
		}
		return Pattern.compile(SPECIAL_CHARS).matcher(str).replaceAll("").trim();
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobile(String str) {
		// The second digit must be 3 to 9: "13812345678" passes, while "12812345678" and 10-digit
		// numbers fail.
		return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	/**
	 * 固定电话，可带区号、"-"和分机号，如 010-12345678、05711234567、12345678-123
	 */
	public static boolean isPhone(String str) {
		return str != null && Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", str);
	}

	/**
	 * 纯数字的固定电话，区号可有可无，如 02112345678、12345678
	 */
	public static boolean isTelePhone(String str) {
		return str != null && Pattern.matches("^(0\\d{2,3})?\\d{7,8}$", str);
	}

	public static boolean isEmail(String str) {
		return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isInteger(String str) {
		return str != null && Pattern.matches("^\\d+$", str);
	}

	/**
	 * 登录密码：6到16位字母或数字
	 */
	public static boolean isLoginPSWLegal(String str) {
		// Lengths 5 or 17 fail, as does any symbol or Chinese character.
		return str != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", str);
	}
}
