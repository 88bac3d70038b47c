/*
 * Holds one article's id, title, content, icon URL and show flag as plain fields with getters and
 * setters and no logic.
 */
package cn.com.pellaro.zqcy.notice.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * One article inside a news issue (ApprovalInfo/NotifyContent detail list), as the server sends it.
 */
public class NewsDetail extends BaseEntity {
	private int vid;
	private String title;
	private String content;
	/**
	 * DetailsListAdapter shows the icon only when this is non-null and non-empty; otherwise the
	 * icon view is hidden.
	 */
	private String iconURL;
	private String showFlag;

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}
}
