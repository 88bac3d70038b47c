/*
 * Holds the list response: an int status and the page of items. mapList stays null until set, and
 * a status that was never set reads as 0.
 */
package com.pellaro.libspeaking.entity;

import java.util.List;

/**
 * 老板说列表应答：status 为 0 时不能发布；mapList 为本页条目。
 */
public class SpeakMainList {
	private int status;
	private List<SpeakItem> mapList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<SpeakItem> getMapList() {
		return mapList;
	}

	public void setMapList(List<SpeakItem> mapList) {
		this.mapList = mapList;
	}
}
