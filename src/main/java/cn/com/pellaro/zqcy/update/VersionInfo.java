/*
 * Holds the four fields of the update check reply with getters and setters and no logic.
 */
package cn.com.pellaro.zqcy.update;

/**
 * 版本信息：getNewVersion返回的JSON，保存在"version"的"ver"里
 */
public class VersionInfo {
	/**
	 * An int flag; no values other than 1 are given a meaning here.
	 */
	private int isStrong;         //1：强制升级
	private String versionName;    //版本名称
	private String versionContent; //更新内容
	/**
	 * Plain text; it is not checked to be a URL here.
	 */
	private String versionSrc;     //APK下载地址

	public int getIsStrong() {
		return isStrong;
	}

	public void setIsStrong(int isStrong) {
		this.isStrong = isStrong;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionContent() {
		return versionContent;
	}

	public void setVersionContent(String versionContent) {
		this.versionContent = versionContent;
	}

	public String getVersionSrc() {
		return versionSrc;
	}

	public void setVersionSrc(String versionSrc) {
		this.versionSrc = versionSrc;
	}
}
