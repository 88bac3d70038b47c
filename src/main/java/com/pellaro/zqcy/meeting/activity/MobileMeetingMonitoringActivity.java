/*
 * Shows a live phone conference to one member. The meeting JSON from the intent seeds the screen,
 * onResume requests the full meeting, and each successful response queues another fetch 2.5 s
 * later through timer_tick, forming a poll loop that the running flag stops. Each response passes
 * through refreshData, which sets the speak, recording and lock flags from sceneState bits, seeds
 * the duration clock, and through meetingUserSort splits members into arrived and not-arrived
 * lists, decides host or participant, and ends with showBtnByType. The two lists sit on two
 * ViewPager pages, kept in step with a radio group and a sliding underline. Host actions picked in
 * a popup or passed to service go out as setMeetingState codes, and their results come back to
 * successCallBack or failCallBack; initControl must run before onResume's first fetch, since it
 * loads the user, the meeting and the popup views that the refresh path touches.
 */
package com.pellaro.zqcy.meeting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogCancleView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.adapter.MobileMeetingMonitoringAdapter;
import com.pellaro.zqcy.meeting.adapter.MobileMeetingViewPagerAdapter;
import com.pellaro.zqcy.meeting.model.Meeting;
import com.pellaro.zqcy.meeting.model.MeetingUser;
import com.pellaro.zqcy.meeting.service.CallService;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 移动云会议监控
 * 
 */
public class MobileMeetingMonitoringActivity extends BaseActivity implements
	ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private String phone;
	// 已到，未到切换时的滑块横线
	private View v_line;
	private ViewPager pager;
	private View v_attender, v_notattender;// 已到，为到的人员容器
	private RadioGroup select_rg;
	private LayoutInflater inflater;
	private List<View> views;
	private PopupWindow pop_operate;

	private TextView tv_operate;// 操作按钮

	private LinearLayout btn_back;
	private TextView tv_head_name;
	private RelativeLayout.LayoutParams params;

	private ListView lv_attender, lv_notattender;
	private List<MeetingUser> attenderList = new ArrayList<MeetingUser>();
	private List<MeetingUser> notattenderList = new ArrayList<MeetingUser>();
	// 已到未到人员列表适配器
	private MobileMeetingMonitoringAdapter attenderAdapter, notattenderAdapter;
	// 用户弹出的popupWindow
	private LinearLayout meeting_in, meeting_out, meeting_chr;
	// 会议人员的行为操作按钮
	private TextView ll_cz_tjchr, ll_cz_qxly, ll_cz_hcjy, ll_cz_jshy,
			ll_cz_yjqh, ll_cz_qbgd, ll_cz_qbyc, ll_cz_zwjy, ll_cz_jczwjy;
	private LinearLayout ll_cz_ksly, ll_cz_jchcjy;
	private RelativeLayout rl_meeting_state;
	private TextView txt_meeting_timelong;
    private ImageView iv_meeting_quiet,iv_meeting_recording;
    private View v_record_divider;

	// 当前页签 0是已到 1是未到
	public int meetingType = 0;
	// 用户类型 1是主持人 0是参会人
	public int userType = 5;
	/**
	 * Gate for both repeating loops (the poll and the duration tick) and for seeding the duration.
	 * It is cleared when the activity goes back or is destroyed, when the meeting ends, or when
	 * the user is not found among the members; onResume sets it again.
	 */
	boolean running = true;
	// 会场锁定标示
	public boolean sdxc = false;
	/**
	 * Mirrors bit 0 of sceneState after each refresh and is also set by setMeetingState results 6
	 * and 7; service refuses the speak and mute actions while it is false.
	 */
	private boolean isSpeak = false;
	/**
	 * True when bit 1 of sceneState is clear, and also set by results 12 and 13; it picks between
	 * the start and pause recording items and shows or hides the red dot.
	 */
	private boolean isRecording = false;
	public boolean IsCypower = false;
	/**
	 * Phone of the row selected on the arrived tab, or "0" when nothing is selected; tapping the
	 * selected row again resets it to "0".
	 */
	public String attenderPhone = "0";
	public String notattenderPhone = "0";
	public HashMap<String, String> hmShowState = new HashMap<String, String>();
	Gson gson = new Gson();
	/**
	 * Posts the delayed meeting fetch; timer_tick clears it before each post so that at most one
	 * fetch is waiting.
	 */
	Handler timerHanlder = new Handler();
	// 会议参数
	private Meeting meeting;
	/**
	 * Falls back to a new CbbUserInfo when preferences hold no login, so the later user.getX calls
	 * do not dereference null.
	 */
	private CbbUserInfo user;
	private RelativeLayout rl_line;
	/**
	 * Half the screen width in pixels, set in initLine; it is both the slider's width and the unit
	 * of its offset in onPageScrolled.
	 */
	private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	// The layout is installed before super.onCreate, so every findViewById in initControl and its
	// helpers resolves against this layout.
	setContentView(R.layout.activity_mobile_meeting_detail_sponsor_doing);
	super.onCreate(savedInstanceState);
    }

    /**
     * 初始化界面
     */
    private void initViewPager() {
	// Builds both pages from the same list layout, each with its own adapter over attenderList or
	// notattenderList; the adapter's third argument is 0 for arrived and 1 for not arrived.
	inflater = LayoutInflater.from(MobileMeetingMonitoringActivity.this);
	views = new ArrayList<View>();
	// 已到人员列表
	v_attender = inflater.inflate(
		R.layout.activity_mobile_meeting_monitoring_list, null);
	lv_attender = (ListView) v_attender.findViewById(R.id.lv_attender);
	attenderAdapter = new MobileMeetingMonitoringAdapter(
		MobileMeetingMonitoringActivity.this, attenderList, 0);
	lv_attender.setAdapter(attenderAdapter);
	lv_attender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// Each row view carries its MeetingUser as its tag, and the member is read from there.
		MeetingUser meetingUser = (MeetingUser) view.getTag();
		// A host (userType 1) may select any row whose power is not 3; anyone else may select only
		// their own row, matched by phone. A tap stores the phone, tapping the same row again
		// clears it to "0", and the list is then redrawn.
		if(userType == 1)
		{
		    if (meetingUser.getPower() != 3) {
			if (!attenderPhone.equals(meetingUser.getPhone())) {
			    attenderPhone = meetingUser.getPhone();
			} else {
			    attenderPhone = "0";
			}
			attenderAdapter.notifyDataSetChanged();
		    }
		}else
		{
		    if (meetingUser.getPhone().equals(user.getPhone())) {
			if (!attenderPhone.equals(meetingUser.getPhone())) {
			    attenderPhone = meetingUser.getPhone();
			} else {
			    attenderPhone = "0";
			}
			attenderAdapter.notifyDataSetChanged();
		    }
		}
	    }
	});
	views.add(v_attender);
	// 未到人员列表
	v_notattender = inflater.inflate(
		R.layout.activity_mobile_meeting_monitoring_list, null);
	// Same layout and list id as the arrived page; each page is a separately inflated copy, so the
	// lookups do not collide.
	lv_notattender = (ListView) v_notattender
		.findViewById(R.id.lv_attender);
	notattenderAdapter = new MobileMeetingMonitoringAdapter(
		MobileMeetingMonitoringActivity.this, notattenderList, 1);
	lv_notattender.setAdapter(notattenderAdapter);
	lv_notattender.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// Same selection rules as the arrived list, but tracked in notattenderPhone, so each tab
		// keeps its own selection.
		MeetingUser meetingUser = (MeetingUser) view.getTag();
		if(userType == 1)
		{
		    if (meetingUser.getPower() != 3) {
			if (!notattenderPhone.equals(meetingUser.getPhone())) {
			    notattenderPhone = meetingUser.getPhone();
			} else {
			    notattenderPhone = "0";
			}
			notattenderAdapter.notifyDataSetChanged();
		    }
		}else
		{
		    if (meetingUser.getPhone().equals(user.getPhone())) {
			if (!notattenderPhone.equals(meetingUser.getPhone())) {
			    notattenderPhone = meetingUser.getPhone();
			} else {
			    notattenderPhone = "0";
			}
			notattenderAdapter.notifyDataSetChanged();
		    }
		}
	    }
	});
	views.add(v_notattender);
	// Page 0 is arrived and page 1 is not arrived; the radio group's children must be in the same
	// order, since onPageSelected checks a child by index.
	pager = (ViewPager) findViewById(R.id.viewpager);
	pager.setAdapter(new MobileMeetingViewPagerAdapter(views));
	// The activity moves the slider in onPageScrolled and syncs the radio buttons in
	// onPageSelected.
	pager.setOnPageChangeListener(this);
	pager.setCurrentItem(0);
	select_rg = (RadioGroup) findViewById(R.id.select_rg);
	tv_operate = (TextView) findViewById(R.id.tv_operate);
	// Checking a radio button moves the pager, and selecting a page checks the radio button. The
	// echo call finds the state already set, so the two listeners do not loop.
	select_rg.setOnCheckedChangeListener(this);
	tv_operate.setOnClickListener(this);
	inflater = LayoutInflater.from(MobileMeetingMonitoringActivity.this);
    }

    private void initLine() {
	rl_line = (RelativeLayout) findViewById(R.id.rl_line);
	v_line = findViewById(R.id.v_line);
	// 设置下滑动块的高度和宽度
	float scale = getResources().getDisplayMetrics().density;
	// Converts 4 dp to pixels with rounding: at density 2.0, 4 * 2 + 0.5 = 8.5 truncates to 8 px;
	// at 1.5, 6.5 gives 6 px.
	int height = (int) (4.0f * scale + 0.5f);
	Display display = getWindowManager().getDefaultDisplay();
	// Each tab spans half the display, so on a 1080 px wide screen the slider is 540 px wide.
	width = display.getWidth() / 2;
	params = new RelativeLayout.LayoutParams(width, height);
	v_line.setLayoutParams(params);
    }

    @Override
    public void initControl() {
	user = PreferencesUtil.getMobileLoginInfo(
		MobileMeetingMonitoringActivity.this, CbbUserInfo.class);
	if (user == null) {
	    user = new CbbUserInfo();
	}

	// The meeting's id and password feed every CallService request, so this parse has to succeed
	// before onResume fires the first fetch.
	String mtstr = getIntent().getStringExtra("meeting");
	meeting = gson.fromJson(mtstr, Meeting.class);
	// 返回键
	btn_back = (LinearLayout) findViewById(R.id.btn_back);
	btn_back.setOnClickListener(this);
	tv_head_name = (TextView) findViewById(R.id.tv_head_name);
	rl_meeting_state = (RelativeLayout) findViewById(R.id.rl_meeting_state);
	txt_meeting_timelong = (TextView) findViewById(R.id.txt_meeting_timelong);
        iv_meeting_quiet= (ImageView) findViewById(R.id.iv_meeting_quiet);
        iv_meeting_recording= (ImageView) findViewById(R.id.iv_meeting_recording);
	// initLine runs before the pager is wired, because onPageScrolled reads the params and width
	// set there.
	initLine();
	initViewPager();
	// Building the popup also binds meeting_in, meeting_out, meeting_chr and the action views that
	// showBtnByType toggles, so it has to happen before the first refresh reaches showBtnByType.
	pop_operate = makePopupWindow(MobileMeetingMonitoringActivity.this);

    }

    @Override
    protected void onResume() {
	// Every resume fires an immediate fetch; its success starts the 2.5 s poll chain through
	// timer_tick.
	super.onResume();
	// Resets the flag that timer_tick, durationTick and the refresh path check, so polling can run again
	// after the activity returns to the front.
	running = true;
	// 获取会议与会人员信息
	CallService.getMeetingById(MobileMeetingMonitoringActivity.this,
		baseHanlder, false, user.getUserId(), user.getCompanyId(), ""
			+ meeting.getMeetingId());
    }

    @Override
    protected void onDestroy() {

	super.onDestroy();
	// Runnables already posted still fire after this, but each one checks running and does
	// nothing, and the duration tick stops reposting itself.
	running = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// 根据回传值，添加群成员
	if (resultCode == Activity.RESULT_OK) {
	    Bundle bundle = data.getExtras();
	    if (bundle.containsKey("userlist")) {
		String sSelectData = bundle.getString("userlist");
		// The picker returns a JSON array of DBUserInfo under "userlist". Each entry becomes a
		// MeetingUser with power 1 and its user id turned into a string, and an empty array sends
		// no request.
		Type type = new TypeToken<List<DBUserInfo>>() {
		}.getType();
		List<DBUserInfo> tempList = gson.fromJson(sSelectData, type);
		List<MeetingUser> userList = new ArrayList<MeetingUser>();
		if (tempList.size() > 0) {
		    MeetingUser muser;
		    DBUserInfo tempUser;
		    for (int i = 0; i < tempList.size(); i++) {
			tempUser = tempList.get(i);
			muser = new MeetingUser();
			muser.setUserId(tempUser.getUserId() + "");
			muser.setUserName(tempUser.getUserName());
			muser.setPhone(tempUser.getPhone());
			muser.setPower(1);
			muser.setJob(tempUser.getJob());
			userList.add(muser);
		    }
		    // The whole converted list goes out in one meetingAddUser call. Success only shows a
		    // toast; the new members appear in the lists when the next poll refreshes them.
		    CallService.meetingAddUser(
			    MobileMeetingMonitoringActivity.this, baseHanlder,
			    false, user.getUserId(), user.getCompanyId(), ""
				    + meeting.getMeetingId(), gson
				    .toJson(userList));
		}
	    }
	}
    }

    /**
     * 延时刷新会议信息
     */
    private void timer_tick(boolean atonce) {
	// Schedules one meeting fetch 2.5 s ahead. The response handler calls timer_tick again on
	// success or on network failure, which forms the polling loop; a non-100 status shows a toast
	// and schedules nothing, so polling stops until the next onResume.
	Runnable run = new Runnable() {
	    public void run() {
		if (running) {
		    try {
			// 设置自动刷新
			CallService.getMeetingById(
				MobileMeetingMonitoringActivity.this,
				baseHanlder, false, user.getUserId(),
				user.getCompanyId(), "" + meeting.getMeetingId());
		    } catch (Exception ex) {
			ex.printStackTrace();
		    }
		}
	    }
	};
	// Dropping every pending callback first keeps at most one fetch queued, even when onResume's
	// fetch and a running poll both come back.
	timerHanlder.removeCallbacksAndMessages(null);
	timerHanlder.postDelayed(run, 2500);
    }

    /**
     * Wraps a given view in a focusable popup with the dialog animation; the background drawable
     * is set so that touches outside can dismiss it.
     */
    private PopupWindow makePopupWindow(View view) {
	PopupWindow window;
	window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT, true);
	window.setAnimationStyle(android.R.style.Animation_Dialog);
	window.setBackgroundDrawable(new BitmapDrawable());
	window.setOutsideTouchable(true);
	return window;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
	    int positionOffsetPixels) {
	// The slider's left margin follows the drag: position 0 with offset 0.5 and width 540 gives
	// 270 px, and a settled page 1 gives 540 px.
	int leftPx = ((int) (width * (position + positionOffset)));
	params.setMargins(leftPx, 0, 0, 0);
	v_line.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
	// 选中对应页签的单选按钮
	((RadioButton) select_rg.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
	// Records the tab in meetingType, redraws that tab's list and moves the pager; showBtnByType
	// then picks the popup section for the tab.
	if (checkedId == R.id.rb_attender) {
	    meetingType = 0;
	    // 参会人员
	    attenderAdapter.notifyDataSetChanged();
	    pager.setCurrentItem(0);
	} else if (checkedId == R.id.rb_notattender) {
	    meetingType = 1;
	    notattenderAdapter.notifyDataSetChanged();
	    pager.setCurrentItem(1);
	}
	showBtnByType();
    }

    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.btn_back) {
	    // The popup is dismissed before finishing so that its window does not stay attached to a
	    // finishing activity, and running is cleared so that no further polls or ticks take
	    // effect.
	    if (pop_operate.isShowing()) {
		pop_operate.dismiss();
	    }
	    finish();
	    running = false;
	} else if (v.getId() == R.id.tv_operate) {
	    // The operate button opens or closes the popup below itself; while the venue is locked
	    // (bit 2 of sceneState) only a toast is shown.
	    if (!sdxc) {
		if (pop_operate.isShowing()) {
		    pop_operate.dismiss();
		} else {
		    WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		    View v_head = findViewById(R.id.tv_head_name);
		    int[] location = new int[2];
		    v_head.getLocationOnScreen(location);
		    pop_operate.showAsDropDown(tv_operate, 0, 0);

		}
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_jchcjy) {
	    // 解除会场静音
	    pop_operate.dismiss();
	    // Each popup action dismisses the popup and asks for confirmation, and only OnConfirm
	    // sends setMeetingState. Here the action is 7, and a response of 7 makes successCallBack
	    // set isSpeak to true.
	    DialogConfirmView dialog = new DialogConfirmView(
		    MobileMeetingMonitoringActivity.this, "", "解除静音状态？", true,
		    new DialogConfirmView.OnConfirmListener() {

			@Override
			public void OnConfirm() {
			    try {
				// 解除静音
				CallService.setMeetingState(
					MobileMeetingMonitoringActivity.this,
					baseHanlder, true, 7,
					"" + meeting.getMeetingId(),
					meeting.getMeetingPass(),
					user.getUserId(), user.getCompanyId(),
					user.getPhone());
			    } catch (Exception e) {
				e.printStackTrace();
			    }
			}
		    });
	    dialog.show();
	} else if (v.getId() == R.id.ll_cz_hcjy) {
	    pop_operate.dismiss();
	    // Action 6, and a response of 6 sets isSpeak to false. Like unmute above, this action is
	    // not blocked while the venue is locked.
	    DialogConfirmView dialog = new DialogConfirmView(
		    MobileMeetingMonitoringActivity.this, "",
		    "确定要会场静音（只有主持人可发言，其他人旁听）吗？", true,
		    new DialogConfirmView.OnConfirmListener() {

			@Override
			public void OnConfirm() {
			    try {
				// 会场静音
				CallService.setMeetingState(
					MobileMeetingMonitoringActivity.this,
					baseHanlder, true, 6,
					"" + meeting.getMeetingId(),
					meeting.getMeetingPass(),
					user.getUserId(), user.getCompanyId(),
					user.getPhone());
			    } catch (Exception e) {
				e.printStackTrace();
			    }
			}
		    });
	    dialog.show();
	} else if (v.getId() == R.id.ll_cz_yjqh) {
	    pop_operate.dismiss();
	    // Group call, hang up all, start and pause recording, end meeting and remove all each
	    // check sdxc from the latest refresh and show a toast instead while the venue is locked;
	    // adding members has no such check.
	    if (!sdxc) {
		DialogConfirmView dialog = new DialogConfirmView(
			MobileMeetingMonitoringActivity.this, "", "确定要呼叫所有未到会的人员吗？",
			true, new DialogConfirmView.OnConfirmListener() {

			    @Override
			    public void OnConfirm() {
				try {
				    // 群呼未到会人员
				    CallService
					    .setMeetingState(
						    MobileMeetingMonitoringActivity.this,
						    baseHanlder, true, 10,
						    "" + meeting.getMeetingId(),
						    meeting.getMeetingPass(),
						    user.getUserId(),
						    user.getCompanyId(),
						    user.getPhone());
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			});
		dialog.show();
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_qbgd) {
	    // Action 14. Success only shows a toast, and the members' new phone states appear after
	    // the next poll.
	    pop_operate.dismiss();
	    if (!sdxc) {
		DialogConfirmView dialog = new DialogConfirmView(
			MobileMeetingMonitoringActivity.this, "",
			"确定要挂断所有的呼叫吗？", true, new DialogConfirmView.OnConfirmListener() {

			    @Override
			    public void OnConfirm() {
				try {
				    // 全部挂断
				    CallService
					    .setMeetingState(
						    MobileMeetingMonitoringActivity.this,
						    baseHanlder, true, 14,
						    "" + meeting.getMeetingId(),
						    meeting.getMeetingPass(),
						    user.getUserId(),
						    user.getCompanyId(),
						    user.getPhone());
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			});
		dialog.show();
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_ksly) {
	    pop_operate.dismiss();
	    if (!sdxc) {
		// Action 12 starts recording. The success response sets isRecording, but the popup items
		// swap only when showBtnByType next runs, after the next refresh recomputes the flag from
		// sceneState.
		DialogConfirmView dialog = new DialogConfirmView(
			MobileMeetingMonitoringActivity.this, "", "确定要开始录音吗?", true,
			new DialogConfirmView.OnConfirmListener() {
			    @Override
			    public void OnConfirm() {
				try {
				    // 开始录音
				    CallService
					    .setMeetingState(
						    MobileMeetingMonitoringActivity.this,
						    baseHanlder, true, 12,
						    "" + meeting.getMeetingId(),
						    meeting.getMeetingPass(),
						    user.getUserId(),
						    user.getCompanyId(),
						    user.getPhone());
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			});
		dialog.show();
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_qxly) {
	    pop_operate.dismiss();
	    if (!sdxc) {
		DialogConfirmView dialog = new DialogConfirmView(
			MobileMeetingMonitoringActivity.this, "", "是否暂停录音?",
			true, new DialogConfirmView.OnConfirmListener() {
			    @Override
			    public void OnConfirm() {
				try {
				    // 暂停录音
				    CallService
					    .setMeetingState(
						    MobileMeetingMonitoringActivity.this,
						    baseHanlder, true, 13,
						    "" + meeting.getMeetingId(),
						    meeting.getMeetingPass(),
						    user.getUserId(),
						    user.getCompanyId(),
						    user.getPhone());
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			});
		dialog.show();
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_jshy) {
	    pop_operate.dismiss();
	    if (!sdxc) {
		// Action 11 ends the meeting. Clearing running as soon as the request is sent makes any
		// pending poll do nothing, and a response of 11 then ends the screen.
		DialogConfirmView dialog = new DialogConfirmView(
			MobileMeetingMonitoringActivity.this, "", "确定要结束会议吗？", true,
			new DialogConfirmView.OnConfirmListener() {

			    @Override
			    public void OnConfirm() {
				try {
				    // 结束会议
				    CallService.setMeetingState(
					    MobileMeetingMonitoringActivity.this,
					    baseHanlder, false, 11,
					    "" + meeting.getMeetingId(),
					    meeting.getMeetingPass(),
					    user.getUserId(),
					    user.getCompanyId(),
					    user.getPhone());
				    running = false;
				} catch (Exception e) {
				    e.printStackTrace();
				}

			    }
			});
		dialog.show();
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_qbyc) {
	    pop_operate.dismiss();
	    if (!sdxc) {
		// Action 15 applies to everyone on the not-arrived list, as the confirmation text states.
		DialogConfirmView dialog = new DialogConfirmView(
			MobileMeetingMonitoringActivity.this, "",
			"确定要删除所有未到人员名单吗?", true, new DialogConfirmView.OnConfirmListener() {
			    @Override
			    public void OnConfirm() {
				try {
				    CallService
					    .setMeetingState(
						    MobileMeetingMonitoringActivity.this,
						    baseHanlder, true, 15,
						    "" + meeting.getMeetingId(),
						    meeting.getMeetingPass(),
						    user.getUserId(),
						    user.getCompanyId(),
						    user.getPhone());
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			});
		dialog.show();
	    } else {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"会场已锁定，如需操作请先解除会场锁定");
	    }
	} else if (v.getId() == R.id.ll_cz_tjchr) {
	    pop_operate.dismiss();
	    // 添加与会人员
	    Intent it = new Intent();
	    it.setClass(MobileMeetingMonitoringActivity.this,
		    SelectContactsTopActivity.class);
	    it.putExtra("fromtype", "meeting");
	    List<DBUserInfo> list = new ArrayList<DBUserInfo>();
	    it.putExtra("userlist", gson.toJson(list));
	    StringBuilder builder = new StringBuilder();
	    // The loop variable shadows the user field, so these are member ids. For members with ids
	    // 12 and 34 the builder holds "12,34," and cutting the last character gives "12,34".
	    for (MeetingUser user : meeting.getMeetingUsers()) {
		builder.append(user.getUserId());
		builder.append(",");
	    }
	    String choiceIds = builder.toString()
		    .substring(0, builder.length() - 1);
	    it.putExtra("choiceIds", choiceIds);
	    startActivityForResult(it, 1);
	}
    }

    @Override
    public void successCallBack(String method, int status, String data) {
	// Status 100 is success; the branch is chosen by comparing the method name with the string
	// resource for each CallService call.
	if (status == 100) {
	    if (method.equals(getResources().getString(
		    R.string.setMeetingState))) {
		// For setMeetingState the response data is the applied action code, parsed from a string.
		// Codes 6, 7, 12 and 13 also update isSpeak or isRecording, and 11 ends the screen.
		if (Integer.parseInt(data) == 1) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "设置发言成功");
		} else if (Integer.parseInt(data) == 2) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "设置禁言成功");
		} else if (Integer.parseInt(data) == 3) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "呼叫成功");
		} else if (Integer.parseInt(data) == 4) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "强制挂断成功");
		} else if (Integer.parseInt(data) == 5) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "请出人员成功");
		} else if (Integer.parseInt(data) == 6) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场转入静音模式");
		    isSpeak = false;
		} else if (Integer.parseInt(data) == 7) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场转入发言模式");
		    isSpeak = true;
		} else if (Integer.parseInt(data) == 8) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场已锁定");
		} else if (Integer.parseInt(data) == 9) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场已解锁");
		} else if (Integer.parseInt(data) == 10) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "群呼已发起");
		} else if (Integer.parseInt(data) == 11) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场结束");
		    // Polling stops, a DialogCancleView whose confirm also finishes is built, and the
		    // activity finishes immediately either way.
		    running = false;
		    new DialogCancleView(
			    MobileMeetingMonitoringActivity.this, "会议已结束",
			    false, new DialogCancleView.OnConfirmListenersingle() {

				@Override
				public void onconfirm() {
				    MobileMeetingMonitoringActivity.this
					    .finish();
				}

			    });
		    finish();
		} else if (Integer.parseInt(data) == 12) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场开始录音");
		    isRecording = true;
		} else if (Integer.parseInt(data) == 13) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "会场暂停录音");
		    isRecording = false;
		} else if (Integer.parseInt(data) == 14) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "全部挂断成功");
		} else if (Integer.parseInt(data) == 15) {
		    AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			    "全部请出成功");
		}
	    } else if (method.equals(getResources().getString(
		    R.string.getMeetingById))) {
		// The fetched meeting replaces the current one; the next poll is queued, and then the
		// flags, lists and buttons are rebuilt from it.
		meeting = gson.fromJson(data, Meeting.class);
		timer_tick(false);
		refreshData();

	    } else if (method.equals(getResources().getString(
		    R.string.meetingAddUser))) {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"添加参会人成功");
	    }
	} else {
	    // 错误处理部分
	    if (method.equals(getResources().getString(
		    R.string.getMeetingById))) {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this, data);
		return;
	    }
	    AlertUtil.showToast(MobileMeetingMonitoringActivity.this, data);
	}
    }

    @Override
    public void failCallBack(String method, String error) {
	// A network failure on a fetch is retried silently 2.5 s later; failures of other calls are
	// shown as toasts.
	if (method.equals(getResources().getString(R.string.getMeetingById))) {
	    timer_tick(false);
	} else {
	    AlertUtil.showToast(MobileMeetingMonitoringActivity.this, error);
	}

    }

    private void refreshData() {
	if (meeting != null) {
	    // The three venue flags come from sceneState bits. For sceneState 5 (binary 101), bit 0
	    // set makes isSpeak true, bit 1 clear makes isRecording true, and bit 2 set turns on the
	    // lock sdxc.
	    int sceneState = meeting.getSceneState();
	    // 第0位为1表示发言模式，否则为静音模式
	    if ((sceneState & 1) > 0) {
		isSpeak = true;
	    } else {
		isSpeak = false;
	    }
	    // 0表示开始录音 1表示暂停录音
	    if ((sceneState & 2) > 0) {
		isRecording = false;
	    } else {
		isRecording = true;
	    }
	    if ((sceneState & 4) > 0) {
		sdxc = true;
	    } else {
		sdxc = false;
	    }
	    // State 2 is treated as ended, matching the dialog text: polling stops and a dialog whose
	    // confirm finishes the activity is built, while the rest of the refresh still runs.
	    if (meeting.getState() == 2) {
		running = false;
		new DialogCancleView(MobileMeetingMonitoringActivity.this,
			"会议已结束", false, new DialogCancleView.OnConfirmListenersingle() {

			    @Override
			    public void onconfirm() {
				MobileMeetingMonitoringActivity.this.finish();
			    }

			});
	    }
	    // The duration is seeded only once, while the label still reads "00:00:00". It uses server
	    // open and now times, not the device clock. For example, opened at 10:00:00 and now
	    // 10:05:30 gives 330000 ms. After that, durationTick advances it locally.
	    if (running && txt_meeting_timelong.getText().equals("00:00:00")) {
		SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyyMMdd HH:mm:ss");
		Date OpenTime;
		try {
		    OpenTime = sdf.parse(meeting.getMeetingOpenDate());
		    Date nowTime = sdf.parse(meeting.getNowDate());
		    Log.i("date", nowTime + "----" + OpenTime);
		    txt_meeting_timelong.setText(DateUtil
			    .formateDuration((int) (nowTime.getTime() - OpenTime
				    .getTime())));
		    // The first tick is posted one second later; removing any queued tick first keeps a
		    // single ticking chain.
		    durationHanlder.removeCallbacks(durationTick);
		    durationHanlder.postDelayed(durationTick, 1000);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
	    }
	    // Rebuilding the lists also decides userType and ends in showBtnByType, so the popup
	    // reflects the flags just set.
	    meetingUserSort();
	}
    }

    /**
     * On the arrived tab, a participant (userType 0) sees no operate button, tabs or slider. Any
     * other value, including the initial 5, shows the host section meeting_in, whose items follow
     * isSpeak and isRecording. The venue state bar is shown on both tabs.
     */
    public void showBtnByType() {
	if (meetingType == 0) {
	    if (userType == 0) {
		tv_operate.setVisibility(View.INVISIBLE);
		select_rg.setVisibility(View.GONE);
		rl_line.setVisibility(View.GONE);
	    } else {
		select_rg.setVisibility(View.VISIBLE);
		rl_line.setVisibility(View.VISIBLE);
		tv_operate.setVisibility(View.VISIBLE);
		meeting_in.setVisibility(View.VISIBLE);
		meeting_out.setVisibility(View.GONE);
		meeting_chr.setVisibility(View.GONE);
		// In a muted venue unmute is offered and the quiet icon is shown; in a speaking venue mute
		// is offered and the icon is hidden.
		if (!isSpeak) {
		    ll_cz_jchcjy.setVisibility(View.VISIBLE);
		    ll_cz_hcjy.setVisibility(View.GONE);
                    iv_meeting_quiet.setVisibility(View.VISIBLE);
		} else {
		    ll_cz_jchcjy.setVisibility(View.GONE);
		    ll_cz_hcjy.setVisibility(View.VISIBLE);
                    iv_meeting_quiet.setVisibility(View.GONE);
		}
		// When not recording, start is offered; when recording, pause and its divider are offered
		// and the red dot animation runs.
		if (!isRecording) {
		    ll_cz_qxly.setVisibility(View.GONE);
                    v_record_divider.setVisibility(View.GONE);
		    ll_cz_ksly.setVisibility(View.VISIBLE);
                    iv_meeting_recording.setVisibility(View.GONE);
		} else {
		    ll_cz_qxly.setVisibility(View.VISIBLE);
                    v_record_divider.setVisibility(View.VISIBLE);
		    ll_cz_ksly.setVisibility(View.GONE);
                    iv_meeting_recording.setVisibility(View.VISIBLE);
                    iv_meeting_recording.setBackgroundResource(R.anim.red_point_anim);
                    // The background set just above is an animation list, so it casts to
                    // AnimationDrawable; it is restarted on each refresh that finds recording on.
                    AnimationDrawable  animationDrawable= (AnimationDrawable) iv_meeting_recording.getBackground();
                    animationDrawable.start();
		}
	    }
	    rl_meeting_state.setVisibility(View.VISIBLE);
	} else if (meetingType == 1) {
	    // The not-arrived tab shows only the meeting_out section, whatever the userType.
	    rl_meeting_state.setVisibility(View.VISIBLE);
	    meeting_in.setVisibility(View.GONE);
	    meeting_chr.setVisibility(View.GONE);
	    meeting_out.setVisibility(View.VISIBLE);
	}
    }

    Handler durationHanlder = new Handler();
    /**
     * Adds one second to the HH:mm:ss text every second. The text is parsed and formatted with the
     * same default time zone, so the offset cancels and "00:05:30" becomes "00:05:31". It reposts
     * itself only while running is true.
     */
    Runnable durationTick = new Runnable() {
	@Override
	public void run() {
	    if (running) {
		String dur = txt_meeting_timelong.getText().toString();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date date;
		try {
		    date = sdf.parse(dur);
		    long Time = date.getTime() + 1000;
		    date.setTime(Time);
		    String mydate1 = sdf.format(date);
		    txt_meeting_timelong.setText(mydate1);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		durationHanlder.postDelayed(durationTick, 1000);
	    }
	}
    };

    private void meetingUserSort() {
	// Both lists are cleared and refilled in place, so the adapters keep pointing at the same list
	// objects.
	attenderList.clear();
	notattenderList.clear();
	int num = 0;
	if (meeting != null) {
	    for (int i = 0; i < meeting.getMeetingUsers().size(); i++) {
		MeetingUser muser = meeting.getMeetingUsers().get(i);
		// Phone states 2, 3, 0 and -1 go to not arrived, and 4, 1 and 5 go to arrived; any other
		// state lands in neither list.
		if (muser.getPhoneState() == 2
			|| muser.getPhoneState() == 3
			|| muser.getPhoneState() == 0
			|| muser.getPhoneState() == -1) {
		    notattenderList.add(muser);
		} else if (muser.getPhoneState() == 4
			|| muser.getPhoneState() == 1
			|| muser.getPhoneState() == 5) {
		    attenderList.add(muser);
		}
		// Members with phone state -2 are skipped when looking for the current user. A match by
		// user id adds to num and sets userType: power 3 gives 1 (host) and anything else 0. If
		// the id appears more than once, the last match wins.
		if (muser.getPhoneState() != -2) {
		    if (muser.getUserId().equals(user.getUserId() + "")) {
			num++;
			if (muser.getPower() == 3) {
			    userType = 1;
			} else {
			    userType = 0;
			}
		    }
		}
	    }
	    (((RadioButton) select_rg.getChildAt(0))).setText("已到("
		    + attenderList.size() + "人)");
	    (((RadioButton) select_rg.getChildAt(1))).setText("未到("
		    + notattenderList.size() + "人)");
	    // If the current user was not found, polling stops, a "not in meeting" dialog is built and
	    // the adapters are not updated; showBtnByType still runs below.
	    if (num > 0) {
		if (attenderAdapter != null) {
		    attenderAdapter.setData(attenderList);
		    attenderAdapter.notifyDataSetChanged();
		}
		if (notattenderAdapter != null) {
		    notattenderAdapter.setData(notattenderList);
		    notattenderAdapter.notifyDataSetChanged();
		}
	    } else {
		running = false;
		new DialogCancleView(MobileMeetingMonitoringActivity.this,
			"你不在会场中", false, new DialogCancleView.OnConfirmListenersingle() {
			    @Override
			    public void onconfirm() {
				MobileMeetingMonitoringActivity.this.finish();
			    }

			});
	    }
	}
	showBtnByType();
    }

    /**
     * Shows a full-screen dialog with the given message, and both its yes and no buttons only
     * dismiss it.
     */
    private void initdialogconfirm(String msg) {
	final Dialog dlg = new Dialog(MobileMeetingMonitoringActivity.this,
		R.style.dialog_fullscreen);
	View dialogvView = getLayoutInflater().inflate(
		R.layout.pop_dialog_confirm, null);
	((TextView) dialogvView.findViewById(R.id.tv_msg)).setText(msg);
	((TextView) dialogvView.findViewById(R.id.tv_yes))
		.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			dlg.dismiss();
		    }
		});
	((TextView) dialogvView.findViewById(R.id.tv_no))
		.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			dlg.dismiss();
		    }
		});
	dlg.setContentView(dialogvView);
	dlg.show();
    }

    /**
     * Builds the operate popup: it inflates the popup layout, binds the three sections and every
     * action view, and sends their clicks to onClick. The popup is focusable and uses its own
     * background drawable.
     */
    @SuppressLint("NewApi")
    private PopupWindow makePopupWindow(Context cx) {
	View view = getLayoutInflater().inflate(
		R.layout.cbb_meeting_activity_moble_meeting_monitor_attended_pop,null);
	// 设置pop_showinfo的宽度和高度
	PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
		 ViewGroup.LayoutParams.WRAP_CONTENT);

	window.setAnimationStyle(android.R.style.Animation_Dialog);
	window.setOutsideTouchable(true);
	window.setTouchable(true);
	window.setOutsideTouchable(true);
	window.setFocusable(true);
	Drawable win_bg = getResources().getDrawable(
		R.drawable.android_meeting_pop_bg);
        window.setBackgroundDrawable(win_bg);
	// A touch outside the popup dismisses it, and returning false leaves the event to the popup's
	// default handling.
	window.setTouchInterceptor(new View.OnTouchListener() {
	    public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
		    pop_operate.dismiss();
		    return false;
		}
		return false;
	    }
	});
	meeting_in = (LinearLayout) view.findViewById(R.id.meeting_in);
	meeting_out = (LinearLayout) view.findViewById(R.id.meeting_out);
	meeting_chr = (LinearLayout) view.findViewById(R.id.meeting_chr);

	ll_cz_tjchr = (TextView) view.findViewById(R.id.ll_cz_tjchr);
	ll_cz_qxly = (TextView) view.findViewById(R.id.ll_cz_qxly);
	ll_cz_ksly = (LinearLayout) view.findViewById(R.id.ll_cz_ksly);
	ll_cz_jchcjy = (LinearLayout) view.findViewById(R.id.ll_cz_jchcjy);
	ll_cz_hcjy = (TextView) view.findViewById(R.id.ll_cz_hcjy);
	ll_cz_jshy = (TextView) view.findViewById(R.id.ll_cz_jshy);
	ll_cz_yjqh = (TextView) view.findViewById(R.id.ll_cz_yjqh);
	ll_cz_qbgd = (TextView) view.findViewById(R.id.ll_cz_qbgd);
	ll_cz_qbyc = (TextView) view.findViewById(R.id.ll_cz_qbyc);
	ll_cz_zwjy = (TextView) view.findViewById(R.id.ll_cz_zwjy);
	ll_cz_jczwjy = (TextView) view.findViewById(R.id.ll_cz_jczwjy);
        // The divider is bound here because showBtnByType toggles it together with the pause item.
        v_record_divider= view.findViewById(R.id.v_record_divider);
	ll_cz_tjchr.setOnClickListener(this);
	ll_cz_qxly.setOnClickListener(this);
	ll_cz_ksly.setOnClickListener(this);
	ll_cz_jchcjy.setOnClickListener(this);
	ll_cz_hcjy.setOnClickListener(this);
	ll_cz_jshy.setOnClickListener(this);
	ll_cz_yjqh.setOnClickListener(this);
	ll_cz_qbgd.setOnClickListener(this);
	ll_cz_qbyc.setOnClickListener(this);
	ll_cz_zwjy.setOnClickListener(this);
	ll_cz_jczwjy.setOnClickListener(this);
	return window;
    }

    /**
     * 会议成员的操作
     * 
     * @param code
     * @param phone
     */
    public void service(int code, String phone, String userName) {
	// Runs one action on the member with this phone: codes 0 to 6 map to setMeetingState actions
	// 1, 2, 4, 5, 3, 17 and 16. Codes 0, 1, 5 and 6 are refused with a toast while the venue is
	// muted, and other codes do nothing.
	this.phone = phone;
	if (code == 0) {// 设置成会场发言人（主持模式下）
	    if (!isSpeak) {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"静音模式下，不允许设置发言");
	    } else {
		CallService.setMeetingState(
			MobileMeetingMonitoringActivity.this, baseHanlder,
			true, 1, "" + meeting.getMeetingId(),
			meeting.getMeetingPass(), user.getUserId(),
			user.getCompanyId(), phone);
	    }
	} else if (code == 1) {// 设置成禁言（主持模式下）
	    if (!isSpeak) {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"静音模式下，不允许设置禁言");
	    } else {
		CallService.setMeetingState(
			MobileMeetingMonitoringActivity.this, baseHanlder,
			true, 2, "" + meeting.getMeetingId(),
			meeting.getMeetingPass(), user.getUserId(),
			user.getCompanyId(), phone);
	    }
	} else if (code == 2) {// 强制挂断（主持模式下）
	    CallService.setMeetingState(
		    MobileMeetingMonitoringActivity.this, baseHanlder, true, 4,
		    "" + meeting.getMeetingId(), meeting.getMeetingPass(),
		    user.getUserId(), user.getCompanyId(), phone);
	} else if (code == 3) {// 单独请出（主持模式下）
	    // Code 3 is the only action in this method that asks for confirmation before the request
	    // goes out.
	    DialogConfirmView dialog = new DialogConfirmView(
		    MobileMeetingMonitoringActivity.this, "", "确定要删除该人员名单吗？", true,
		    new DialogConfirmView.OnConfirmListener() {
			@Override
			public void OnConfirm() {
			    try {
				CallService.setMeetingState(
					MobileMeetingMonitoringActivity.this,
					baseHanlder, true, 5,
					"" + meeting.getMeetingId(),
					meeting.getMeetingPass(),
					user.getUserId(), user.getCompanyId(),
					phone);
			    } catch (Exception e) {
				e.printStackTrace();
			    }
			}
		    });
	    dialog.show();
	} else if (code == 4) {// 呼叫
	    CallService.setMeetingState(
		    MobileMeetingMonitoringActivity.this, baseHanlder, true, 3,
		    "" + meeting.getMeetingId(), meeting.getMeetingPass(),
		    user.getUserId(), user.getCompanyId(), phone);

	} else if (code == 5) {// 自我发言
	    if (!isSpeak) {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"静音模式下，不允许自我发言");
	    } else {
		CallService.setMeetingState(
			MobileMeetingMonitoringActivity.this, baseHanlder,
			true, 17, "" + meeting.getMeetingId(),
			meeting.getMeetingPass(), user.getUserId(),
			user.getCompanyId(), phone);
	    }
	} else if (code == 6) {// 自我禁言
	    if (!isSpeak) {
		AlertUtil.showToast(MobileMeetingMonitoringActivity.this,
			"静音模式下，不允许自我禁言");
	    } else {
		CallService.setMeetingState(
			MobileMeetingMonitoringActivity.this, baseHanlder,
			true, 16, "" + meeting.getMeetingId(),
			meeting.getMeetingPass(), user.getUserId(),
			user.getCompanyId(), phone);
	    }
	}
    }
}
