package cn.com.pellaro.zqcy.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.main.activity.MobileSelectCompanyActivity;
import cn.com.pellaro.zqcy.main.activity.WelcomePagesActivity;

import org.robolectric.Robolectric;

/** Steps the tests share: log in through the screens, pick a tab, run the services the app started. */
public final class ShellSession {

	private ShellSession() {
	}

	/** Launcher → welcome → login (password 123456) → the company at companyIndex when there are several → main. */
	public static MainActivity login(AppDriver driver, String phone, int companyIndex) throws Exception {
		Activity screen = driver.launch();
		if (screen instanceof WelcomePagesActivity) {
			screen = driver.clickAndFollow(screen.findViewById(R.id.btn_comein));
		}
		((EditText) screen.findViewById(R.id.txtUserName)).setText(phone);
		((EditText) screen.findViewById(R.id.txtPassword)).setText("123456");
		screen = driver.clickAndFollow(screen.findViewById(R.id.btnLogin));
		if (screen instanceof MobileSelectCompanyActivity) {
			ListView list = (ListView) screen.findViewById(R.id.list1);
			list.performItemClick(list.getAdapter().getView(companyIndex, null, list), companyIndex, companyIndex);
			screen = driver.follow();
		}
		assertTrue(String.valueOf(screen), screen instanceof MainActivity);
		return (MainActivity) screen;
	}

	/** Shows tab index (0 calls … 4 more) and returns the activity the tab runs. */
	public static Activity tab(AppDriver driver, MainActivity main, int index) {
		main.changeTab(index);
		driver.settle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Creates and starts the services of the given class that the app asked for (Robolectric only records them). */
	@SuppressWarnings("unchecked")
	public static <T extends Service> T runService(AppDriver driver, Class<T> type) {
		Intent intent;
		T service = null;
		while ((intent = shadowOf(driver.app()).getNextStartedService()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
				service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
			}
		}
		return service;
	}
}
