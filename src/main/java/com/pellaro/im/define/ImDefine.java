/*
 * Shared IM int constants for chat rank levels, common versus to-do message kinds, and the
 * reminder-on flag.
 */
package com.pellaro.im.define;

/**
 * 总的im参数定义
 */
public class ImDefine {

	//默认等级1
	public static final int IM_CHAT_RANK1 = 1;
	//等级2
	public static final int IM_CHAT_RANK2 = 2;
	
	//0,普通消息；1,待办消息
	public static final int COMMON_MESSAGE = 0;
	public static final int DEAL_MESSAGE = 1;
	
	//是否被通知，1为通知
	public static final int ISMESSAGEREMIND_1 = 1;
	
}
