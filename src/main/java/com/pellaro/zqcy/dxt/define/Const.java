/*
 * Shared integer request codes and the key string for login user information.
 */
package com.pellaro.zqcy.dxt.define;

public class Const {
	public final static int startActivityForSelectUser=1000;
	
	public final static int doSetUsers=1001;
	
	/**
     * 登录用户信息
     */
    public static final String LoginUserInfo = "LoginUserInfo";
}
