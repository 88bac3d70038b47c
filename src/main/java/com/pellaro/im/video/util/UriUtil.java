/*
 * Builds per-account media folder paths on external storage, plus the public camera folder path.
 * Both end in a slash, so a file name can be appended directly.
 */
package com.pellaro.im.video.util;

import android.os.Environment;

import com.pellaro.im.define.MediaType;

/**
 * 视频文件的存放目录
 */
public class UriUtil {

	/**
	 * 用户的本地存储目录：<sdcard>/acme/im/<account>/<媒体目录>/
	 */
	public static String getLocalStorageDir(String account, MediaType mediaType) {
		StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
		sb.append("/acme/im/").append(account).append('/');
		// A null mediaType returns the account's root folder.
		if (mediaType != null) {
			sb.append(mediaType.getLocalDir()).append('/');
		}
		return sb.toString();
	}

	/** 相册目录 DCIM/，以 / 结尾 */
	public static String getDcimStorgeDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
	}
}
