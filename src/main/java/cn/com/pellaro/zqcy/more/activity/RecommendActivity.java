/*
 * Lets the user pick contacts and send them a recommendation text, with the title chosen by an rid
 * number passed in the intent. initControl reads the logged-in user and the intent's content and
 * rid, then binds the views and sets the title. Contact picking runs through SelectUserView, which
 * calls back into the SelectEventInter methods here. doSelect marks the current selection checked
 * in the contacts database and opens SelectContactsTopActivity, and the picker's JSON result comes
 * back through onActivityResult into the view. Pressing send joins the selected phone numbers,
 * asks for confirmation and calls CallService.addRecommend, whose status code decides the toast
 * and whether the screen closes.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.model.SmsDBUserInfo;
import cn.com.pellaro.zqcy.service.CallService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.cbb.xrkj.SelectUserView;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * @ClassName: RecommendActivity
 * @Description: 名片，业务推荐，下载地址分享，短信推荐
 * 
 */
public class RecommendActivity extends BaseActivity implements
		View.OnClickListener, SelectEventInter {

	/**
	 * Logged-in user read from preferences; getUserInfo puts an empty CbbUserInfo here when
	 * reading fails, so show() always has an object to call getUserId() on.
	 */
	private CbbUserInfo userInfo;
	private SelectUserView selectUserView;
	private TextView title_txt, et_tznr;
	private LinearLayout btn_return;
	private String content;
	private Gson gson;
	/**
	 * Comma-separated phone numbers, rebuilt by getPhones on each send click; the empty string
	 * means nothing is selected.
	 */
	private String phones = "";
	/**
	 * Stays 0 when the intent has no rid extra, which gives the first title in setTitleByRid.
	 */
	private int rid = 0; // 推荐对象的id

	Runnable r = new Runnable() {
		@Override
		public void run() {
			uiHandler.sendEmptyMessage(0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set first so that views looked up by id during creation already
		// exist.
		this.setContentView(R.layout.mobile_activity_sms_add_zjtj);
		super.onCreate(savedInstanceState);
		BaseActivityManager.addFlowActivity(this);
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
	public void initControl() {
		// Created first and reused by getObjectByValue, doSelect and onActivityResult for JSON
		// conversion. getBundleData must run before initView because initView writes content into
		// et_tznr, and initView must run before setTitleByRid because it finds title_txt.
		gson = new Gson();

		// 用户信息
		getUserInfo();

		// 获取页面数据
		getBundleData();

		// 页面初始化
		initView();
		// 页面标题
		setTitleByRid();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.notify_return_button:
			finish();
			break;

		case R.id.notify_add_button:

			// phones is rebuilt from the current selection just before the check, so an empty
			// string here means no contact is selected.
			getPhones();
			if (phones.equals("")) {
				String selectUser = getResources().getString(
						R.string.select_user);
				AlertUtil.showToast(this, selectUser);
			} else {
				this.show();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// 100 is the sent case: it shows the local success text and closes the screen. 101 and 102
		// show the text returned in data, and other codes are ignored.
		switch (status) {
		case 100:
			String sendSucc = getResources().getString(
					R.string.more_sms_send_succ);
			AlertUtil.showToast(RecommendActivity.this, sendSucc);
			finish();
			break;
		case 101:
			AlertUtil.showToast(this, data);
			break;
		case 102:
			AlertUtil.showToast(this, data);
			break;
		default:
			break;
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		// Nothing is sent unless the user confirms. The message is read from et_tznr at confirm
		// time, so edits to the text are included, together with phones from the last getPhones
		// call and the logged-in user id.
		String recomSms = getResources().getString(R.string.more_send_recomment_sms);
		new DialogConfirmView(RecommendActivity.this, "", recomSms, true,
				new DialogConfirmView.OnConfirmListener() {

					@Override
					public void OnConfirm() {
						CallService.addRecommend(RecommendActivity.this,
								baseHanlder, true, phones, et_tznr.getText()
										.toString(), userInfo.getUserId());
					}
				}).show();
	}

	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private boolean isShow = false;

	/**
	 * 
	 * @Title: initView
	 * @Description: 页面初始化
	 */
	private void initView() {
		selectUserView = (SelectUserView) this
				.findViewById(R.id.selectUserView);
		title_txt = (TextView) findViewById(R.id.title_centent);
		btn_return = (LinearLayout) findViewById(R.id.notify_return_button);

		et_tznr = (TextView) findViewById(R.id.tzgly_qk_btn);
		// 绑定监听事件
		this.btn_return.setOnClickListener(this);
		this.findViewById(R.id.notify_add_button).setOnClickListener(this);
		this.selectUserView.setListener(this);
		// Fills the message field with the content chosen in getBundleData.
		this.et_tznr.setText(content);
	}

	private void setTitleByRid() {
		// rid values 0 to 4 pick a fixed title; any other value leaves the title text as the
		// layout has it.
		switch (rid) {
		case 0:
			this.title_txt.setText("通讯助理名片");

			break;
		case 1:
			this.title_txt.setText("V网名片");
			break;
		case 2:
			this.title_txt.setText("业务推荐");
			break;
		case 3:
			this.title_txt.setText("下载地址");
			break;
		case 4:
			this.title_txt.setText("短信推荐");
			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Any exception while reading is swallowed and the finally block substitutes an empty
		// CbbUserInfo, so userInfo is never null afterward.
		try {
			userInfo = PreferencesUtil.getMobileLoginInfo(this,
					CbbUserInfo.class);
		} catch (Exception e) {

		} finally {
			if (userInfo == null) {
				userInfo = new CbbUserInfo();
			}
		}
	}

	/**
	 * 
	 * @Title: getBundleData
	 * @Description: 获取页面传递数组
	 */
	private void getBundleData() {
		// content falls back to the default recommendation text when the extra is absent; rid
		// keeps its 0 default when its extra is absent.
		Bundle bun = getIntent().getExtras();
		if (bun.containsKey("content")) {

			content = bun.getString("content");
		} else {
			content = getResources().getString(
					R.string.more_recommend_default_content);
		}

		if (bun.containsKey("rid")) {
			rid = bun.getInt("rid");
		}

	}

	private void doSelectUser(String selectJson) {
		// The anonymous TypeToken subclass keeps the generic List<SmsDBUserInfo> type at runtime,
		// so the picker's JSON is typed as SmsDBUserInfo items, the type getPhones later casts
		// each selection to.
		Type type = new TypeToken<List<SmsDBUserInfo>>() {
		}.getType();

		selectUserView.onSelected(selectJson, type);
	}

	private void getPhones() {
		// Reset first so an empty selection yields the empty string. Example: selected phones 111,
		// 222 and 333 are appended as "111,222,333,", and the last character is deleted, giving
		// "111,222,333".
		phones = "";
		if (this.selectUserView.getSelectCount() > 0) {
			StringBuffer phoneSb = new StringBuffer();
			List<SelectObjectInter> selectList = this.selectUserView
					.getSelect();
			for (SelectObjectInter object : selectList) {
				SmsDBUserInfo dbU = (SmsDBUserInfo) object;
				phoneSb.append(dbU.getPhone() + ",");
			}
			if (phoneSb.length() > 0) {
				this.phones = phoneSb.deleteCharAt(phoneSb.length() - 1)
						.toString();
			}
		}
	}

	@Override
	public SelectObjectInter getObjectByValue(Context context, String value) {
		try {
			DBUserInfo userInfo = ContactCbbDBHelper.getSingle()
					.getUserInfoByuserPhone(context, value);
			if (userInfo != null) {

				// Serialising the DBUserInfo and parsing it back as SmsDBUserInfo copies the
				// fields whose JSON names match. A failed lookup, or an exception, returns null.
				return gson.fromJson(gson.toJson(userInfo),
						SmsDBUserInfo.class);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;

	}

	@Override
	public void onSelected(Context context, SelectObjectInter selected) {

		// 标志选中已读
		DBUserInfo dbUserInfo = null;
		try {
			// A failed cast is caught and leaves dbUserInfo null, which ends the method without
			// touching the database.
			dbUserInfo = (DBUserInfo) selected;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (dbUserInfo == null) {
			return;
		}
		try {
			// Sets flag 1 on the object and writes it back through the contacts database helper.
			dbUserInfo.setFlg(1);
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, dbUserInfo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean isValueCompare(Context context, SelectObjectInter object, String value) {
		try {
			DBUserInfo dbUserInfo = (DBUserInfo) object;
			// A value matches on the phone number first and then on VNum. Null fields, a failed
			// cast or any other exception give false.
			if (dbUserInfo.getPhone() != null
					&& dbUserInfo.getPhone().equals(value)) {
				return true;
			}
			if (dbUserInfo.getVNum() == null) {
				return false;
			}
			if (dbUserInfo.getVNum().equals(value)) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public SelectObjectInter getDefaultSelectObject(Context context) {
		return new SmsDBUserInfo();
	}

	@Override
	public void doSelect(Context context, List<SelectObjectInter> iobjects, DataCallBack dataCallBack) {
		// A null list skips the database update but still opens the picker.
		if (iobjects != null) {

			List<Integer> userIdS = new ArrayList<Integer>();
			for (SelectObjectInter object : iobjects) {
				DBUserInfo dbUserInfo = (DBUserInfo) object;
				dbUserInfo.setFlg(1);
				userIdS.add(Integer.valueOf(dbUserInfo.getUserId()));
			}
			// Every current selection gets flag 1, and its user id is passed to setUsersChecked in
			// one call.
			ContactCbbDBHelper.getSingle().setUsersChecked(this, userIdS);
		}
		
		// isShow stays true until onActivityResult sees request code 1000, so repeated taps while
		// the picker is open start it only once.
		if (!isShow)// 避免重复点击
		{
			Intent it = new Intent();
			it.setClass(this, SelectContactsTopActivity.class);
			// The current selection is sent as JSON so the picker can start from it.
			it.putExtra("userlist", gson.toJson(iobjects));
			it.putExtra("fromtype", "more");
			startActivityForResult(it, 1000);
			isShow = true;
		}
	}

	@Override
	public void getRecent(Context context, DataCallBack callBack) {
		
	}

	@Override
	public void doSerch(Context context, String serchText, DataCallBack callBack) {
		
	}
	@Override
	public void delete(Context context, SelectObjectInter object, int index) {
		
	}
	@Override
	public SearchAdapter getSerchAdapter(Context context) {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// isShow is cleared before the result code is checked, so a cancelled picker can still be
		// opened again.
		if (1000 == requestCode) {

			isShow = false;
		}

		// Cancelled results and results without data leave the selection untouched.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		// The returned JSON goes unchanged to doSelectUser, which hands it to the select view
		// typed as a list of SmsDBUserInfo.
		if (bundle.containsKey("userlist")) {

			String sSelectData = bundle.getString("userlist");
			Type type = new TypeToken<List<DBUserInfo>>() {
			}.getType();
			List<DBUserInfo> userList = gson
					.fromJson(sSelectData, type);
			if (userList != null) {
				for (DBUserInfo user : userList) {
					user.setFlg(1);
				}
			}
			doSelectUser(sSelectData);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back-key event finishes the screen. false is returned for every key, so
		// no event is marked as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}

		return false;
	};

}
