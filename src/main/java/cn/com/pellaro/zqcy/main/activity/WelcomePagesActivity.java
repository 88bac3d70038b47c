/*
 * Shows the first-run guide as a ViewPager of image pages with a row of indicator dots.
 * initControl builds the dots, then the pages, then attaches the adapter and the page listener.
 * onPageSelected moves the highlighted dot and, on the last page, swaps the dots for an enter
 * button with slide animations. Tapping the button saves the welcome version and goes to
 * MainActivity if a stored login has a non-empty password, or to the login screen otherwise.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.define.PublicDefine;
import cn.com.pellaro.zqcy.main.adapter.ViewPagerAdapter;
import cn.com.pellaro.zqcy.util.JPushUtil;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次安装引导界面
 * @ClassName: WelcomePagesActivity
 */
public class WelcomePagesActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager viewPager;
	private List<View> pages;
	private View welcome_page_dhhx;//电话会议
	private View welcome_page_yytz;//语音通知
	private View welcome_page_dxt;//短信通
	private View welcome_page_im;//即时通讯
	private View welcome_page_txl;//通讯录
	private CbbUserInfo user;
	private Button btn_comein;
	private LinearLayout cousorLayout;
	/**
	 * Must equal the number of views added to pages. Dots are created per pageCount, and index
	 * pageCount - 1 is treated as the last page.
	 */
	private int pageCount = 4;
	private ImageView[] dots;
	/**
	 * Index of the one dot that is currently enabled.
	 */
	private int currentIndex;
	/**
	 * Position of the previously selected page. It lets onPageSelected tell when page 2 is reached
	 * from some page other than 1.
	 */
	private int curPager = 0;
	private float scale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_welcome_pages);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		initDots();
		initPages();
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		// 默认显示第一页
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * 初始化界面
	 */
	private void initPages() {

		pages = new ArrayList<View>();
		LayoutInflater inflater=LayoutInflater.from(this);

		// 电话会议
		welcome_page_dhhx = inflater.inflate(R.layout.welcome_pages_contacts, null);
		((ImageView)welcome_page_dhhx.findViewById(R.id.iv_content)).setImageResource(R.drawable.ic_welcome_meeting);
		((ImageView)welcome_page_dhhx.findViewById(R.id.iv_content_text)).setImageResource(R.drawable.ic_welcome_meeting_text);
		// 语音通知
		welcome_page_yytz = inflater.inflate(R.layout.welcome_pages_contacts, null);
		((ImageView)welcome_page_yytz.findViewById(R.id.iv_content)).setImageResource(R.drawable.ic_welcome_voice);
		((ImageView)welcome_page_yytz.findViewById(R.id.iv_content_text)).setImageResource(R.drawable.ic_welcome_voice_text);
		// 短信通
		welcome_page_dxt = inflater.inflate(R.layout.welcome_pages_contacts, null);
		((ImageView)welcome_page_dxt.findViewById(R.id.iv_content)).setImageResource(R.drawable.ic_welcome_sms);
		((ImageView)welcome_page_dxt.findViewById(R.id.iv_content_text)).setImageResource(R.drawable.ic_welcome_sms_text);

		// 即时通讯
		welcome_page_im = inflater.inflate(R.layout.welcome_pages_contacts, null);
		((ImageView)welcome_page_im.findViewById(R.id.iv_content)).setImageResource(R.drawable.ic_welcome_im);
		((ImageView)welcome_page_im.findViewById(R.id.iv_content_text)).setImageResource(R.drawable.ic_welcome_im_text);

		// 通讯录
		welcome_page_txl = inflater.inflate(R.layout.welcome_pages_contacts, null);
		((ImageView)welcome_page_txl.findViewById(R.id.iv_content)).setImageResource(R.drawable.ic_welcome_contacts);
		((ImageView)welcome_page_txl.findViewById(R.id.iv_content_text)).setImageResource(R.drawable.ic_welcome_contacts_text);

		// 进入
		btn_comein = (Button)findViewById(R.id.btn_comein);
		btn_comein.setVisibility(View.GONE);
		btn_comein.setOnClickListener(this);

		// These four views, in this order, are the pages the pager shows.
		pages.add(welcome_page_txl);
		pages.add(welcome_page_dhhx);
		pages.add(welcome_page_yytz);
		pages.add(welcome_page_dxt);
	}

	/**
	 * 初始化指示点
	 */
	private void initDots() {
		scale = getResources().getDisplayMetrics().density;
		// Converts 8 dp to pixels with rounding. For example, density 2.0 gives 8 * 2.0 + 0.5 =
		// 16.5, which becomes 16 px. The margins on the next lines are raw pixels.
		int width = (int) (8 * scale + 0.5f);
		cousorLayout = (LinearLayout)findViewById(R.id.cousorLayout);
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(getBaseContext());
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, width);
			layoutParam.setMargins(8, 0, 8, 0);
			dot.setLayoutParams(layoutParam);
			dot.setImageResource(R.drawable.welcome_page_dot);
			cousorLayout.addView(dot);
		}
		// Dots are read back from the layout's children, so cousorLayout must hold only these dots
		// in this order.
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			dots[i] = (ImageView) cousorLayout.getChildAt(i);
			dots[i].setEnabled(false);// 都设为灰色
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(true);// 设置为白色，即选中状态
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}


	/**
	 * 设置底部的指示按钮
	 */
	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
		cousorLayout.clearAnimation();
		btn_comein.clearAnimation();
		// On the last page the dots slide down by six times their own height over 150 ms and are
		// hidden. The button slides up from two times its own height below, starting after a 150
		// ms delay.
		if(position == pageCount -1){
			btn_comein.setVisibility(View.VISIBLE);
			TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 6.0f);
			animation.setDuration(150);
			animation.setFillAfter(true);
			cousorLayout.startAnimation(animation);
			cousorLayout.setVisibility(View.GONE);

			TranslateAnimation animation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,2.0f,
					TranslateAnimation.RELATIVE_TO_SELF,0.0f);
			animation2.setDuration(150);
			animation2.setFillAfter(true);
			animation2.setStartOffset(150);
			btn_comein.setAnimation(animation2);
		}
		else{
			btn_comein.setVisibility(View.GONE);
			cousorLayout.setVisibility(View.VISIBLE);
		}
		// Coming to page 2 from a page other than 1, usually back from the last page, runs the
		// reverse slides. The dots slide back up after 150 ms, and the button slides down and out.
		if(position == 2){
			if(curPager != 1){
				TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 6.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(150);
				animation.setFillAfter(true);
				animation.setStartOffset(150);
				cousorLayout.startAnimation(animation);

				TranslateAnimation animation2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,0.0f,
						TranslateAnimation.RELATIVE_TO_SELF,2.0f);
				animation2.setDuration(150);
				animation2.setFillAfter(true);
				btn_comein.setAnimation(animation2);
			}

		}
		curPager = position;
	}

	/**
	 * 设置导航按钮 刷新圆点
	 * @param positon void
	 */
	private void setCurDot(int positon) {
		// Ignores positions outside 0..pageCount-1 and the dot that is already selected.
		// Otherwise, for example going from 1 to 2, dot 2 is enabled, dot 1 is disabled, and
		// currentIndex becomes 2.
		if (positon < 0 || positon > pageCount - 1 || currentIndex == positon){
			return;
		}
		dots[positon].setEnabled(true);
		dots[currentIndex].setEnabled(false);
		currentIndex = positon;
	}


	/**
	 * 跳转到功能界面
	 */
	private void goFunctionVeiw(){
		// Only a stored login with a non-empty realPwd skips the login screen. In that case push
		// setup runs on a background thread, user-action logging starts, and MainActivity opens
		// with "from" set to "load". The field user is assigned before the thread starts, so the
		// thread reads the loaded user.
		if(PreferencesUtil.getMobileLoginInfo(WelcomePagesActivity.this, CbbUserInfo.class) != null){
			user = PreferencesUtil.getMobileLoginInfo(WelcomePagesActivity.this, CbbUserInfo.class);
			if(user.getRealPwd() != null && !user.getRealPwd().equals("")){
				new Thread(){
					public void run(){
						JPushUtil.initJPush(WelcomePagesActivity.this, user);
					}
				}.start();
				UserActionLogUtil.init(this, PublicDefine.isUserActionUploadOpen(this),  
						PublicDefine.getUserActionUploadUrl(this), String.valueOf(user.getCompanyId()), String.valueOf(user.getUserId()), "ydtxzl");    
				Intent in = new Intent(WelcomePagesActivity.this, MainActivity.class);
				in.putExtra("from", "load");
				startActivity(in);
				finish();
			}
			else{
				goLogin();
			}
		}
		else{
			goLogin();
		}
	}

	/**
	 * 跳转到登录页面
	 */
	private void goLogin(){
		Intent intent = new Intent();
		intent.setClass(WelcomePagesActivity.this, MobileLoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The welcome version is saved before navigating. Any exception is swallowed, which leaves
		// the user on the guide.
		if(v.getId() == R.id.btn_comein){
			try{
				ZqcyPreferencesUtil.setWelcomeVersion(this, getResources().getString(R.string.welcomeVersion));
				goFunctionVeiw();
			}
			catch(Exception e){

			}
		}
	}
}
