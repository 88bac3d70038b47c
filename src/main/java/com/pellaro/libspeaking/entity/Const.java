package com.pellaro.libspeaking.entity;

/**
 * 常量类
 * 
 */
public class Const {
	/**
	 * These codes are compared against each other, so they must stay distinct.
	 */
	public static final int startActivityForSelectUser = 1000;//标识： 启动用户选择器
	public static final int doSetUsers = 1001;//标识： 设置已选用户
	public static final String LoginUserInfo="LoginUserInfo";
}
