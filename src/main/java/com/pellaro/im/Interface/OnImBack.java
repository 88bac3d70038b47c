/*
 * Callback with one method, back, which receives a Context.
 */
package com.pellaro.im.Interface;

import android.content.Context;

/**
 * 返回回调接口
 */
public interface OnImBack {
	public void back(Context mContext);
}
