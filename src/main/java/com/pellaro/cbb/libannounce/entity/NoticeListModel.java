/*
 * Serializable container built like ListModel, except that its public list holds NoticeListInfo
 * records; the showImage string flag sits beside it, and the public fields can also be set without
 * the accessors.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeListModel implements Serializable{
    private static final long serialVersionUID = 1L;
    public List<NoticeListInfo> mapList;
    //是否显示轮播图
    public String showImage;
	public List<NoticeListInfo> getMapList() {
		return mapList;
	}
	public void setMapList(List<NoticeListInfo> mapList) {
		this.mapList = mapList;
	}
	public String getShowImage() {
		return showImage;
	}
	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}

    
}
