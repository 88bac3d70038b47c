/*
 * Holds one pushed message as four strings (id, time text, subject and summary); nothing is parsed
 * here.
 */
package cn.com.pellaro.zqcy.more.newmsg;

/**
 * 推送消息：getNewMsgList返回列表的元素
 */
public class PushInfo {
	private String pushId;      //推送ID，详情页地址用
	private String pushTimeStr; //推送时间
	private String subject;     //标题
	private String showContent; //摘要

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getPushTimeStr() {
		return pushTimeStr;
	}

	public void setPushTimeStr(String pushTimeStr) {
		this.pushTimeStr = pushTimeStr;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}
}
