package com.pellaro.zqcy.tzt.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * One call attempt to a voice-notice recipient: type 0 not connected, 1 connected; longTime is the talk time in seconds.
 */
public class TicketList extends BaseEntity {
	private int type;
	private int longTime;
	private String callTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLongTime() {
		return longTime;
	}

	public void setLongTime(int longTime) {
		this.longTime = longTime;
	}

	public String getCallTime() {
		return callTime;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}
}
