package com.pellaro.cbb.localphoto.bean;

import java.io.Serializable;

/**
 * 一张图片
 */
public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** MediaStore 中的图片id */
	private int image_id;
	/** 图片加载地址（file://、http://、assets:// 等） */
	private String path_file;
	/** 图片文件的绝对路径 */
	private String path_absolute;
	/** 是否选中 */
	private boolean choose = false;
	/** 是否发送原图 */
	private boolean original = false;

	public int getImage_id() {
		return image_id;
	}

	public void setImage_id(int image_id) {
		this.image_id = image_id;
	}

	public String getPath_file() {
		return path_file;
	}

	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public boolean isOriginal() {
		return original;
	}

	public void setOriginal(boolean original) {
		this.original = original;
	}
}
