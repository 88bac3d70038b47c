/*
 * Splash screen that reads the saved mobile login record, decides whether the welcome pages must
 * be shown, and then routes to the welcome pages, the main screen or the login screen. The welcome
 * decision is made once in onCreate and kept in isShowWelcon. The saved user is kept in user; a
 * stored non-empty real password both starts the background JPush and action-log setup and later
 * selects the main screen. Navigation happens half a second after the window gains focus, and each
 * route finishes this activity.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.define.PublicDefine;
import cn.com.pellaro.zqcy.util.JPushUtil;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.app.BaseApplication;
import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

public class MobileLoadActivity extends BaseActivity{
	public static boolean toTelbook=false;
	/**
	 * Set once in onCreate and read later by the delayed runnable, so the version check is not
	 * repeated.
	 */
	private boolean isShowWelcon;
	private CbbUserInfo user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		user=PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		isShowWelcon=checkShowWelcome();
		// A user counts as logged in only when a non-empty real password is stored; goFunctionView
		// repeats the same test to choose between MainActivity and login.
		if((user!=null)&&(user.getRealPwd()!=null)&&(!user.getRealPwd().equals(""))){		
			initJpushAndUserActionLog();
		}
		setContentView(R.layout.welcome_mobile);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus){
			// The 500 ms delay keeps the welcome_mobile layout visible before the next screen is
			// started.
			new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(isShowWelcon){
                    	goWelcome();
                    }else{
                    	goFunctionView();
                    }
                }
            }, 500);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Returns false for every key and does not call super, so Back does not reach the base
		// activity's handling here.
		return false;
	}

	@Override
	public void initControl() {
		
	}	
	private void initJpushAndUserActionLog(){
		// Runs on a separate thread and reads the user field, which onCreate set before starting
		// it.
		new Thread(){
    		public void run() {
    			Application application=BaseApplication.getInstance();
    			JPushUtil.initJPush(application,user);
    			boolean isOpened=PublicDefine.isUserActionUploadOpen(application);
    			String uploadUrl=PublicDefine.getUserActionUploadUrl(application);
    			String companyId=String.valueOf(user.getCompanyId());
    			String userId=String.valueOf(user.getUserId());
    			UserActionLogUtil.init(application, isOpened, uploadUrl, companyId, userId, "ydtxzl");
    		};
    	}.start();
	}
	private void goLogin(){
		Intent intent = new Intent();
		intent.setClass(this, MobileLoginActivity.class);
		startActivity(intent);
		finish();	
	}
	private void goFunctionView(){
		if((user!=null)&&(user.getRealPwd()!=null)&&(!user.getRealPwd().equals(""))){
			Intent in=new Intent(this,MainActivity.class);
			in.putExtra("from", "load");
			startActivity(in);
			finish();
		}else{
			goLogin();
		}
		
	}
	private void goWelcome(){
		Intent intent = new Intent();
		intent.setClass(this, WelcomePagesActivity.class);
		startActivity(intent);
		finish();
	}
	private boolean checkShowWelcome(){
		String wVersion=ZqcyPreferencesUtil.getWelcomeVersion(this);
		if(wVersion!=null){
			// Both versions are parsed as ints; e.g. stored 3 and resource 4 gives 4 > 3, so the
			// welcome pages show, while equal versions skip them. When no version is stored, the
			// welcome pages always show.
			int nowNum=Integer.parseInt(wVersion);
			int newNum=Integer.parseInt(getResources().getString(R.string.welcomeVersion));
			if(newNum>nowNum){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}
}
