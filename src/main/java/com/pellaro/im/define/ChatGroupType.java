/*
 * Group-type levels for chats, each carrying an int code from -1 (default) through 4, read with
 * getValue.
 */
package com.pellaro.im.define;

/**
 * 群聊划分等级
 */
public enum ChatGroupType {
	CHAT_GROUPTYPE_DEFAULT(-1),
	CHAT_GROUPTYPE_0(0),
	CHAT_GROUPTYPE_1(1),
	CHAT_GROUPTYPE_2(2),
	CHAT_GROUPTYPE_3(3),
	CHAT_GROUPTYPE_4(4);
	
	private int value;
	private ChatGroupType(int i){
		value = i;
	}
	public int getValue(){
		return value;
	}
	
	
	
}
