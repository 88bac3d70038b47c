package com.pellaro.zqcy.tzt.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * The logged-in user as read from the stored login record (preference "mobileUser"); only the company is needed here.
 */
public class UserInfo extends BaseEntity {
	private int companyId;

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
}
