/*
 * Serializable container that pairs a public list of AllWapNotify records with a string showImage
 * flag; both fields are public, so the getters and setters reach the same state as direct access.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;
import java.util.List;

public class ListModel implements Serializable{
    private static final long serialVersionUID = 1L;
    public List<AllWapNotify> mapList;
    //是否显示轮播图
    public String showImage;
	public List<AllWapNotify> getMapList() {
		return mapList;
	}
	public void setMapList(List<AllWapNotify> mapList) {
		this.mapList = mapList;
	}
	public String getShowImage() {
		return showImage;
	}
	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}

    
}
