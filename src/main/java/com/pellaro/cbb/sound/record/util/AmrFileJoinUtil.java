package com.pellaro.cbb.sound.record.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * AMR 文件拼接：把一个AMR文件的语音帧（去掉 "#!AMR\n" 文件头）追加到另一个AMR文件末尾。
 */
public class AmrFileJoinUtil {
	/** AMR-NB 文件头 */
	private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

	private static AmrFileJoinUtil single;
	private volatile boolean joinning = false;

	public static synchronized AmrFileJoinUtil getSingle() {
		if (single == null) {
			single = new AmrFileJoinUtil();
		}
		return single;
	}

	/**
	 * 把 from 追加到 to 的末尾，成功后删除 from
	 *
	 * @throws IOException 读写失败
	 */
	public synchronized void Join(String from, String to) throws IOException {
		joinning = true;
		InputStream in = null;
		OutputStream out = null;
		try {
			File fromFile = new File(from);
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(to, true);
			byte[] head = new byte[AMR_HEADER.length];
			int n = readFully(in, head);
			boolean hasHeader = n == head.length;
			for (int i = 0; hasHeader && i < head.length; i++) {
				hasHeader = head[i] == AMR_HEADER[i];
			}
			if (!hasHeader) {
				out.write(head, 0, n);
			}
			byte[] buffer = new byte[4096];
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
			in.close();
			in = null;
			fromFile.delete();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			joinning = false;
		}
	}

	/** 是否正在拼接 */
	public boolean isJoinning() {
		return joinning;
	}

	private static int readFully(InputStream in, byte[] b) throws IOException {
		int total = 0;
		while (total < b.length) {
			int n = in.read(b, total, b.length - total);
			if (n == -1) {
				break;
			}
			total += n;
		}
		return total;
	}
}
