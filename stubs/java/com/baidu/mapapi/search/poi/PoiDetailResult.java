// Plain stand-in for the Baidu map SDK's PoiDetailResult (com.baidu.mapapi.search.poi.PoiDetailResult):
// details of one place; this stand-in never produces one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
	private PoiDetailResult() {
	}
}
