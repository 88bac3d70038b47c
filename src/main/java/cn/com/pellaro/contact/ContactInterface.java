/*
 * Contract the host app implements to supply the logged-in user and a default-contacts flag;
 * ContactApplication recreates it.
 */
package cn.com.pellaro.contact;

import cn.com.pellaro.contact.model.CbbUserInfo;

public interface ContactInterface {
	
	
	/**
	 * 获取默认通讯录
	 * @return
	 */
	public boolean getDefaultDetails();
	
	/**
	 * 设置默认通讯录
	 */
	public void setDefaultDetails(boolean isDefaultDetails);
	
	
	/**
	 * 获取当前登录用户的详细信息
	 * @return
	 */
	public CbbUserInfo getLoginUser();

	/**
	 * 设置当前登录用户的详细信息
	 */
	public void setLoginUser(CbbUserInfo cbbUserInfo);
	

}
