/*
 * Holds one notice record as plain fields with getters and setters, on top of BaseEntity. Nothing
 * is validated, parsed or derived. Each setter stores its argument as given, and each getter
 * returns it unchanged.
 */
package cn.com.pellaro.zqcy.notice.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * Unset int fields read as 0 and unset String fields as null, so callers cannot tell an ID of 0
 * from one that was never set.
 */
public class NoticeProcess extends BaseEntity
{
	/**
	 * vid, managerID, materialID and userID are plain ints with no range check, so negative values
	 * are stored as given.
	 */
	private int vid;
	private String title;
	private int managerID;
	private int materialID; 
	private String titleIcon;
	/**
	 * Timestamps here and in createdDatetime and issueDatetime are kept as raw Strings; no format
	 * is checked, so sorting or comparing them relies on whatever text the caller supplies.
	 */
	private String updatedDatetime;
	private String category;
	private int totalDistribution;
	private String approver;
	private String createdDatetime;
	/**
	 * approve and approver are separate String fields set by separate setters; neither setter
	 * changes the other field.
	 */
	private String approve;
	private String content;
	private String distributionName;
	private String issuerName;
	private String userName;
	private int userID;
	private String issueDatetime;
	/**
	 * statusFlag is a String, not an enum, so any text, including null, is accepted.
	 */
	private String statusFlag;
	private String comments;
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getIssueDatetime() {
		return issueDatetime;
	}
	public void setIssueDatetime(String issueDatetime) {
		this.issueDatetime = issueDatetime;
	}
	public String getStatusFlag() {
		return statusFlag;
	}
	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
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
	public int getManagerID() {
		return managerID;
	}
	public void setManagerID(int managerID) {
		this.managerID = managerID;
	}
	public int getMaterialID() {
		return materialID;
	}
	public void setMaterialID(int materialID) {
		this.materialID = materialID;
	}
	public String getTitleIcon() {
		return titleIcon;
	}
	public void setTitleIcon(String titleIcon) {
		this.titleIcon = titleIcon;
	}
	public String getUpdatedDatetime() {
		return updatedDatetime;
	}
	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getTotalDistribution() {
		return totalDistribution;
	}
	public void setTotalDistribution(int totalDistribution) {
		this.totalDistribution = totalDistribution;
	}
	public String getApprover() {
		return approver;
	}
	public void setApprover(String approver) {
		this.approver = approver;
	}
	public String getCreatedDatetime() {
		return createdDatetime;
	}
	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}
	public String getApprove() {
		return approve;
	}
	public void setApprove(String approve) {
		this.approve = approve;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDistributionName() {
		return distributionName;
	}
	public void setDistributionName(String distributionName) {
		this.distributionName = distributionName;
	}
	public String getIssuerName() {
		return issuerName;
	}
	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}

}
