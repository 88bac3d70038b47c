/*
 * Lets the user pick a location to send. The device is located once, then "my location" and up to
 * 20 places within 1000 m are listed. initControl starts the location client. The first usable fix
 * adds a pre-checked "my location" entry and starts a nearby search, whose results are appended
 * unchecked. Tapping a row makes it the only checked one and moves the map marker there. Send
 * takes a map snapshot, saves it as a JPEG, and returns the checked place's coordinates, zoom,
 * address and image path as string extras.
 */
package com.pellaro.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.R;
import com.pellaro.im.adapter.CompanySelectAdapter;
import com.pellaro.im.define.MediaType;
import com.pellaro.im.utils.BitmapUtil;
import com.pellaro.im.utils.LocalDirUtil;
import com.pellaro.model.SelectListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取位置（会话界面 RequestCode.POSITION）：定位后列出当前位置和附近地点，选中一项后发送。
 * 返回 longitude、latitude、zoom、address，以及地图截图的路径 path。
 */
public class SelectPositionActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, OnGetPoiSearchResultListener {

	/**
	 * The zoom is used both for display and, truncated to an int, as the returned "zoom" extra:
	 * 16f becomes "16".
	 */
	private static final float ZOOM = 16;

	private MapView mapView;
	private LocationClient locClient;
	private PoiSearch poiSearch;
	/**
	 * Element 0, once present, is always the device's own position. Entries after it come from the
	 * nearby search.
	 */
	private List<SelectListInfo> selectList = new ArrayList<SelectListInfo>();
	private CompanySelectAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.im_activity_select_position);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		LinearLayout back = (LinearLayout) findViewById(R.id.btn_fanhui);
		back.setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.bmapView);
		ListView listView = (ListView) findViewById(R.id.lv_position);
		adapter = new CompanySelectAdapter(this, selectList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every other check so that at most one entry is selected, which the send
				// handler relies on.
				for (int i = 0; i < selectList.size(); i++) {
					selectList.get(i).setCheck(i == position);
				}
				adapter.notifyDataSetChanged();
				showPoint(selectList.get(position).getPoiinfo().location);
			}
		});
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		locClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locClient.setLocOption(option);
		locClient.registerLocationListener(this);
		locClient.start();
	}

	/** 定位结果：当前位置作为第一项（默认选中），再查附近地点 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A non-empty list means a fix was already taken, so later callbacks are ignored and "my
		// location" is never added twice.
		if (location == null || !selectList.isEmpty()) {
			return;
		}
		int type = location.getLocType();
		// Only these location types count as a successful fix. Any other type leaves the client
		// running so it can deliver another result.
		if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation && type != BDLocation.TypeOffLineLocation
				&& type != BDLocation.TypeCacheLocation && type != BDLocation.TypeOffLineLocationNetworkFail) {
			return;
		}
		// The client is stopped after the first good fix, because a single position is all this
		// screen needs.
		locClient.stop();
		PoiInfo mine = new PoiInfo();
		mine.name = "我的位置";
		mine.address = location.getAddrStr();
		mine.location = new LatLng(location.getLatitude(), location.getLongitude());
		SelectListInfo info = new SelectListInfo();
		info.setPoiinfo(mine);
		info.setCheck(true);
		selectList.add(info);
		adapter.notifyDataSetChanged();
		showPoint(mine.location);
		// Searches a 1000 m radius around the fix, taking only the first page of up to 20 places.
		poiSearch.searchNearby(new PoiNearbySearchOption().location(mine.location).radius(1000).pageNum(0).pageCapacity(20));
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A failed or empty search leaves just "my location" in the list.
		if (result == null || result.getAllPoi() == null) {
			return;
		}
		for (PoiInfo poi : result.getAllPoi()) {
			SelectListInfo info = new SelectListInfo();
			info.setPoiinfo(poi);
			selectList.add(info);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	private void showPoint(LatLng point) {
		// Clearing first keeps a single marker on the map whenever the selection changes.
		mapView.getMap().clear();
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(ZOOM).build()));
		mapView.getMap().addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.im_location_marker)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_fanhui) {
			finish();
		} else if (v.getId() == R.id.btn_send) {
			SelectListInfo checked = null;
			for (SelectListInfo info : selectList) {
				if (info.isCheck()) {
					checked = info;
				}
			}
			// Nothing is checked only before the first fix arrives, since that fix adds a checked
			// entry.
			if (checked == null) {
				Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
				return;
			}
			// 地图截图作为位置消息的图片
			final SelectListInfo selected = checked;
			// The snapshot is delivered asynchronously, so the result is set and the activity
			// finishes inside the callback rather than here.
			mapView.getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
				@Override
				public void onSnapshotReady(Bitmap bitmap) {
					// The file name is the current time in milliseconds plus ".jpg", placed in the
					// folder for sent position media.
					String path = BitmapUtil.saveBitmapNoPng(LocalDirUtil.getMediaSavePath(MediaType.POSITION, LocalDirUtil.FolderName.SEND) + System.currentTimeMillis() + ".jpg", bitmap);
					PoiInfo poi = selected.getPoiinfo();
					Intent data = new Intent();
					data.putExtra("longitude", "" + poi.location.longitude);
					data.putExtra("latitude", "" + poi.location.latitude);
					data.putExtra("zoom", "" + (int) ZOOM);
					// Falls back to the place name when the address is null or empty, so the
					// caller always receives some label.
					data.putExtra("address", poi.address == null || poi.address.length() == 0 ? poi.name : poi.address);
					data.putExtra("path", path);
					setResult(RESULT_OK, data);
					finish();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// These are null if initControl never ran. The location client is stopped here as well, in
		// case no usable fix ever arrived.
		if (locClient != null) {
			locClient.stop();
		}
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		mapView.onDestroy();
		super.onDestroy();
	}
}
