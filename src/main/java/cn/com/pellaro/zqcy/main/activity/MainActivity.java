/*
 * Runs the signed-in user's main screen as five tabs, and each tab hosts its own activity through
 * an Intent. The layout is set before super.onCreate is called. initControl first loads the stored
 * login info, then runs the module setup in initModules, builds the tabs and asks the server for a
 * newer version. The server's reply comes back in successCallBack, which can open the upgrade
 * dialog. The user field is shared by the setup and the version request, so it has to be loaded
 * before either of them runs.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterCategoryActivity;
import cn.com.pellaro.zqcy.appcenter.util.AppJSONUtil;
import cn.com.pellaro.zqcy.callrecords.activity.CallRecordsMainActivityNew;
import cn.com.pellaro.zqcy.contacts.activity.ContactMain;
import cn.com.pellaro.zqcy.im.imcbb.ImReceiver;
import cn.com.pellaro.zqcy.main.service.TempleteService;
import cn.com.pellaro.zqcy.message.activity.MessageMain;
import cn.com.pellaro.zqcy.more.activity.MoreMainNewActivity;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.traffic.services.TrafficServices;
import cn.com.pellaro.zqcy.update.UpdateVerUtil;
import cn.com.pellaro.zqcy.util.CbbInitUtil;

import com.pellaro.base.activity.BaseTabActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 主界面：底部标签页（电话、通讯录、信息、应用、更多）。登录后或已登录启动时进入，先初始化各模块，
 * 再建立标签页。第 1 页是通讯录，应用中心通过 changeTab(1) 切换到它。
 */
public class MainActivity extends BaseTabActivity {

	/**
	 * Assigned in initControl before any tab is added; addTab and changeTab both go through it.
	 */
	private TabHost tabHost;
	private CbbUserInfo user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		// Loaded before initModules because initModules reads it, so these two lines must stay in
		// this order.
		user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		initModules();
		tabHost = getTabHost();
		// The order of these calls sets the tab indexes, so moving a line here changes the tab
		// that changeTab callers land on.
		addTab("calls", R.string.main_tab_calls, CallRecordsMainActivityNew.class);
		addTab("contacts", R.string.main_tab_contacts, ContactMain.class);
		addTab("messages", R.string.main_tab_messages, MessageMain.class);
		addTab("apps", R.string.main_tab_apps, AppCenterCategoryActivity.class);
		addTab("more", R.string.main_tab_more, MoreMainNewActivity.class);
		// When the extra "from" is "login", the screen starts on the contacts tab. Any other
		// value, or no value, leaves the first tab selected. Putting the constant first keeps a
		// missing extra from throwing.
		if ("login".equals(getIntent().getStringExtra("from"))) {
			changeTab(1);
		}
		// This call passes false, while the About screen passes true for its manual check. The
		// reply is handled in successCallBack.
		CallService.getNewVersion(this, baseHanlder, false, user.getCompanyId(), user.getUserId(),
				UpdateVerUtil.getVersionCode(this));
	}

	/**
	 * Each tab gets its own newly inflated main_tab_item as the indicator. The root of that layout
	 * must be a TextView, or the cast throws. The tag names the spec, and the page class becomes
	 * the tab's Intent content.
	 */
	private void addTab(String tag, int label, Class<?> page) {
		TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
		indicator.setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, page)));
	}

	/**
	 * 切换标签页，index 从 0 开始：0 电话，1 通讯录，2 信息，3 应用，4 更多。
	 */
	public void changeTab(int index) {
		tabHost.setCurrentTab(index);
	}

	/**
	 * 登录用户的各模块初始化、应用列表和后台服务。
	 */
	private void initModules() {
		CbbInitUtil.initContact(this, user);
		// Reads the same stored login info again, this time as the contact library's own
		// CbbUserInfo class, which shares only its simple name with the type of the user field.
		CbbInitUtil.initContactNew(this, PreferencesUtil.getMobileLoginInfo(this, cn.com.pellaro.contact.model.CbbUserInfo.class));
		CbbInitUtil.initIm(this, user, new ImReceiver());
		CbbInitUtil.initTzt(this);
		CbbInitUtil.initDxt(this);
		CbbInitUtil.initNoticeCBB(this, user);
		CbbInitUtil.initAnnounceCBB(this, user);
		CbbInitUtil.initMeeting(this);
		CbbInitUtil.initBoosSpeak(this, user);
		CbbInitUtil.initMobilePunch(this, user);
		CbbInitUtil.initDocAndWflow(this, user, "");
		CbbInitUtil.initUnreadCount(this);
		AppJSONUtil.initAppData(this);
		AppJSONUtil.updateRole(this, user.getUserRoleMap());
		AppJSONUtil.updateApkFalg(this);
		// Both services are started on every pass through initModules. Calling startService on a
		// service that is already running does not create a second instance.
		startService(new Intent(this, TempleteService.class));
		startService(new Intent(this, TrafficServices.class));
	}

	/**
	 * 有新版本且今天没有选择“暂不提醒”时，提示升级。
	 */
	@Override
	public void successCallBack(String method, int status, String data) {
		// 100 is the status these screens treat as success, and any other status is ignored here.
		// The dialog is skipped when the stored stopDate equals today's nowDate. For example, a
		// stopDate saved today means no dialog now, and tomorrow the dates differ, so it shows
		// again.
		if (status == 100 && method.equals(getString(R.string.getNewVersion))
				&& !UpdateVerUtil.nowDate().equals(UpdateVerUtil.getVersionInfo(this, "stopDate"))) {
			// The reply is saved under "ver" before the dialog opens. If either step throws, the
			// exception is printed and no dialog appears.
			try {
				UpdateVerUtil.saveVersionInfo(this, "ver", data);
				UpdateVerUtil.upateDialog(this, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
