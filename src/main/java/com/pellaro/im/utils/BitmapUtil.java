/*
 * Writes bitmaps to disk as JPEG and empties the HEAD folder where group avatars are stored.
 */
package com.pellaro.im.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具：保存压缩图、清理群头像缓存
 */
public class BitmapUtil {

	/**
	 * 删除群头像缓存目录（HEAD）下的文件
	 */
	public static void clearHeadFile() {
		File dir = new File(LocalDirUtil.getMediaSavePath(null, LocalDirUtil.FolderName.HEAD));
		File[] files = dir.listFiles();
		// listFiles returns null for a missing or unreadable folder, which counts as nothing to
		// delete; subfolders are left in place.
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	/**
	 * 以JPEG格式保存图片，返回保存的路径；保存失败返回null
	 */
	public static String saveBitmapNoPng(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(path);
		// Missing parent folders are created first; if that fails, the error surfaces as the
		// IOException from opening the stream.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG quality 80 on the 0 to 100 scale; any transparency is lost.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
