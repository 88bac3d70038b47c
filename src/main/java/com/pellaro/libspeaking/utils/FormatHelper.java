/*
 * Two string helpers: formatDuration turns milliseconds into mm:ss, and formatTitle truncates text
 * and appends an ellipsis.
 */
package com.pellaro.libspeaking.utils;

public class FormatHelper {

	/**
	 * 转化时间
	 * 
	 * @param duration
	 * @return
	 */
	public static String formatDuration(int duration) {
		// Integer division drops the milliseconds: 125000 becomes 125 s, giving min 2 and sec 5,
		// so "02:05"; minutes are not capped, so 6000000 gives "100:00".
		duration = duration / 1000;
		int sec = duration % 60;
		int min = duration / 60;
		return new StringBuilder("")
				.append(min >= 10 ? min : "0" + min).append(":")
				.append(sec >= 10 ? sec : "0" + sec).toString();
	}

	/**
	 * 格式化标题
	 * 
	 * @param source
	 * @param length
	 * @return
	 */
	public static String formatTitle(String source, int length) {
		// Clamping length to the source size keeps substring in range: "abcdef" with 4 gives
		// "abcd...", and with 10 gives "abcdef"; a negative length still throws.
		if (source.length() < length) {
			length = source.length();
		}
		String subString = source.substring(0, length);
		if (length < source.length()) {
			subString += "...";
		}
		return subString;
	}

}
