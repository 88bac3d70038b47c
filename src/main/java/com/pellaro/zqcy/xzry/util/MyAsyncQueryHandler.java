/*
 * Makes the parent query handler available in this package and adds nothing; the one constructor
 * passes the resolver and context straight to the parent.
 */
package com.pellaro.zqcy.xzry.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * 查询手机联系人并存入本地 user_list，即 cn.com.pellaro.zqcy.util.MyAsyncQueryHandler。
 */
public class MyAsyncQueryHandler extends cn.com.pellaro.zqcy.util.MyAsyncQueryHandler {

	public MyAsyncQueryHandler(ContentResolver cr, Context cx) {
		super(cr, cx);
	}
}
