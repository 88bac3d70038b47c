/*
 * Holds one issued notice or news item as plain fields with getters and setters and no logic. It
 * joins list fields such as readFlag with detail fields also found on ApprovalInfo, such as
 * approver, comments and the article list.
 */
package cn.com.pellaro.zqcy.notice.model;

import java.util.List;
import com.pellaro.base.entity.BaseEntity;

/**
 * One issued notice or news item (getAllContentIssues, or built from an ApprovalInfo); id is the local table's key (NoticeDBHelper).
 */
public class NotifyContent extends BaseEntity {
	/**
	 * Local table key; ApprovalInfo has no such field, so an item built from one keeps 0 here
	 * until it is set.
	 */
	private int id;
	private int vid;
	private String title;
	private String content;
	private String userName;
	private String updatedDatetime;
	/**
	 * Read state as text, also present on NotifyColumn; ApprovalInfo has none.
	 */
	private String readFlag;
	private String titleIcon;
	/**
	 * Show flag as text, also carried by ApprovalInfo and by each NewsDetail.
	 */
	private String showFlag;
	private String approver;
	/**
	 * Category as a String, as in ApprovalInfo and NotifyColumn.
	 */
	private String category;
	private String comments;
	/**
	 * The same NewsDetail list type that ApprovalInfo holds, so one can be assigned straight from
	 * the other.
	 */
	private List<NewsDetail> detail;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getTitleIcon() {
		return titleIcon;
	}

	public void setTitleIcon(String titleIcon) {
		this.titleIcon = titleIcon;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	public String getApprover() {
		return approver;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public List<NewsDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<NewsDetail> detail) {
		this.detail = detail;
	}
}
