/*
 * Supplies the contact module with the logged-in user and a default-details flag. The user is
 * loaded from saved preferences at construction and can be replaced through setLoginUser. The flag
 * starts false and is only stored and returned.
 */
package cn.com.pellaro.zqcy.util;

import android.content.Context;

import cn.com.pellaro.contact.ContactInterface;
import cn.com.pellaro.contact.model.CbbUserInfo;

import com.pellaro.base.util.PreferencesUtil;

/**
 * 初始化通讯录
 */
public class ContactInitObject  implements ContactInterface{
	private boolean useDefault =false;
	private CbbUserInfo cbbUserInfo;
	public ContactInitObject(Context c){
		cbbUserInfo = PreferencesUtil.getMobileLoginInfo(c,CbbUserInfo.class);
	}
	@Override
	public CbbUserInfo getLoginUser() {
		return cbbUserInfo;
	}

	@Override
	public void setLoginUser(CbbUserInfo cbbUserInfo) {
		this.cbbUserInfo = cbbUserInfo;
	}

	@Override
	public void setDefaultDetails(boolean useDefault) {
		this.useDefault = useDefault; 
	}
	
	@Override
	public boolean getDefaultDetails() {
		return this.useDefault;
	}

}
