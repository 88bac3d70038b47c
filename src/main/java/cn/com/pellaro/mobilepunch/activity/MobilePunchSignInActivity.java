/*
 * Lets the user pick an attendance position on a map and list, then saves a punch for it. Setup
 * selects a default entry at a fixed coordinate, draws a marker there and starts a location
 * client. The first accepted location fix replaces the list with the device position, moves the
 * marker and posts a handler message. That message runs a nearby keyword search within 500 m when
 * a network is active, and its results are appended unchecked. Tapping an entry makes it the
 * current position. Submitting plays a sound and sends that position with the stored user id, and
 * a successful save closes the screen.
 */
package cn.com.pellaro.mobilepunch.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.com.pellaro.mobilepunch.R;
import cn.com.pellaro.mobilepunch.adapter.CompanyAdapter;
import cn.com.pellaro.mobilepunch.entity.ComplanyPoiInfo;
import cn.com.pellaro.mobilepunch.entity.PunchCardEntity;
import cn.com.pellaro.mobilepunch.util.CBB_LibSavePreference;
import cn.com.pellaro.mobilepunch.util.CallService;
import cn.com.pellaro.mobilepunch.util.Tools;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.widgets.DialogLoadingView2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机考勤打卡
 *
 */
public class MobilePunchSignInActivity extends BaseActivity implements
		View.OnClickListener, OnGetPoiSearchResultListener,
		AdapterView.OnItemClickListener, BDLocationListener {
	// 底层页面
	private Button btn_request;
	private LinearLayout ll_back;
	private TextView tv_approval;
	// 位置List
	private ListView lv_select_position;
	private CompanyAdapter selectAdapter;
	/**
	 * Backing list of selectAdapter. It is changed in place, so every change must be followed by
	 * notifyDataSetChanged. Entry 0, when present, is the default or located position.
	 */
	public List<ComplanyPoiInfo> complanyPoiInfos;
	// 上下文
	private Context context;
	// 加载菊花
	private DialogLoadingView2 loadingView;
	// Map相关
	private MapView mMapView;
	/**
	 * The position that submit sends and that the nearby search is centred on. initDefault sets it
	 * before the location client starts, so callbacks never find it unset.
	 */
	private PoiInfo curPoiInfo;
	private static final String SEARCH_KEY = "公司";

	/**
	 * Marks the default or located entry. onItemClick checks entry 0's name against it to decide
	 * whether to drop that entry.
	 */
	private static final String DEFAULT_COMPANY_NAME = "[位置]";
	private PoiSearch mPoiSearch;
	private BaiduMap mBaiduMap;
	
	/**
	 * Shown, and used as the selected position, until the first accepted location fix replaces it.
	 */
	private final LatLng DEFAULT_LATLNG = new LatLng(34.792074, 113.698146);//初始显示位置

	// 定位客户端
	private LocationClient mLocClient = null;
	/**
	 * Gate for onReceiveLocation. It is cleared by an accepted fix and set again only by the
	 * btn_request branch of onClick.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	// Map关键字
	private PoiNearbySearchOption mPoiNearbySearchOption = new PoiNearbySearchOption();
	/**
	 * Read from the stored preferences in initControl. Its user id goes into every save request.
	 */
	private PunchCardEntity entity;

	MediaPlayer md = null;// 签到成功声音
	/**
	 * Set only by a successful save. The completion listener reads it, so a sound that ends before
	 * the save reply does not close the screen.
	 */
	private boolean isSaved = false;
	
	/**
	 * Message 100 comes from successCallBack and closes the screen. Any other message, such as 0
	 * from onReceiveLocation, searches page 0 for up to 50 results around curPoiInfo. With no
	 * active network the loading dialog is dismissed here, because no onGetPoiResult call will
	 * come to dismiss it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 100) {
				finish();
			} else {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = mConnectivityManager
						.getActiveNetworkInfo();
				// 若有网络
				if (mNetworkInfo != null) {
					mPoiSearch.searchNearby(mPoiNearbySearchOption
							.keyword(SEARCH_KEY).location(curPoiInfo.location)
							.radius(500).pageNum(0).pageCapacity(50));
				} else {
					if (loadingView != null) {
						loadingView.dismiss();
					}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_mobile_punch_ac_sign_in);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		initMedia();
		entity = JSON.parseObject(
				CBB_LibSavePreference.getConfigParameter(this,
						"cbbmobilepunch"),
				PunchCardEntity.class);
		if (entity == null) {
			Tools.showToast(this,
					getResources().getString(R.string.mobile_punch_init));
			finish();
		}
		complanyPoiInfos = new ArrayList<ComplanyPoiInfo>();
		loadingView = new DialogLoadingView2(this);
		loadingView.settext(getResources().getString(
				R.string.cbb_punch_searching_wait));
		loadingView.setLocation(0);
		loadingView.show();
		context = this;

		btn_request = (Button) findViewById(R.id.btn_request);
		btn_request.setVisibility(View.GONE);// 不用这个按钮
		btn_request.setOnClickListener(this);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_approval = (TextView) findViewById(R.id.tv_submit);
		lv_select_position = (ListView) findViewById(R.id.lv_select_position);
		// Seeds the list with one checked default entry, so the list and submit have a position
		// before any fix arrives.
		initDefault(DEFAULT_LATLNG);
		selectAdapter = new CompanyAdapter(context, complanyPoiInfos);
		lv_select_position.setAdapter(selectAdapter);

		ll_back.setOnClickListener(this);
		tv_approval.setOnClickListener(this);
		mPoiSearch = PoiSearch.newInstance();
		lv_select_position.setOnItemClickListener(this);
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		// Besides the built-in zoom and scale controls turned off above, this hides every direct
		// child of the map view that is a ZoomControls or an ImageView.
		for (int i = 0; i < mMapView.getChildCount(); i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof ImageView) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		// Must be assigned before initMapClient and initPos, because initPos and the location
		// callback both draw on it.
		mBaiduMap = mMapView.getMap();
		initMapClient();
		initPos(DEFAULT_LATLNG);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_submit) {
			// The address sent is "" for the default entry and getAddrStr() for a located entry.
			if (curPoiInfo != null) {
				String latitude = String.valueOf(curPoiInfo.location.latitude);
				String longitude = String
						.valueOf(curPoiInfo.location.longitude);
				// The sound starts before the save request, and its completion listener closes the
				// screen once the punch is saved.
				if (md != null) {
					md.start();
				}
				// The reply arrives in successCallBack or failCallBack. The user id is joined with
				// "" to turn it into a string.
				CallService.SavePunchCard(context, baseHanlder, entity
						.getUserId() + "", curPoiInfo.address, longitude,
						latitude, true);
			}
		} else if (id == R.id.ll_back) {
			finish();
		} else if (id == R.id.btn_request) {
			// Resets the gate so the next fix rebuilds the list and searches again. The button is
			// hidden in initControl, so this branch runs only if it is shown.
			isFirstLoc = true;
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.requestLocation();
			}
		}
	}

	// 初始化创建默认位置
	private void initDefault(LatLng initpos) {
		// Appends to the list without clearing it. It relies on being called once, on the empty
		// list.
		ComplanyPoiInfo complanyPoiInfo = new ComplanyPoiInfo();
		curPoiInfo = new PoiInfo();
		curPoiInfo.name = DEFAULT_COMPANY_NAME;
		curPoiInfo.address = "";
		curPoiInfo.location = initpos;
		complanyPoiInfo.setPoiInfo(curPoiInfo);
		complanyPoiInfo.setChecked(true);
		complanyPoiInfos.add(complanyPoiInfo);
	}

	// 点击选中
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 先设置好选中状态
		for (int i = 0; i < complanyPoiInfos.size(); i++) {
			// For example, with the list [default, A, B], tapping 2 checks B, makes it current,
			// clears the map and puts the marker on B. Entry 0 is then removed, leaving [A, B].
			if (position == i) {
				complanyPoiInfos.get(i).setChecked(true);
				curPoiInfo = complanyPoiInfos.get(i).getPoiInfo();
				if (mBaiduMap != null) {
					mBaiduMap.clear();// 清理大头针
				}
				initPos(curPoiInfo.location);
			} else {
				complanyPoiInfos.get(i).setChecked(false);
			}
		}
		// Choosing any entry but the first drops entry 0 while it is still the default or located
		// position. Every later entry shifts down by one index.
		if (position != 0
				&& DEFAULT_COMPANY_NAME.equals(complanyPoiInfos.get(0).getPoiInfo().name)) {
			complanyPoiInfos.remove(0);// 移除第一项
		}
		selectAdapter.notifyDataSetChanged();
	}

	// 实现签到回调
	@Override
	public void successCallBack(String method, int status, String data) {
		// A status of 100 means the punch was saved, and any other status shows the failure toast.
		// This is unrelated to handler message 100.
		if (status == 100) {
			isSaved = true;
			Tools.showToast(context,
					getResources().getString(R.string.cbb_punch_save_success));
			// 声音没有结束则延迟关闭
			if (md != null && !md.isPlaying()) {
				// The screen closes at once only when a player exists and is not playing.
				// Otherwise the handler closes it after 2000 ms, and if the sound is still playing
				// the completion listener may close it first.
				finish();
			} else {
				mHandler.sendEmptyMessageDelayed(100, 2000);
			}
		} else {
			Tools.showToast(context,
					getResources().getString(R.string.cbb_punch_save_fail));
		}
	}

	// 媒体
	private void initMedia() {
		if (md == null) {
			md = MediaPlayer.create(this, R.raw.puch);
		}
		try {
			md.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Once the punch is saved, the screen closes as soon as the sound ends.
		md.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (isSaved) {
					finish();
				}
			}
		});
	}

	// 失败回调
	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(context,
				getResources().getString(R.string.cbb_punch_save_fail));
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		if (md != null && md.isPlaying()) {
			md.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Setting md to null makes later md != null checks skip the released player.
		if (md != null) {
			md.stop();
			md.release();
			md = null;
		}
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mPoiSearch.destroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || mMapView == null) {
			return;
		}

		// The client reports every 5000 ms, but only the first located fix after start, or after
		// btn_request resets the flag, is used.
		if (!isFirstLoc) {
			return;
		}
		// Fixes of any other type are ignored and the gate stays set, so the next periodic report
		// retries.
		int type = location.getLocType();
		if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation && type != BDLocation.TypeOffLineLocation
				&& type != BDLocation.TypeCacheLocation && type != BDLocation.TypeOffLineLocationNetworkFail) {
			return;
		}
		// Clearing the map first keeps a single marker. Clearing the list drops the default entry
		// and any earlier search results, so the new search appends after the located entry.
		mBaiduMap.clear();
		isFirstLoc = false;
		complanyPoiInfos.clear();
		ComplanyPoiInfo complanyPoiInfo = new ComplanyPoiInfo();
		curPoiInfo = new PoiInfo();
		curPoiInfo.name = DEFAULT_COMPANY_NAME;
		curPoiInfo.address = location.getAddrStr();
		LatLng selfLatLng = new LatLng(location.getLatitude(),
				location.getLongitude());
		curPoiInfo.location = selfLatLng;
		complanyPoiInfo.setPoiInfo(curPoiInfo);
		complanyPoiInfo.setChecked(true);
		complanyPoiInfos.add(complanyPoiInfo);
		selectAdapter.notifyDataSetChanged();
		// 重绘填充大头针
		initPos(selfLatLng);
		// Message 0 takes the search branch of mHandler.
		Message message = new Message();
		message.what = 0;
		mHandler.sendMessage(message);
	}

	// 搜索结果
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Dismissed even when the search returns nothing.
		if (loadingView != null) {
			loadingView.dismiss();
		}
		// Results are appended after entry 0 with no de-duplication. A later accepted fix clears
		// the list before its own search appends again.
		List<PoiInfo> tempList = result.getAllPoi();
		if (tempList == null || tempList.size() == 0) {
			return;
		}
		for (PoiInfo item : tempList) {
			ComplanyPoiInfo info = new ComplanyPoiInfo();
			info.setChecked(false);
			info.setPoiInfo(item);
			complanyPoiInfos.add(info);
		}
		selectAdapter.notifyDataSetChanged();
	}

	public void onPoiSearched(PoiResult poiResult, int rCode) {

	}

	/**
	 * 初始化地图定位信息
	 */
	private void initMapClient() {
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// Asks for the high-accuracy location mode, and the coordinate type set below is bd09ll.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setCoorType("bd09ll");
		// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
		option.setScanSpan(5000);
		// 可选，设置是否需要地址信息，默认不需要
		option.setIsNeedAddress(true);
		// 可选，设置是否需要设备方向结果
		option.setNeedDeviceDirect(true);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		// Location reports arrive in onReceiveLocation from now until onDestroy stops the client.
		mLocClient.start();
	}

	/**
	 * Adds a marker at the point without removing old ones, then centres the map there at zoom 18.
	 * Callers clear the map first, except the first call at setup, which draws on an empty map.
	 */
	private void initPos(LatLng point) {

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);//当前位置
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(option);
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18) // 缩放级别
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

}
