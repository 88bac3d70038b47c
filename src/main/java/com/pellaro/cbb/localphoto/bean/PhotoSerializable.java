package com.pellaro.cbb.localphoto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 在Intent、Bundle中传递图片列表
 */
public class PhotoSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
