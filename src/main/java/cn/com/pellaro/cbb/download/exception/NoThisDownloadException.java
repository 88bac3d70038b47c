/*
 * Checked exception with a message, caught around the download center's pause, resume and
 * redownload calls.
 */
package cn.com.pellaro.cbb.download.exception;

/**
 * 没有这个下载任务
 */
public class NoThisDownloadException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoThisDownloadException(String message) {
		super(message);
	}
}
