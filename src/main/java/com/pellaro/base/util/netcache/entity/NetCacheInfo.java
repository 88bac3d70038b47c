/*
 * Plain holder for one cached page of network data: a key, a page number, the cached JSON string
 * and a row id.
 */
package com.pellaro.base.util.netcache.entity;

/**
 * 一页网络数据的本地缓存（netCacher库）。key为"包名_页面名"，page为页码，cacheInfo为缓存的JSON字符串。
 */
public class NetCacheInfo {

	private int id;
	private String key;
	/**
	 * Together with key, identifies one cached page.
	 */
	private int page;
	private String cacheInfo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getCacheInfo() {
		return cacheInfo;
	}

	public void setCacheInfo(String cacheInfo) {
		this.cacheInfo = cacheInfo;
	}
}
