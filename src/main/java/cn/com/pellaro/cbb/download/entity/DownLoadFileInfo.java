/*
 * Mutable record of one download: the source url, the file name, the save directory, a
 * notification flag, the byte counts and the last event. getRealFilePath joins the directory and
 * the name, and getProgressInt works out the percentage from the two byte counts.
 */
package cn.com.pellaro.cbb.download.entity;

import android.os.Environment;

import java.io.File;

import cn.com.pellaro.cbb.download.define.Event;

/**
 * 一个下载任务的信息
 */
public class DownLoadFileInfo {
	/** 下载id，由DownloadUtil.downNewFile分配 */
	private int id;
	private String url;
	private String fileName;
	/** 保存目录，默认是外部存储根目录（以"/"结尾） */
	private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	private boolean showNotification = true;
	/** 已下载的字节数 */
	private long currentLength;
	/** 文件总字节数，未知时为0 */
	private long totalLength;
	/** 最近一次事件 */
	private Event state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public boolean isShowNotification() {
		return showNotification;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public long getCurrentLength() {
		return currentLength;
	}

	public void setCurrentLength(long currentLength) {
		this.currentLength = currentLength;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	public Event getState() {
		return state;
	}

	public void setState(Event state) {
		this.state = state;
	}

	/** 文件的完整路径：保存目录加文件名（目录不以分隔符结尾时补上） */
	public String getRealFilePath() {
		// A directory "dl/" with "a.pdf" gives "dl/a.pdf", and "dl" gets the separator added to
		// give the same result.
		if (savePath.endsWith(File.separator)) {
			return savePath + fileName;
		}
		return savePath + File.separator + fileName;
	}

	/** 进度百分比 0-100 */
	public int getProgressInt() {
		// A total of 0 or less, including an unknown size, reports 0 instead of dividing by zero.
		// 512 of 2048 bytes gives 25, and any fraction is truncated down.
		if (totalLength <= 0) {
			return 0;
		}
		return (int) (currentLength * 100 / totalLength);
	}
}
