// Stand-in for the xUtils library's RequestParams (com.lidroid.xutils.http.RequestParams):
// query-string fields, body fields (a File makes the body multipart) and extra headers.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	final List<String[]> queryParams = new ArrayList<String[]>();
	final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	final List<String[]> headers = new ArrayList<String[]>();

	public RequestParams() {
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String key, File file) {
		fileParams.put(key, file);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String[] p : queryParams) {
			sb.append(sb.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
		}
		for (String k : fileParams.keySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(k).append("=FILE");
		}
		return sb.toString();
	}
}
