package com.pellaro.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 参数模型
 */
public class GroupType  extends BaseEntity {
	
	/**
	 * The only field here. Unlike Chat's -1, this reads 0 when never set.
	 */
	private int chatGroupType;

	/**
	 * @return the chatGroupType
	 */
	public int getChatGroupType() {
		return chatGroupType;
	}

	/**
	 * @param chatGroupType the chatGroupType to set
	 */
	public void setChatGroupType(int chatGroupType) {
		this.chatGroupType = chatGroupType;
	}

}
