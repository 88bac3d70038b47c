/*
 * Carries one column as plain fields with getters and setters and no logic.
 */
package cn.com.pellaro.zqcy.notice.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * A notice column as the server lists it (getColumnList); id and category are the local table's key and filter (NoticeDBHelper).
 */
public class NotifyColumn extends BaseEntity {
	/**
	 * Local key, distinct from vid; both are ints and stay 0 until set.
	 */
	private int id;
	private int vid;
	private String title;
	private String titleIcon;
	/**
	 * Read flag as text; its values are not checked here.
	 */
	private String readFlag;
	private String updatedDatetime;
	/**
	 * Held as one String, unlike NotifyContent and ApprovalInfo, which keep detail as a list of
	 * NewsDetail.
	 */
	private String detail;
	/**
	 * Category as a String, used by the local table as a filter per the class note; the news
	 * screen uses category 2.
	 */
	private String category;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getTitleIcon() {
		return titleIcon;
	}

	public void setTitleIcon(String titleIcon) {
		this.titleIcon = titleIcon;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
