/*
 * Pairs one Baidu map search result (PoiInfo) with a checked flag for a selectable list row.
 */
package com.pellaro.model;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pellaro.base.entity.BaseEntity;

/**
 * 地图搜索list对象
 *
 */
public class SelectListInfo extends BaseEntity {
	/**
	 * 是否选中 
	 */
	private boolean isCheck;
	/**
	 * 百度搜索对象 
	 */
	private PoiInfo poiinfo;
	public boolean isCheck() {
		return isCheck;
	}
	/**
	 * The flag starts false, and nothing here unchecks other rows.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public PoiInfo getPoiinfo() {
		return poiinfo;
	}
	public void setPoiinfo(PoiInfo poiinfo) {
		this.poiinfo = poiinfo;
	}

}
