// Stand-in for the xUtils library's ResponseInfo (com.lidroid.xutils.http.ResponseInfo):
// a successful reply: the HTTP status and the result (body text, or the downloaded File).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
