// Stand-in for the xUtils library's RequestCallBack (com.lidroid.xutils.http.callback.RequestCallBack):
// the callback of HttpUtils; its methods are called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onCancelled() {
	}

	/** isUploading true while the request body goes out, false while the reply comes in. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
