/*
 * Extracts every file of a zip archive into a folder and can rename the first file. unZip walks
 * the entries in archive order and rejects any whose resolved path leaves the target folder. Each
 * file is copied through an 8 KB buffer, and the archive is closed whether or not extraction
 * succeeds.
 */
package com.pellaro.base.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压zip文件
 */
public class ZipUtil {

	private static final String TAG = "ZipUtil";

	private Context context;

	public ZipUtil(Context context) {
		this.context = context;
	}

	/**
	 * 解压zipPath到destDir。压缩包里的第一个文件保存为name，其余文件保留原来的相对路径。
	 * handler由调用方在返回true后自行通知，这里不向它发送消息。
	 * @return 全部写完返回true，出错返回false
	 */
	public boolean unZip(Handler handler, String zipPath, String destDir, String name) {
		ZipFile zip = null;
		try {
			File dir = new File(destDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			zip = new ZipFile(zipPath);
			// The appended separator makes the prefix check exact, so a sibling folder such as
			// out2 does not pass for out.
			String destPath = dir.getCanonicalPath() + File.separator;
			boolean first = true;
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				// Directory entries are skipped before this, so name goes to the first real file;
				// with name null every entry keeps its path.
				File out = new File(dir, first && name != null ? name : entry.getName());
				if (!out.getCanonicalPath().startsWith(destPath)) {
					throw new IOException("Entry outside destination: " + entry.getName());
				}
				first = false;
				if (out.getParentFile() != null) {
					out.getParentFile().mkdirs();
				}
				InputStream in = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
				} finally {
					os.close();
					in.close();
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception ends the loop and returns false; files already written are left in
			// place.
			Log.e(TAG, "解压失败：" + zipPath, e);
			return false;
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
