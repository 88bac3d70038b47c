package com.pellaro.cbb.localphoto.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 本次扫描到的图片：图片id到加载地址
 */
public class ThumbnailsUtil {
	private static Map<Integer, String> map = new HashMap<Integer, String>();

	public static synchronized void clear() {
		map.clear();
	}

	/**
	 * 记下一张图片
	 *
	 * @param id 图片id
	 * @param uri 加载地址，file:// 开头
	 * @return 文件不存在或id已记过时为false，这张图片不用
	 */
	public static synchronized boolean put(int id, String uri) {
		if (map.containsKey(id)) {
			return false;
		}
		String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
		if (!new File(path).exists()) {
			return false;
		}
		map.put(id, uri);
		return true;
	}
}
