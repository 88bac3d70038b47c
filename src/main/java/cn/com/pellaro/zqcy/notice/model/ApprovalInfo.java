/*
 * Holds the detail of one issued item as plain fields with getters and setters and no logic.
 * Besides the text, it carries the articles of a news issue, the approval fields and the units the
 * item was distributed to.
 */
package cn.com.pellaro.zqcy.notice.model;

import java.util.List;
import com.pellaro.base.entity.BaseEntity;

/**
 * The full detail of one issued item (getContentIssueDetailNew).
 */
public class ApprovalInfo extends BaseEntity {
	/**
	 * Item id from the reply; this class has no local id field, unlike NotifyContent and
	 * NotifyColumn.
	 */
	private int vid;
	private String title;
	private String titleIcon;
	private String content;
	/**
	 * Articles of the issue as NewsDetail entries, the same type DetailsListAdapter shows one per
	 * row.
	 */
	private List<NewsDetail> detail;
	/**
	 * The approval fields approve, approver and comments are kept as text and are not checked
	 * here.
	 */
	private String approve;
	private String approver;
	private String comments;
	private String createdDatetime;
	private String updatedDatetime;
	private String userName;
	private String showFlag;
	/**
	 * Kept as a String here, while NewsMainActivity sets its own category field to the int 2.
	 */
	private String category;
	private String issuerName;
	/**
	 * Distribution range, with one UnitInfo per unit.
	 */
	private List<UnitInfo> distributionDetail;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<NewsDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<NewsDetail> detail) {
		this.detail = detail;
	}

	public String getApprove() {
		return approve;
	}

	public void setApprove(String approve) {
		this.approve = approve;
	}

	public String getApprover() {
		return approver;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public List<UnitInfo> getDistributionDetail() {
		return distributionDetail;
	}

	public void setDistributionDetail(List<UnitInfo> distributionDetail) {
		this.distributionDetail = distributionDetail;
	}
}
