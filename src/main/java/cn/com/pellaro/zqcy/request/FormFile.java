/*
 * Describes one file part for SocketHttpRequester.post: the field name and file name go into the
 * part header, the content type follows, and the file's bytes come after.
 */
package cn.com.pellaro.zqcy.request;

import java.io.File;

/**
 * 上传的文件：表单字段名、文件名、内容类型和本地文件。
 */
public class FormFile {

	private String parameterName;
	private String fileName;
	private String contentType;
	private File file;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		// This keeps the part header from printing a null content type.
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getFileName() {
		return fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public File getFile() {
		return file;
	}
}
