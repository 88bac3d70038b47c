/*
 * Shared constants: a key name for saved login data and two request codes.
 */
package com.pellaro.zqcy.tzt.define;

/**
 * <p>说明： 常量类</p>
 */
public class Const {
	
	//登录保存的数据
	public static final String LoginUserInfo = "LoginUserInfo";
	//选择参会人员
	public static final int startActivityForSelectUser = 1000;
	public static final int doSetUsers = 1001;	

}
