/*
 * Shows app rows from the local app database in two tabs chosen by a radio group: state 0 lists
 * flag 0 rows of type 2, and state 1 lists flag 1 rows of any type except 0. Switching tabs slides
 * an underline view by half the screen width and rebuilds the list through refreshList. onCreate
 * starts DownloadService and registers a package add/remove receiver. The receiver rewrites the
 * matching row's flag and reloads whichever tab is checked. The inner adapter shows, per row, an
 * uninstall button, an add/cancel download toggle, or neither.
 */
package cn.com.pellaro.zqcy.appcenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.apkdownload.DownloadService;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.db.AppDBHelper;

import com.pellaro.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppCenterManagerActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private int refrashState = 0;
	private ListView listView;
	private LinearLayout btn_back;
	private LinearLayout.LayoutParams params;
	private RadioGroup rg_rg;
	private View v_line;
	private List<ApkInfo> apkInfoList;
	private int width;
	private AppDBHelper dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_center_manage_list);
		// dbHelper is assigned before super.onCreate; refreshList, reached from initControl and
		// the receiver, queries through it.
		dbHelper = AppDBHelper.getInstance(this);
		super.onCreate(savedInstanceState);

		// 启动service
		Intent intent = new Intent(this, DownloadService.class);
		startService(intent);

		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		registerMyBroadcast();
	}

	/**
	 * 初始化界面及事件绑定
	 */
	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		rg_rg = (RadioGroup) findViewById(R.id.rg_rg);
		rg_rg.setOnCheckedChangeListener(this);

		listView = (ListView) findViewById(R.id.lv_apps);

		v_line = findViewById(R.id.v_line);

		// Converts 2.5dp to pixels with rounding; at density 2.0 this gives 2.5*2+0.5 = 5.5,
		// truncated to 5 px.
		int height = (int) (2.5 * getResources().getDisplayMetrics().density + 0.5f);
		Display display = getWindowManager().getDefaultDisplay();
		// Half the display width, so the underline covers one of two tabs; on a 1080 px screen it
		// is 540 px, and onCheckedChanged shifts it by the same 540 px for the second tab.
		width = display.getWidth() / 2;
		params = new LinearLayout.LayoutParams(width, height);
		v_line.setLayoutParams(params);
		refrashState = 0;

		// The extra defaults to 0. For 0 the list is loaded explicitly; any other value checks the
		// second button and relies on onCheckedChanged to load state 1.
		int type = this.getIntent().getIntExtra("type", 0);
		if (type == 0) {
			((RadioButton) rg_rg.getChildAt(0)).setChecked(true);
			refreshList(refrashState);
		} else {
			((RadioButton) rg_rg.getChildAt(1)).setChecked(true);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_unInstall:
			// The shared params object is mutated and then reapplied, because margin changes take
			// effect only after setLayoutParams.
			params.setMargins(0, 0, 0, 0);
			v_line.setLayoutParams(params);
			refrashState = 0;
			refreshList(refrashState);
			break;
		case R.id.rb_installed:
			params.setMargins(width, 0, 0, 0);
			v_line.setLayoutParams(params);
			refrashState = 1;
			refreshList(refrashState);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		unRegisterDataInitReceiver();
		super.onDestroy();
	}

	/**
	 * 刷新列表数据
	 * 
	 * @param refrashState
	 *            是否显示已安装
	 */
	private void refreshList(int refrashState) {
		boolean isManager = false;
		// For state 1 the clause becomes " showType=1 and flag = 1 and type <> 0" with isManager
		// true; for state 0 it becomes " showType=1 and flag = 0 and type = 2".
		String strWhere = " showType=1 and flag = " + refrashState;
		if (refrashState == 1) {
			// 不显示系统应用的卸载图标
			isManager = true;
			strWhere += " and type <> 0";
		} else {
			strWhere += " and type = 2";
		}

		// A null result becomes an empty list, so the adapter's getCount and getView never see
		// null.
		apkInfoList = dbHelper.searchApkInfo(strWhere);
		if (apkInfoList == null) {
			apkInfoList = new ArrayList<ApkInfo>();
		}

		// A fresh adapter is built on every refresh, and it carries the manager mode that decides
		// whether uninstall buttons appear.
		AppcenterAdapter managerAdapter = new AppcenterAdapter(this,
				apkInfoList, isManager);
		listView.setAdapter(managerAdapter);
		managerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onHandleMessage(Message msg) {
		// Only refrashState changes here (1 for message 1, -1 for message 2); the visible list is
		// not reloaded.
		String pageName = (String) msg.obj;
		switch (msg.what) {
		case 1:// 安装
			refrashState = 1;
			break;
		case 2:// 卸载
			Log.i("WYK", "uninstall");
			refrashState = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * 监听安装，卸载状况广播事件
	 */
	private BroadcastReceiver apkInstallListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.i("WYK", "receive");
				// Package broadcasts carry a "package:<name>" data string, so index 1 after
				// splitting on ':' is the package name.
				String packageName = intent.getDataString().split(":")[1];
				String strWhere = "packageName = '" + packageName + "'";
				List<ApkInfo> lsit = dbHelper.searchApkInfo(strWhere);
				// Packages with no database row are ignored, and the list is not refreshed for
				// them.
				if (lsit == null || lsit.size() == 0) {
					return;
				}
				// An install sets flag 1 on the first matching row, then reloads the selected tab.
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
					if (lsit.size() > 0) {
						ApkInfo apkInfo = lsit.get(0);
						apkInfo.setFlag(1);
						dbHelper.updateApkInfo(apkInfo, strWhere);
					}
					// The tab is read from the checked radio button rather than from refrashState,
					// so the reload matches what is on screen.
					refreshList(rg_rg.getCheckedRadioButtonId() == R.id.rb_installed ? 1 : 0);
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent
						.getAction())) {
					if (lsit.size() > 0) {
						ApkInfo apkInfo = lsit.get(0);
						// On removal the first matching row goes back to flag 0, which moves it
						// from the state 1 query to the state 0 query.
						apkInfo.setFlag(0);
						dbHelper.updateApkInfo(apkInfo, strWhere);
					}
					refreshList(rg_rg.getCheckedRadioButtonId() == R.id.rb_installed ? 1 : 0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 注册监听广播
	 */
	private void registerMyBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Without the "package" data scheme the filter would not match these broadcasts, because
		// they carry package: URIs.
		intentFilter.addDataScheme("package");
		registerReceiver(apkInstallListener, intentFilter);
	}

	/**
	 * 取消广播
	 */
	private void unRegisterDataInitReceiver() {
		if (apkInstallListener != null) {
			unregisterReceiver(apkInstallListener);
		}
	}

	/**
	 * 自定义Adapter
	 * 
	 */
	class AppcenterAdapter extends BaseAdapter {
		private Context context;
		private List<ApkInfo> list = new ArrayList<ApkInfo>();
		/**
		 * True only for the state 1 tab; it enables the uninstall button on flag 1 rows.
		 */
		private boolean flag = false;

		public AppcenterAdapter(Context context, List<ApkInfo> appList,
				boolean flag) {
			this.context = context;
			this.list = appList;
			this.flag = flag;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows reuse the ViewHolder stored in the tag instead of repeating
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.app_center_adapter, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_appname = (TextView) convertView
						.findViewById(R.id.tv_appname);
				viewHolder.iv_app_icon = (ImageView) convertView
						.findViewById(R.id.iv_app_icon);
				viewHolder.btn_del = (Button) convertView
						.findViewById(R.id.btn_del);
				viewHolder.btn_add = (Button) convertView
						.findViewById(R.id.btn_add);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ApkInfo apk = list.get(position);
			// The pic field is a drawable resource name resolved at runtime; getIdentifier returns
			// 0 when no drawable has that name.
			int pic = context.getResources().getIdentifier(apk.getPic(),
					"drawable", context.getPackageName());
			String apkname = apk.getApkname();

			viewHolder.iv_app_icon.setBackgroundResource(pic);
			viewHolder.tv_appname.setText(apkname);

			// Type 0 rows never get buttons; flag 1 rows get uninstall only in manager mode; all
			// other rows get the add/cancel toggle.
			if (apk.getType() == 0) {
				viewHolder.btn_add.setVisibility(View.GONE);
				viewHolder.btn_del.setVisibility(View.GONE);
			} else if (apk.getFlag() == 1) {
				if (flag) {
					viewHolder.btn_add.setVisibility(View.GONE);
					viewHolder.btn_del.setVisibility(View.VISIBLE);
					// The package name goes in the tag so the click handler reads it from the
					// clicked view and not from a captured row.
					viewHolder.btn_del.setTag(apk.getPackageName());
					viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the system uninstall prompt; if the user confirms, the outcome
							// comes back through apkInstallListener.
							Uri uri = Uri.fromParts("package", v.getTag()
									.toString(), null);
							Intent it = new Intent(
									Intent.ACTION_DELETE, uri);
							context.startActivity(it);
						}
					});
				} else {
					viewHolder.btn_add.setVisibility(View.GONE);
					viewHolder.btn_del.setVisibility(View.GONE);
				}
			} else {
				viewHolder.btn_del.setVisibility(View.GONE);
				viewHolder.btn_add.setVisibility(View.VISIBLE);
				viewHolder.btn_add.setTag(apk);
				// The label is reset on every bind, so a rebuilt or recycled row shows "添加" even
				// while its download continues.
				viewHolder.btn_add.setText("添加");
				viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button btn_add = (Button) v.findViewById(R.id.btn_add);
						// The label doubles as toggle state: "添加" starts a download and switches
						// to "取消", and any other text cancels and switches back.
						if (btn_add.getText().equals("添加")) {
							btn_add.setText("取消");

							DownloadService.downNewFile(
									(ApkInfo) v.getTag(),
									AppCenterManagerActivity.class);
						} else {
							btn_add.setText("添加");

							DownloadService.cancleApkDownload((ApkInfo) v
									.getTag());
						}
					}
				});
			}

			return convertView;
		}

		/**
		 * Caches a row's child views so getView can rebind them without new lookups.
		 */
		class ViewHolder {
			TextView tv_appname;
			ImageView iv_app_icon;
			Button btn_del;
			Button btn_add;
		}
	}

}
