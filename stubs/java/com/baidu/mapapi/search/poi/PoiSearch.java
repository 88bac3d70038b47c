// Stand-in for the Baidu map SDK's PoiSearch (com.baidu.mapapi.search.poi.PoiSearch): the place
// search is the map service's server work, so a nearby search answers from a small list of places,
// stubs/host/data/places.json (or the file named by -Dbaidu.places): those within the radius of
// the location whose name, address or tag holds the keyword, nearest first, one page of them. The
// search runs off the main thread and the result arrives on it.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
	private static final String PLACES = "stubs/host/data/places.json";

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private volatile boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<PoiInfo> found = nearby(option);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!destroyed && listener != null) {
							listener.onGetPoiResult(new PoiResult(found));
						}
					}
				});
			}
		}).start();
		return true;
	}

	public void destroy() {
		destroyed = true;
	}

	private static List<PoiInfo> nearby(PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		List<Double> distances = new ArrayList<Double>();
		try {
			JSONArray places = new JSONObject(new String(Files.readAllBytes(placesFile().toPath()),
					StandardCharsets.UTF_8)).getJSONArray("places");
			String keyword = option.keyword == null ? "" : option.keyword;
			for (int i = 0; i < places.length(); i++) {
				JSONObject p = places.getJSONObject(i);
				LatLng at = new LatLng(p.getDouble("latitude"), p.getDouble("longitude"));
				double d = distance(option.location, at);
				if (d > option.radius || !(p.optString("name") + p.optString("address") + p.optString("tag")).contains(keyword)) {
					continue;
				}
				int k = 0;
				while (k < distances.size() && distances.get(k) <= d) {
					k++;
				}
				PoiInfo info = new PoiInfo();
				info.name = p.optString("name");
				info.address = p.optString("address");
				info.location = at;
				found.add(k, info);
				distances.add(k, d);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int size = option.pageCapacity > 0 ? option.pageCapacity : 10;
		int from = Math.min(found.size(), Math.max(0, option.pageNum) * size);
		return new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + size)));
	}

	/** The property's file, else stubs/host/data/places.json under the working dir or a parent. */
	private static File placesFile() {
		String prop = System.getProperty("baidu.places");
		if (prop != null && !prop.isEmpty()) {
			return new File(prop);
		}
		for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
			if (new File(d, PLACES).isFile()) {
				return new File(d, PLACES);
			}
		}
		return new File(PLACES);
	}

	/** Metres between two points on the earth's surface (haversine). */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
