/*
 * Lists every app row from the database, ordered by flag descending, in the shared
 * AppcenterAdapter with false as its third argument. The list is rebuilt on each resume, and
 * DownloadService is started in onCreate and stopped in onDestroy.
 */
package cn.com.pellaro.zqcy.appcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.apkdownload.DownloadService;
import cn.com.pellaro.zqcy.appcenter.adapter.AppcenterAdapter;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.db.AppDBHelper;

import com.pellaro.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 弹出添加应用界面
 * 
 */
public class AppcenterAddApps extends BaseActivity {
	private ListView lv_apps;
	private Button btn_back;
	private Intent intent;
	private AppDBHelper dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_center_addlist_activity);
		super.onCreate(savedInstanceState);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The intent is kept in a field so onDestroy stops the same service it started.
		intent = new Intent(this, DownloadService.class);
		startService(intent);
	}

	@Override
	public void initControl() {
		dbHelper = AppDBHelper.getInstance(this);
		String orderBy = "flag";
		lv_apps = (ListView) findViewById(R.id.lv_apps);
		// Sorting flag descending puts flag 1 rows ahead of flag 0 rows.
		List<ApkInfo> apkInfo = dbHelper.getApkInfo(orderBy, "desc");
		AppcenterAdapter appcenterAdapter = new AppcenterAdapter(
				AppcenterAddApps.this, apkInfo, false);
		lv_apps.setAdapter(appcenterAdapter);
	}
	
	@Override
	protected void onResume() {
		// initControl runs on every resume, so returning to the screen reloads the rows with their
		// current flags.
		this.initControl();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void onDestroy(){
		if( intent != null ){
			// Failures in stopService are caught so super.onDestroy still runs.
			try{
				stopService(intent);
			}catch(Exception e ){
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
