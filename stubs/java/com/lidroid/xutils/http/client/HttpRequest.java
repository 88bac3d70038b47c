// Stand-in for the xUtils library's HttpRequest (com.lidroid.xutils.http.client.HttpRequest):
// only its HttpMethod enum, which names the method HttpUtils.send uses.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
	private HttpRequest() {
	}

	public enum HttpMethod {
		POST
	}
}
