// Plain stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map.BaiduMap): the map model
// of a MapView. It only keeps the overlays and the status it is given; nothing is rendered.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatus status;
	private boolean myLocationEnabled;

	BaiduMap() {
	}

	public void clear() {
		overlays.clear();
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}
}
