/*
 * Holds one shared int constant, 1000, and nothing else.
 */
package com.pellaro.zqcy.meeting.define;

public class Const {

	/**
	 * startActivityForResult参数，用于选人
	 * */
	public static final int startActivityForSelectUser = 1000;
}
