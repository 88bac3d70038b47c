package cn.com.pellaro.zqcy;

import android.app.Activity;
import android.widget.EditText;

import java.io.File;

import cn.com.pellaro.zqcy.contacts.ContactsApp;
import cn.com.pellaro.zqcy.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher under Robolectric with the backend stand-in listening,
 * prints the visible text of the screen it reaches and writes target/screen.png.
 * mvn test -Dtest=AppStart [-Dlogin=PHONE:PASSWORD]
 * With -Dlogin it types the phone and password into the login screen and presses the button, and
 * the phone runs the contact sync the app then starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver driver = new AppDriver();
		try {
			Activity screen = driver.launch();
			String login = System.getProperty("login", "");
			if (screen.getClass().getSimpleName().equals("WelcomePagesActivity") && !login.isEmpty()) {
				screen = driver.clickAndFollow(screen.findViewById(R.id.btn_comein));
			}
			if (screen.getClass().getSimpleName().equals("MobileLoginActivity") && login.contains(":")) {
				((EditText) screen.findViewById(R.id.txtUserName)).setText(login.substring(0, login.indexOf(':')));
				((EditText) screen.findViewById(R.id.txtPassword)).setText(login.substring(login.indexOf(':') + 1));
				screen = driver.clickAndFollow(screen.findViewById(R.id.btnLogin));
				if (screen instanceof MainActivity) {
					ContactsApp.sync(driver);
				}
			}
			driver.settle();
			System.out.println("== screen: " + screen.getClass().getName());
			for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
				System.out.println("   " + text);
			}
			File png = new File("target/screen.png");
			AppDriver.screenshot(screen, png);
			System.out.println("== screenshot: " + png.getAbsolutePath());
		} finally {
			driver.stop();
		}
	}
}
