// Plain stand-in for the Baidu map SDK's OnGetPoiSearchResultListener
// (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener): receives PoiSearch results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
