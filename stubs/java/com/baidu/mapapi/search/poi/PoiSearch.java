// Plain stand-in for the Baidu map SDK's PoiSearch (com.baidu.mapapi.search.poi.PoiSearch):
// there is no place directory here, so every search answers (on the main thread) with an empty
// result.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class PoiSearch {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		main.post(() -> {
			if (!destroyed && listener != null) {
				listener.onGetPoiResult(new PoiResult(new ArrayList<PoiInfo>()));
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
