/*
 * Shows the details of one SMS notice and lets the user resend, send now, cancel or delete it.
 * initControl binds the views, builds the confirm dialog and the operation popup, then asks
 * CallService to load the notice named by the msgId extra. successCallBack parses the reply into
 * noticeInfo, and displayView fills in the status, content, send time and recipients, tagging the
 * two popup items with action codes 0–3. Picking an item stores its tag through show(); confirming
 * the dialog runs that action, whose server reply comes back through successCallBack.
 * SmsDetailAdapter reads recipients straight from noticeInfo, so the list is empty until the load
 * succeeds.
 */
package com.pellaro.zqcy.dxt.activitynew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.basestylelibrary.view.NoScrollListView;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.FileUtil;
import com.pellaro.zqcy.dxt.R;
import com.pellaro.zqcy.dxt.model.CallInfo;
import com.pellaro.zqcy.dxt.model.CallUser;
import com.pellaro.zqcy.dxt.service.CallService;
import com.pellaro.zqcy.dxt.utils.FormatTime;
import com.pellaro.zqcy.dxt.utils.MyAppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

/**
 * 短信助手详情
 * 
 */
public class SmsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private PopupWindow pop_operate;// 操作弹出框
	private TextView tv_counts;// 人数
	private NoScrollListView lv_attender;
	private LinearLayout ll_back;
	private ScrollView sc;
	private TextView tv_item_1;
	private TextView tv_item_2;
	private CallInfo noticeInfo;// 信息对象
	private TextView tv_sendTime;
	private TextView tv_detailContent;
	private CbbUserInfo userInfo;
	private TextView tv_operate;
	private TextView tv_status;
	private View v_line;
	private View v_line_1;
	private View v_line_2;// 华丽的分割线
	private SmsDetailAdapter detailAdapter;
	private FinalBitmap fb;
	private Dialog mDialog;
	/**
	 * Action picked from the popup, copied from the clicked item's tag in show(): 0 resend, 1 send
	 * now, 2 cancel, 3 delete. It is read when the dialog's confirm button is pressed.
	 */
	private int curTag;
	/**
	 * Base URL that the adapter puts in front of a contact's photo path.
	 */
	private String pic_url;
	private TextView tv_msg;
	/**
	 * Last created instance, returned by getIntance.
	 */
	private static SmsDetailActivity smsDetailActivity;
	public static SmsDetailActivity getIntance(){
		return smsDetailActivity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_dxt_ac_helper_detail);
		super.onCreate(savedInstanceState);
		smsDetailActivity = this;
		pic_url=CBB_ContactSavePreference.getConfigUrl(this, "pic_url");
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so an older instance being
		// destroyed does not wipe a newer one.
		if (smsDetailActivity == this) {
			smsDetailActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void initControl() {
		userInfo = MyAppUtil.getLoginUser(this);
		fb = FileUtil.initFinalBitmap(this);
		Bundle bundle = this.getIntent().getExtras();
		String msgId = null;
		// finish() only schedules closing, so the rest of this method still runs, with msgId left
		// null when the extra is absent.
		if (bundle.containsKey("msgId")) {// 获取该id 请求接口返回数据
			msgId = bundle.getString("msgId");

		} else {
			this.finish();
		}
		v_line_1 = findViewById(R.id.v_line_1);
		v_line_2 = findViewById(R.id.v_line_2);
		v_line = findViewById(R.id.v_line);

		sc = (ScrollView) findViewById(R.id.sv);
		sc.smoothScrollTo(0, 20);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_sendTime = (TextView) findViewById(R.id.tv_sendTime);
		tv_detailContent = (TextView) findViewById(R.id.tv_detail_content);
		tv_counts = (TextView) findViewById(R.id.tv_counts);
		tv_operate = (TextView) findViewById(R.id.tv_operate);// 操作
		tv_status = (TextView) findViewById(R.id.tv_status);
		lv_attender = (NoScrollListView) findViewById(R.id.lv_attender);
		ll_back.setOnClickListener(this);
		tv_operate.setOnClickListener(this);
		// Keeps the list inside the ScrollView from taking focus.
		lv_attender.setFocusable(false);
		sc.smoothScrollTo(0, 0);
		detailAdapter = new SmsDetailAdapter();
		lv_attender.setAdapter(detailAdapter);
		// The dialog and popup must exist before any click or load reply arrives, since onClick
		// and displayView use mDialog, tv_msg, tv_item_1 and tv_item_2.
		initDialog();
		makePopupWindow();
		// Asynchronous; the result comes back in successCallBack under the getNoticeInfoById
		// method name, or in failCallBack.
		CallService.getNoticeInfoById(this, baseHanlder, true,
				userInfo.getCompanyId() + "", userInfo.getUserId() + "", msgId);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_back) {
			finish();
		} else if (id == R.id.tv_operate) {
			if (pop_operate.isShowing()) {
				pop_operate.dismiss();

			} else {
				// Opens the popup under the operate button, shifted 3 px to the right.
				pop_operate.showAsDropDown(tv_operate, 3, 0);
			}
		} else if (id == R.id.tv_item_1) {
			if (pop_operate.isShowing()) {
				pop_operate.dismiss();
			}
			// Tag set by displayView: item 1 carries 0 or 1, item 2 carries 2 or 3. The operate
			// button is only visible in the two states that set these tags.
			int tag = (Integer) v.getTag();

			if (tag == 0) {
				show("确定要重新发送吗？", v);
			} else if (tag == 1) {
				show("确定要立即发送吗？", v);
			}

		} else if (id == R.id.tv_item_2) {
			if (pop_operate.isShowing()) {
				pop_operate.dismiss();
			}
			int tag = (Integer) v.getTag();

			if (tag == 2) {
				show("确定要取消发送吗？", v);
			} else if (tag == 3) {
				show("确定要删除消息吗？", v);
			}

		} else if (id == R.id.tv_yes) {
			// Asks the list screen to reload; set for every confirmed action.
			NoticeSMSListActivity.isRefresh=true;
			mDialog.dismiss();
			pop_operate.dismiss();
			if (curTag == 0) {

				// Resending opens the compose screen with the current notice passed as JSON
				// instead of calling the server here.
				Intent intent = new Intent(this, NoticeNewActivity.class);
				intent.putExtra("noticeInfo", JSON.toJSONString(noticeInfo));
				startActivity(intent);
				finish();
			} else if (curTag == 1) {
				CallService.startNoticeAtOnce(this, baseHanlder, true,
						userInfo.getCompanyId(), String.valueOf(userInfo.getUserId()),noticeInfo.getCallId());

			} else if (curTag == 2) {
				CallService.cancelNotice(this, baseHanlder, true,
						userInfo.getUserId() + "", noticeInfo.getCallId()+"", userInfo.getCompanyId()+"");
			} else if (curTag == 3) {
				CallService.deleteNotice(this, baseHanlder, true,
						userInfo.getUserId() + "", noticeInfo.getCallId()+"", userInfo.getCompanyId()+"");
			}

		} else if (id == R.id.tv_no) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Replies are told apart by comparing the method name with string resources; status 100
		// counts as success in every branch.
		if (method.equals(getResources().getString(
				R.string.cbb_dxt_startNoticeAtOnce))) {
			if (status == 100) {
				this.finish();
				AlertUtil.showToast(this, "立即发起成功");

			} else {
				AlertUtil.showToast(this, "立即发起失败");
			}
		} else if (method.equals(getResources().getString(
				R.string.cbb_dxt_cancelNotice))) {
			if (status == 100) {

				AlertUtil.showToast(this, "取消发送成功");
				this.finish();
			} else {
				AlertUtil.showToast(this, "取消发送失败");
			}

		} else if (method.equals(getResources().getString(
				R.string.cbb_dxt_cancelNotice))) {
			if (status == 100) {

				AlertUtil.showToast(this, "取消发送成功");
				this.finish();
			} else {
				AlertUtil.showToast(this, "取消发送失败");
			}
		} else if (method.equals(getResources().getString(
				R.string.cbb_dxt_getNoticeInfoById))) {
			if (status == 100) {
				// Drops an empty userList from the raw JSON before parsing. displayView treats a
				// null list and an empty list alike, so either way the no-recipients path is
				// taken.
				if (data.contains(",\"userList\":[]")) {
					data = data.replace(",\"userList\":[]", "");
				}
				// Rewrites this bracketed label anywhere in the raw JSON, message content
				// included, before parsing.
				if(data.contains("【V网短号】")){
					data=data.replace("【V网短号】", "【V网】");
				}
				
				// The adapter and every popup action read this object.
				noticeInfo = JSON.parseObject(data, CallInfo.class);
				displayView();
			} else {
				AlertUtil.showToast(this, "加载短信详细信息失败");
			}
		} else if (method.equals(getResources().getString(
				R.string.cbb_dxt_delete))) {
			if (status == 100) {
				AlertUtil.showToast(this, "删除成功");
				this.finish();
			} else {
				AlertUtil.showToast(this, "删除失败");
			}

		}

	}

	@Override
	public void failCallBack(String method, String error) {
		// Any failed request, not only the detail load, shows this toast and closes the screen.
		AlertUtil.showToast(this, "加载短信详细信息失败");
		this.finish();
	}

	private void initDialog() {
		// Built once and reused; show() only changes its text. Both buttons go back to onClick
		// through the tv_yes and tv_no ids.
		mDialog = new Dialog(this, R.style.dialog_style);
		View dialogvView = getLayoutInflater().inflate(
				R.layout.pop_dialog_confirm, null);
		tv_msg = (TextView) dialogvView.findViewById(R.id.tv_msg);
		TextView tv_yes = ((TextView) dialogvView.findViewById(R.id.tv_yes));
		tv_yes.setOnClickListener(this);
		TextView tv_no = (TextView) dialogvView.findViewById(R.id.tv_no);
		tv_no.setOnClickListener(this);
		mDialog.setContentView(dialogvView);
		DialogSetAnimUtil util = new DialogSetAnimUtil();
		util.setDialogStyle(mDialog);
	}

	private void show(String msg, View v) {
		tv_msg.setText(msg);
		// The dialog itself does not know which action it confirms, so the tag is kept here for
		// the tv_yes branch.
		curTag = (Integer) v.getTag();
		if (!mDialog.isShowing())
			mDialog.show();
	}

	/**
	 * 显示详情界面
	 */
	private void displayView() {
		if (noticeInfo != null) {
			v_line_1.setVisibility(View.VISIBLE);
			v_line_2.setVisibility(View.VISIBLE);
			v_line.setVisibility(View.VISIBLE);
			// The label decides whether the operate button shows. Only the pending and cancelled
			// labels reach the else branch, and both set the popup item tags.
			String status = getStatusBySendState();
			if (status == null || status.equals("草稿") || status.equals("所有消息") || status.equals("发送中") || status.equals("已发送")) {
				tv_operate.setVisibility(View.INVISIBLE);
			} else {
				tv_operate.setVisibility(View.VISIBLE);
				tv_operate.setText("操作");

				if (status.equals("已取消")) {
					tv_item_1.setText("重新发送");
					tv_item_1.setTag(0);
					tv_item_2.setVisibility(View.VISIBLE);
					tv_item_2.setText("删除");
					tv_item_2.setTag(3);
				} else if (status.equals("待发送")) {
					tv_item_1.setText("立即发送");
					tv_item_1.setTag(1);
					tv_item_2.setVisibility(View.VISIBLE);
					tv_item_2.setText("取消发送");
					tv_item_2.setTag(2);
				}

			}

			// States 0 and 1 are blue and all others gray. For example, state 2 shows the same
			// sent label as state 1, but in gray.
			if (noticeInfo.getSendState() == 0) {// 待发送
				tv_status.setTextColor(getResources().getColor(R.color.blue_bg));
			} else if (noticeInfo.getSendState() == 1) {// 已发送
				tv_status.setTextColor(getResources().getColor(R.color.blue_bg));
			} else {
				tv_status.setTextColor(getResources().getColor(
						R.color.text_color_gray_3));
			}
			tv_status.setText(status);
			// The send time shown comes from FormatTime rather than from format() below.
			tv_detailContent.setText(noticeInfo.getCallContent().trim());
			tv_sendTime.setText("发送时间："
					+ FormatTime.getIntance().calTime(noticeInfo.getSendTime()));
			// The count and the list both come from the parsed user list.
			if (noticeInfo.getUserList() != null
					&& noticeInfo.getUserList().size() != 0) {
				lv_attender.setVisibility(View.VISIBLE);
				tv_counts.setText("人数：" + noticeInfo.getUserList().size() + "人");

				// The adapter reads noticeInfo directly, so refreshing it is enough after parsing.
				detailAdapter.notifyDataSetChanged();

			} else {// 如果没有人
				tv_counts.setText("人数：" + 0 + "人");

				lv_attender.setVisibility(View.GONE);
				// The divider above the list is hidden along with the list.
				v_line.setVisibility(View.GONE);
			}
		} else {
			AlertUtil.showToast(this, "加载短信详细信息失败");
		}
	}

	/**
	 * 获得当前的状态
	 * 
	 * @return
	 */
	private String getStatusBySendState() {
		String status = null;
		// Maps the server's sendState to a label. States 1 and 2 share the sent label; any value
		// not listed leaves null, which hides the operate button.
		switch (noticeInfo.getSendState()) {
		case -1:
			status = "所有消息";
			break;
		case 0:
			status = "待发送";
			break;
		case 1:
			status = "已发送";
			break;
		case 2:
			status = "已发送";
			break;
		case 3:
			status = "已取消";
			break;
		case -2:
			status = "草稿";
			break;

		}
		return status;
	}

	@SuppressLint("SimpleDateFormat")
	private CharSequence format() {
		String s = "";
		if (noticeInfo.getSendTime() == null
				|| "".equals(noticeInfo.getSendTime())) {
			return s;
		}
		try {

			SimpleDateFormat f_send = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			SimpleDateFormat f_dayTime = new SimpleDateFormat(" ");
			f_dayTime = new SimpleDateFormat("MM月dd日 HH:mm");

			Date date = new Date();
			f_send.format(date);

			Date sendDate = f_send.parse(noticeInfo.getSendTime());
			String daySend = f_dayTime.format(sendDate);
			s = daySend;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * View holder cached in each row's tag, so rows are not searched with findViewById again.
	 */
	class Holder {
		ImageView iv_icon;
		TextView tv_name;
		TextView tv_phone;

	}

	/**
	 * 初始化popWindow
	 */
	private void makePopupWindow() {

		View curPop = getLayoutInflater().inflate(
				R.layout.cbb_dxt_pop_detail_cancled, null);
		tv_item_1 = (TextView) curPop.findViewById(R.id.tv_item_1);
		tv_item_2 = (TextView) curPop.findViewById(R.id.tv_item_2);
		tv_item_1.setOnClickListener(this);
		tv_item_2.setOnClickListener(this);
		// Focusable, so the popup takes touches. The empty background drawable lets an outside
		// touch or the back key dismiss it.
		pop_operate = new PopupWindow(curPop, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		pop_operate.setAnimationStyle(android.R.style.Animation_Dialog);
		pop_operate.setBackgroundDrawable(new BitmapDrawable());
		pop_operate.setOutsideTouchable(true);

	}

	/**
	 * 详情页面的adapter
	 * 
	 * 
	 */
	class SmsDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Returns 0 until noticeInfo and its user list exist, so the list stays empty before
			// the load.
			return noticeInfo != null && noticeInfo.getUserList() != null ? noticeInfo
					.getUserList().size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			// getView reads rows by position from noticeInfo, so no item object or stable id is
			// given.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup arg2) {
			Holder holder;
			// A recycled row reuses its holder; a new row is inflated and its holder stored in the
			// tag.
			if (view == null) {
				holder = new Holder();
				view = getLayoutInflater().inflate(
						R.layout.cbb_dxt_item_detail_person, null);
				holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);

				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			CallUser user = noticeInfo.getUserList().get(pos);
			holder.tv_phone.setText(user.getPhone());

			holder.tv_name.setText(user.getUserName());

			// Looks up a local contact by phone number to pick the avatar. If the contact has a
			// photo, it loads pic_url plus the photo path. With no photo, sex 0 gets the woman
			// icon and any other value the man icon. An unknown number also gets the man icon.
			DBUserInfo userInfo = MyAppUtil.getDbUserByPhone(
					SmsDetailActivity.this, user.getPhone());
			if (userInfo != null) {
				if (userInfo.getPhoto().length() > 0) {
					fb.display(holder.iv_icon, pic_url + userInfo.getPhoto());

				} else {
					if (userInfo.getSex() == 0) {
						holder.iv_icon
								.setImageResource(R.drawable.android_contact_head_icon_woman);

					} else {
						holder.iv_icon
								.setImageResource(R.drawable.android_contact_head_icon_man);
					}
				}
			} else {
				holder.iv_icon
						.setImageResource(R.drawable.android_contact_head_icon_man);

			}
			return view;
		}
	}
}
