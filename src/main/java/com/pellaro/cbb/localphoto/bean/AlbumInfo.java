package com.pellaro.cbb.localphoto.bean;

import java.util.List;

/**
 * 一个相册：封面图片及相册里的图片
 */
public class AlbumInfo {
	/** 封面图片id */
	private int image_id;
	/** 封面加载地址 */
	private String path_file;
	/** 封面绝对路径 */
	private String path_absolute;
	/** 相册名 */
	private String name_album;
	private List<PhotoInfo> list;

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

	public String getName_album() {
		return name_album;
	}

	public void setName_album(String name_album) {
		this.name_album = name_album;
	}

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
