// Plain stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map.BaiduMap): the map model
// of a MapView. It only keeps the overlays and the status it is given; nothing is rendered, so a
// snapshot is the MapView's frame drawn to a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatus status;
	private boolean myLocationEnabled;

	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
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

	/** Takes a picture of the map and hands it to the callback. */
	public void snapshot(SnapshotReadyCallback callback) {
		Bitmap shot = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.RGB_565);
		view.draw(new Canvas(shot));
		callback.onSnapshotReady(shot);
	}
}
