package com.pellaro.zqcy.xzry.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * Holds a base URL, a base method and one method name per group or user operation. Every field is
 * a plain string that starts as null, and no setter checks or trims its value.
 */
public class CbbWebInfo extends BaseEntity {
	private String baseURL;
	
	private String baseMethod;
	
	/**
	 * Each of these names is stored and returned unchanged. There is one field per operation, so a
	 * new operation needs its own field and accessor pair.
	 */
	private String 	updateGroupMethod;
	private String 	addOrganizationUsersMethod;
	private String 	deleteOrganizationUsersMethod;
	private String 	deleteGroupMethod	;
	private String 	addUsersInfoMethod	;
	private String 	updateUsersInfoMethod	;
	private String 	sortUserMethod	;
	private String 	deleteUsersInfoMethod	;
	private String 	addGroupMethod	;
	private String 	sortGroupMethod	;
	
	/**
	 * The underscore stays in the accessor names (getPic_url and setPic_url), so any bean-style
	 * lookup sees the property as "pic_url".
	 */
	private String pic_url;
	
	
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getBaseURL() {
		return baseURL;
	}
	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
	public String getBaseMethod() {
		return baseMethod;
	}
	public void setBaseMethod(String baseMethod) {
		this.baseMethod = baseMethod;
	}
	/**
	 * @return the updateGroupMethod
	 */
	public String getUpdateGroupMethod() {
		return updateGroupMethod;
	}
	/**
	 * @param updateGroupMethod the updateGroupMethod to set
	 */
	public void setUpdateGroupMethod(String updateGroupMethod) {
		this.updateGroupMethod = updateGroupMethod;
	}
	/**
	 * @return the addOrganizationUsersMethod
	 */
	public String getAddOrganizationUsersMethod() {
		return addOrganizationUsersMethod;
	}
	/**
	 * @param addOrganizationUsersMethod the addOrganizationUsersMethod to set
	 */
	public void setAddOrganizationUsersMethod(String addOrganizationUsersMethod) {
		this.addOrganizationUsersMethod = addOrganizationUsersMethod;
	}
	/**
	 * @return the deleteOrganizationUsersMethod
	 */
	public String getDeleteOrganizationUsersMethod() {
		return deleteOrganizationUsersMethod;
	}
	/**
	 * @param deleteOrganizationUsersMethod the deleteOrganizationUsersMethod to set
	 */
	public void setDeleteOrganizationUsersMethod(
			String deleteOrganizationUsersMethod) {
		this.deleteOrganizationUsersMethod = deleteOrganizationUsersMethod;
	}
	/**
	 * @return the deleteGroupMethod
	 */
	public String getDeleteGroupMethod() {
		return deleteGroupMethod;
	}
	/**
	 * @param deleteGroupMethod the deleteGroupMethod to set
	 */
	public void setDeleteGroupMethod(String deleteGroupMethod) {
		this.deleteGroupMethod = deleteGroupMethod;
	}
	/**
	 * @return the addUsersInfoMethod
	 */
	public String getAddUsersInfoMethod() {
		return addUsersInfoMethod;
	}
	/**
	 * @param addUsersInfoMethod the addUsersInfoMethod to set
	 */
	public void setAddUsersInfoMethod(String addUsersInfoMethod) {
		this.addUsersInfoMethod = addUsersInfoMethod;
	}
	/**
	 * @return the updateUsersInfoMethod
	 */
	public String getUpdateUsersInfoMethod() {
		return updateUsersInfoMethod;
	}
	/**
	 * @param updateUsersInfoMethod the updateUsersInfoMethod to set
	 */
	public void setUpdateUsersInfoMethod(String updateUsersInfoMethod) {
		this.updateUsersInfoMethod = updateUsersInfoMethod;
	}
	/**
	 * @return the sortUserMethod
	 */
	public String getSortUserMethod() {
		return sortUserMethod;
	}
	/**
	 * @param sortUserMethod the sortUserMethod to set
	 */
	public void setSortUserMethod(String sortUserMethod) {
		this.sortUserMethod = sortUserMethod;
	}
	/**
	 * @return the deleteUsersInfoMethod
	 */
	public String getDeleteUsersInfoMethod() {
		return deleteUsersInfoMethod;
	}
	/**
	 * @param deleteUsersInfoMethod the deleteUsersInfoMethod to set
	 */
	public void setDeleteUsersInfoMethod(String deleteUsersInfoMethod) {
		this.deleteUsersInfoMethod = deleteUsersInfoMethod;
	}
	/**
	 * @return the addGroupMethod
	 */
	public String getAddGroupMethod() {
		return addGroupMethod;
	}
	/**
	 * @param addGroupMethod the addGroupMethod to set
	 */
	public void setAddGroupMethod(String addGroupMethod) {
		this.addGroupMethod = addGroupMethod;
	}
	/**
	 * @return the sortGroupMethod
	 */
	public String getSortGroupMethod() {
		return sortGroupMethod;
	}
	/**
	 * @param sortGroupMethod the sortGroupMethod to set
	 */
	public void setSortGroupMethod(String sortGroupMethod) {
		this.sortGroupMethod = sortGroupMethod;
	}
	
}
