/*
 * Serializable bean for one attachment, every field a String. AnnouncementAttachmentAdapter reads
 * the name for both the label and the icon choice, and passes the size text to
 * Tools.formatFileSize.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

/**
 * 公告的一个附件。suffix为"filepicture"时按图片预览。
 */
public class Attachments implements Serializable {
	private static final long serialVersionUID = 1L;
	private String attachmentName;
	/**
	 * Kept as text; any conversion to a readable size happens in Tools.formatFileSize, not here.
	 */
	private String fileSize;
	private String url;
	private String viewUrl;
	private String suffix;

	public String getAttachmentName() {
		return attachmentName;
	}
	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getViewUrl() {
		return viewUrl;
	}
	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
