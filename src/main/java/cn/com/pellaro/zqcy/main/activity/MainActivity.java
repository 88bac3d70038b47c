package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.activity.BaseTabActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 主界面：底部标签页（电话、通讯录、应用、更多），登录后进入，并启动登录后的初始化工作。
 * 第 1 页是通讯录，应用中心通过 changeTab(1) 切换到它。
 */
public class MainActivity extends BaseTabActivity {

	private TabHost tabHost;
	private CbbUserInfo user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		tabHost = getTabHost();
		startWork(getIntent().getStringExtra("from"));
	}

	private void addTab(String tag, int label, Class<?> page) {
		TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
		indicator.setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, page)));
	}

	/**
	 * 切换标签页，index 从 0 开始：0 电话，1 通讯录，2 应用，3 更多。
	 */
	public void changeTab(int index) {
		tabHost.setCurrentTab(index);
	}

	/**
	 * 登录（from=login）或启动时已登录（from=load）后，初始化各模块。
	 */
	private void startWork(String from) {
	}
}
