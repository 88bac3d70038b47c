/*
 * Closes any Closeable, skipping null and printing rather than rethrowing an IOException from
 * close.
 */
package com.pellaro.im.video.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 视频模块的文件工具
 */
public class FileUtil {

	/** 关闭流，忽略关闭时的异常 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
