/*
 * Checks strings for emptiness and flattens server JSON replies into maps of strings.
 */
package com.pellaro.im.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String str) {
		// After trimming, a blank string and the literal text "null" also count as empty.
		return str == null || "".equals(str.trim()) || "null".equals(str.trim());
	}

	/**
	 * 将服务器返回的json对象（例如 {"groupId":"12"}、{"responseTime":"..."}）转换为键值对，值一律为字符串
	 */
	public static Map<String, String> parseData(String data) {
		Map<String, String> map = new HashMap<String, String>();
		if (isNullOrEmpty(data)) {
			return map;
		}
		JSONObject object = JSON.parseObject(data);
		for (Map.Entry<String, Object> entry : object.entrySet()) {
			// Each value becomes its String.valueOf text, so the number 12 becomes "12" and a
			// nested object becomes its JSON text; null values stay null.
			map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
		}
		return map;
	}
}
