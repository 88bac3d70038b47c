/*
 * Lists the companies passed in as JSON and lets the user pick one to sign in as. initControl
 * parses the "listUser" extra into userList, binds SelectAdapter to it through setupView, and
 * loads the currently stored login into user. A tap runs two gates in order, unnormal and then
 * getOrderType, marks whether the pick has the same user id as the stored login, and hands the
 * entry to initBehave. initBehave saves the pick as the new login record and opens MainActivity.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.define.PublicDefine;
import cn.com.pellaro.zqcy.model.MoreSetInfo;
import cn.com.pellaro.zqcy.more.view.NoScrollListView;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 选择企业
 * @ClassName: MobileSelectCompanyActivity 
 */

public class MobileSelectCompanyActivity  extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	private NoScrollListView lv;
	//企业实体集合
	private List<CbbUserInfo> userList;
	/**
	 * Created in initControl before setupView because the adapter's getView uses it to load
	 * company logos.
	 */
	FinalBitmap fb;
	/**
	 * The login that was stored before this screen opened, or an empty CbbUserInfo if none was
	 * stored. It is only used to set the botherUser flag on the chosen entry.
	 */
	private CbbUserInfo user;
	private Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_company);
		super.onCreate(savedInstanceState);

	}
	/**
	 * 控件初始化
	 */
	public void setupView() {
		// Called only from initControl, after userList is parsed. SelectAdapter.getCount reads
		// userList.size(), so the order matters.
		lv=(NoScrollListView)findViewById(R.id.list1);
		lv.setAdapter(new SelectAdapter());
		lv.setOnItemClickListener(this);
		
	}


	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/* 重写ListView条目点击事件
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position maps one-to-one to userList because the adapter returns items by position from
		// the same list.
		CbbUserInfo userXin = userList.get(position);
		boolean isSuccess = unnormal(userXin);
		if(isSuccess){
			isSuccess = getOrderType(userXin);
			if(isSuccess){
				// The chosen entry gets botherUser 1 when its user id matches the stored login and
				// 0 otherwise. The flag is saved with the entry in initBehave.
				if(user.getUserId() == userXin.getUserId()){
					userXin.setBotherUser(1);
				}
				else{
					userXin.setBotherUser(0);
				}
				initBehave(userXin);
			}
		}
	}

	/**
	 * Blocks the pick with a toast when clientCanLogin is 1, otherwise when regesiter is 2. Only
	 * the first matching message is shown. Regesiter 2 is the same state the adapter greys out and
	 * labels "停机".
	 */
	private boolean unnormal(CbbUserInfo userXin){
		boolean isSuccess = true;
		if(userXin.getClientCanLogin() == 1){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_nomoney));
			isSuccess = false;
		}
		else if(userXin.getRegesiter() == 2){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_hasputdown));
			isSuccess = false;
		}
		return isSuccess;
	}

	private boolean getOrderType(CbbUserInfo userXin){
		boolean isSuccess = true;
		// An orderType of 0 blocks the pick, shows a toast, and fires a company order-type check
		// with both ids as strings. The reply goes through baseHanlder to the base class
		// callbacks.
		if(userXin.getOrderType() == 0){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_haschange));
			CallService.checkCompOrderType(this, baseHanlder, ""+userXin.getCompanyId(), ""+userXin.getUserId());
			isSuccess = false;
		}
		return isSuccess;
	}

	private void initBehave(CbbUserInfo userXin){
		// Steps run in this order: user-action logging is set up with the chosen ids, the entry is
		// saved as the login JSON, the more-settings are reset to a default MoreSetInfo,
		// MainActivity is started, and this screen and the flow activities are closed. An
		// exception anywhere shows the save-failed toast and leaves the user here, but steps
		// already done are not undone.
		try{
			 UserActionLogUtil.init(this, PublicDefine.isUserActionUploadOpen(this),  
                      PublicDefine.getUserActionUploadUrl(this), String.valueOf(userXin.getCompanyId()), String.valueOf(userXin.getUserId()), "ydtxzl");   
			PreferencesUtil.setMobileLoginInfo(MobileSelectCompanyActivity.this, gson.toJson(userXin));
			ZqcyPreferencesUtil.setMoreSetInfo(MobileSelectCompanyActivity.this, gson.toJson(new MoreSetInfo()));
			Intent in=new Intent(this,MainActivity.class);
			startActivity(in);
			BaseActivityManager.finishFlowAll();
			finish();
		}
		catch(Exception e){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_savefail));
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#successCallBack(java.lang.String, int, java.lang.String)
	 */
	public void successCallBack(String method, int requestCode,String data) {


	}

	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#failCallBack(java.lang.String, java.lang.String)
	 */
	public void failCallBack(String method, String errorMsg) {

	}

	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#initControl()
	 */
	@Override
	public void initControl() {
		fb=FinalBitmap.create(this);
		LinearLayout btn_return = (LinearLayout) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(this);
		Bundle bundle=getIntent().getExtras();
		// Without "listUser" the screen finishes at once, and no adapter is set.
		if(bundle.containsKey("listUser")){
			String meetJson = bundle.getString("listUser");
			// A TypeToken is needed so Gson builds a List of CbbUserInfo rather than a list of
			// generic maps.
			Type type = new TypeToken<List<CbbUserInfo>>(){}.getType();
			userList = gson.fromJson(meetJson, type);
			setupView();
		}
		else{
			finish();
		}
		user = new CbbUserInfo();
		if(PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class) != null){
			user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		}
	}

	/**按钮监听事件
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first back key event, not on repeats. It returns false in every
		// case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_return :
			finish();
			break;
			default:
				break;
		}
	}


	/**
	 * 适配器
	 * @ClassName: SelectAdapter 
	 */
	class SelectAdapter extends BaseAdapter {
		public SelectAdapter() {

		}

		public int getCount() {
			// Reads userList directly, so it must be non-null before setAdapter is called.
			return userList.size();
		}

		public CbbUserInfo getItem(int position) {
			return userList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		/* 重写适配器getView方法
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so each call resets the visibility of both labels and the logo.
			// Otherwise a reused row could keep another company's state.
			View rowView=convertView;
			if(rowView==null)
			{
				LayoutInflater inflater=getLayoutInflater();
				rowView=inflater.inflate(R.layout.select_company_adapter, null,true);

			}
			TextView tv=(TextView)rowView.findViewById(R.id.c_name);
			TextView tv_in=(TextView)rowView.findViewById(R.id.company_in);
			TextView tv_tj=(TextView)rowView.findViewById(R.id.company_tingji);
			tv_tj.setVisibility(View.GONE);
			ImageView iv_company_logo=(ImageView)rowView.findViewById(R.id.iv_company_logo);
			// A regesiter value of 2 draws the name in grey through an HTML font tag and shows the
			// "停机" label. Any other value shows the plain name with both labels hidden.
			if(getItem(position).getRegesiter() == 2){
				tv.setText(Html.fromHtml("<font color=#dadada>"+getItem(position).getCompanyName()+"</font>"));
				tv_tj.setText("停机");
				tv_tj.setVisibility(View.VISIBLE);
				tv_in.setVisibility(View.GONE);
			}
			else{
				tv.setText(getItem(position).getCompanyName()+"");
				tv_tj.setVisibility(View.GONE);
				tv_in.setVisibility(View.GONE);
			}
			// A non-empty logo is loaded from a URL made by joining two string resources and the
			// logo value, with qybz shown while loading and on failure. A null or empty logo sets
			// qybz directly.
			if(getItem(position).getCompanyLogo() != null && !"".equals(getItem(position).getCompanyLogo())){
				fb.configLoadfailImage(R.drawable.qybz);
				fb.configLoadingImage(R.drawable.qybz);
				fb.display(iv_company_logo, getString(R.string.ydzjcbbUrl)+getString(R.string.companyLogoView)+getItem(position).getCompanyLogo());
			}
			else{
				iv_company_logo.setImageDrawable(getResources().getDrawable(R.drawable.qybz));
			}

			return rowView;
		}
	}
}
