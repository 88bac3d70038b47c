/*
 * Shows a single location on a map, centred and marked with a pin, from string extras in the
 * launching intent. The intent carries "longitude", "latitude" and an optional "zoom", the same
 * keys and string form that SelectPositionActivity returns. Any parse failure leaves the map
 * unpositioned and changes the title to an error message. The map view's lifecycle is forwarded
 * from the activity's resume, pause and destroy callbacks.
 */
package com.pellaro.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.R;

/**
 * 查看位置消息：在地图上标出 extra longitude、latitude，按 zoom 缩放
 */
public class PositionLookActivity extends BaseActivity implements View.OnClickListener {

	private MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Baidu SDK must be initialised before the layout containing the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.im_position_look);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		LinearLayout back = (LinearLayout) findViewById(R.id.btn_fanhui);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_biaoti);
		title.setText("位置");
		mapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap map = mapView.getMap();
		try {
			// If the extra is missing, getStringExtra returns null and parseDouble throws. The
			// catch below handles that as bad location data.
			double longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
			double latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
			// The default zoom of 16 is used when the "zoom" extra is absent or empty. For
			// example, "18" gives 18f, while "abc" throws and reaches the catch.
			float zoom = 16;
			String level = getIntent().getStringExtra("zoom");
			if (level != null && !"".equals(level)) {
				zoom = Float.parseFloat(level);
			}
			// LatLng takes latitude first, so the order is swapped relative to how the extras were
			// read.
			LatLng point = new LatLng(latitude, longitude);
			map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(zoom).build()));
			map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.im_location_marker)));
		} catch (Exception e) {
			e.printStackTrace();
			title.setText("位置信息有误");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_fanhui) {
			finish();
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
		// The map is torn down before the base class so that it releases its resources while the
		// activity is still intact.
		mapView.onDestroy();
		super.onDestroy();
	}
}
