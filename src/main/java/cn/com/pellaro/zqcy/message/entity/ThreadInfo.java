/*
 * A plain holder with no logic: a conversation id, a phone number and a display name, set and read
 * through its accessors.
 */
package cn.com.pellaro.zqcy.message.entity;

/**
 * 一条通话记录对应的短信会话：会话id、号码和显示名称。
 */
public class ThreadInfo {

	private int threadId;
	private String phoneNumber;
	private String name;

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
