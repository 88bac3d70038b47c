/*
 * Holds the single file-name field from the head-picture upload reply; there is no logic.
 */
package cn.com.pellaro.zqcy.model;

/**
 * 头像上传结果：headPictureUpload返回的JSON
 */
public class UploadHeadInfo {
	private String attachFile; //新头像文件名

	public String getAttachFile() {
		return attachFile;
	}

	public void setAttachFile(String attachFile) {
		this.attachFile = attachFile;
	}
}
