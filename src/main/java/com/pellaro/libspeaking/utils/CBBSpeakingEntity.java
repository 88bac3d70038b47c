/*
 * Holds the logged-in user id and the service address; userId is 0 and configUrl is null until
 * set.
 */
package com.pellaro.libspeaking.utils;

/**
 * 老板说配置：登录人和服务地址。SpeakingtInit 以 JSON 存为 "bossSpeaking"，各页面读回。
 */
public class CBBSpeakingEntity {
	private int userId;
	private String configUrl;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getConfigUrl() {
		return configUrl;
	}

	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}
}
