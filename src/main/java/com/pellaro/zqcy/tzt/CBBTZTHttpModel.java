/*
 * Carries the notification server address that TztApplation.initApplation saves.
 */
package com.pellaro.zqcy.tzt;

public class CBBTZTHttpModel {

	private String tztUrl;

	public String getTztUrl() {
		return tztUrl;
	}

	public void setTztUrl(String tztUrl) {
		this.tztUrl = tztUrl;
	}
	
}
