/*
 * Two on/off settings, for incoming and outgoing calls, kept on a BaseEntity subclass.
 */
package cn.com.pellaro.zqcy.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 其余设置页面设置
 * 
 */
public class MoreSetInfo extends BaseEntity {
	/**
	 * Both default to true, so a new instance has both enabled until a setter turns them off.
	 */
	private boolean comeCallOpen = true;
	private boolean outCallOpen = true;

	public boolean isComeCallOpen() {
		return comeCallOpen;
	}

	public void setComeCallOpen(boolean comeCallOpen) {
		this.comeCallOpen = comeCallOpen;
	}

	public boolean isOutCallOpen() {
		return outCallOpen;
	}

	public void setOutCallOpen(boolean outCallOpen) {
		this.outCallOpen = outCallOpen;
	}
}
