/*
 * Starts a phone call to the given number at once, without showing the dialer first.
 */
package com.pellaro.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话（需要CALL_PHONE权限）
 */
public class DialUtil {

	/**
	 * 直接拨打phone。加NEW_TASK是因为context可能不是Activity
	 */
	public static void Call(Context context, String phone) {
		// The number goes into the tel: URI as given.
		Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
}
