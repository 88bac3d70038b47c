// Stand-in for the xUtils library's HttpException (com.lidroid.xutils.exception.HttpException):
// the failure HttpUtils hands to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	/** exceptionCode is the HTTP status, or 0 when no reply came. */
	public HttpException(int exceptionCode, String msg, Throwable cause) {
		super(exceptionCode > 0 ? "HTTP " + exceptionCode + " " + msg : msg, cause);
	}
}
