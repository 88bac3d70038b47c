/*
 * Shows the details of one call notice, picked by the "msgId" extra, and lets the user act on it.
 * It asks CallService for the notice, parses the JSON reply with Gson into a CallInfo, and fills
 * the views with status, content, recall settings, send time and per-person results. Every server
 * reply comes back through successCallBack or failCallBack, and successCallBack picks the request
 * by comparing its method name with string resources. initDataShow, sendState and makePopupWindow
 * all read the shared noticeInfo field, so they only do their work after a notice has been parsed.
 * The popup menu's actions depend on the send state and lead back to CallService or on to
 * NoticeNewActivityNew.
 */
package com.pellaro.zqcy.tzt.activitynew;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.model.CbbUserInfo;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.zqcy.tzt.MyApplation;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.TztMainActivity;
import com.pellaro.zqcy.tzt.adapternew.NoticeVoiceListDetailStatusAdapter;
import com.pellaro.zqcy.tzt.model.CallInfo;
import com.pellaro.zqcy.tzt.model.CallUser;
import com.pellaro.zqcy.tzt.service.CallService;
import com.pellaro.zqcy.tzt.utils.MyAppUtil;
import com.pellaro.zqcy.tzt.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <通知详细信息>
 */
public class NotifyNewDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView notifyDetailTime;
    private TextView notifyContent;
    private TextView notice_times;
    private NoScrollListView lv_attenders;
    private ImageView voice_icon;
    private ImageView message_icon;

    /**
     * One Gson instance serves both the parse in initControl and the parse of every detail reply.
     */
    private Gson gson = new Gson();
    /**
     * The notice key sent with the first detail request and with every refresh.
     */
    private String msgId;
    /**
     * Raw JSON of the most recent detail reply, cleaned in successCallBack before it is parsed.
     */
    private String meetJson;
    /**
     * Stays null until a reply is parsed; initDataShow blanks the text views while it is null.
     */
    private CallInfo noticeInfo = null;
    private CbbUserInfo userInfo;
    private List<CallUser> userList;
    /**
     * Operate menu built by makePopupWindow; it is rebuilt each time initDataShow runs with a
     * notice.
     */
    private PopupWindow menu;
    private TextView tv_status;
    private NoticeVoiceListDetailStatusAdapter noticeVoiceListDetailStatusAdapter;
    /**
     * Copies of the notice's send state and follow-up SMS flag, taken in initDataShow; sendState()
     * reads sendSms to choose the mode text.
     */
    private int sendState;
    private int sendSms;
    private TextView callnumfail;
    private TextView callnumsucceed;
    private LinearLayout ll_sended;
    private TextView tv_counts;
    private TextView tv_notice_mode;
    private DialogConfirmView confirmation;
    private ImageView iv_refresh;
    private TextView tv_operate;

    private ScrollView sv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_voice_list_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
        userInfo = MyAppUtil.getLoginUser(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.containsKey("msgId")) {
            msgId = bundle.getString("msgId");
            noticeInfo = gson.fromJson(meetJson, CallInfo.class);
        } else {
            this.finish();
        }

        tv_status = (TextView) findViewById(R.id.tv_status);
        notifyDetailTime = (TextView) findViewById(R.id.notifydetail_time);
        notifyContent = (TextView) findViewById(R.id.notifyContent);
        tv_counts = (TextView) findViewById(R.id.tv_counts);
        notice_times = (TextView) findViewById(R.id.notice_times);
        message_icon = (ImageView) this.findViewById(R.id.message_icon);
        voice_icon = (ImageView) this.findViewById(R.id.voice_icon);
        tv_notice_mode = (TextView) findViewById(R.id.tv_notice_mode);
        callnumfail = (TextView) findViewById(R.id.callnumfail);
        callnumsucceed = (TextView) findViewById(R.id.callnumsucceed);
        lv_attenders = (NoScrollListView) this.findViewById(R.id.lv_attender);
        ll_sended = (LinearLayout) findViewById(R.id.ll_sended);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        tv_operate.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        // 获取通知详细信息
        CallService.getNoticeInfoById(NotifyNewDetailActivity.this, baseHanlder, true,
                userInfo.getUserId() + "", userInfo.getCompanyId(), msgId);
        // If noticeInfo is still null at this point, this only clears the text views;
        // successCallBack calls it again once the reply has been parsed.
        initDataShow();

        sv = (ScrollView) findViewById(R.id.sv);
        // Starts the detail page scrolled to its top.
        sv.smoothScrollTo(0,0);
    }

    /**
     * Renders noticeInfo into the views and replaces the list adapter and popup menu each time, so
     * a refresh fully redraws the page from the latest parsed notice.
     */
    public void initDataShow() {
        if (noticeInfo != null) {
            userList = noticeInfo.getUserList();
            sendState = noticeInfo.getSendState();
            sendSms = noticeInfo.getFollowSendSms();
            menu = makePopupWindow(this);
            noticeVoiceListDetailStatusAdapter = new NoticeVoiceListDetailStatusAdapter(this, userList, sendState, noticeInfo.getSendTime());
            lv_attenders.setAdapter(noticeVoiceListDetailStatusAdapter);
            // Status colour: 0 is blue, 1 is green, and every other state is grey.
            if (noticeInfo.getSendState() == 0) {
                tv_status.setTextColor(getResources().getColor(R.color.blue_bg));
            } else if (noticeInfo.getSendState() == 1) {
                tv_status.setTextColor(getResources().getColor(R.color.text_color_green_status));
            } else {
                tv_status.setTextColor(getResources().getColor(R.color.text_color_gray_3));
            }
            tv_status.setText(getStateString(noticeInfo.getSendState()));
            // The notice body is HTML, so it is trimmed and then parsed before display instead of
            // being shown as raw markup.
            notifyContent.setText(Html.fromHtml(noticeInfo.getShowContent().trim()));
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            findViewById(R.id.v_line1).setVisibility(View.VISIBLE);
            if (noticeInfo.getRecallNum() == 0) {
                notice_times.setText("无追呼");
            } else {
                // The interval is divided by 60 to show minutes; with an integer value of 150 the
                // text reads "2分钟", because the remainder is dropped.
                notice_times.setText("追呼:  " + noticeInfo.getRecallNum() + "  次    " + "间隔:  " + noticeInfo.getIntervalTime() / 60 + "分钟");
            }
            notifyDetailTime.setText("发送时间：" + DateUtil.getQyFormateDate("yyyyMMdd HH:mm:ss", noticeInfo.getSendTime()));
            // Fills the mode line and the count or result lines for this state.
            sendState(noticeInfo.getSendState());
        } else {
            // With no notice, every text field is blanked so no stale values stay on screen.
            tv_status.setText("");
            notifyContent.setText("");
            notice_times.setText("");
            notifyDetailTime.setText("");
            tv_counts.setText("");
            callnumsucceed.setText("");
            callnumfail.setText("");
        }
    }

    @Override
    public void successCallBack(String method, int status, String data) {
        // Replies are dispatched by comparing the method name with string resources; status 100
        // counts as success for every request.
        if (method.equals(getResources().getString(R.string.startNoticeAtOnce))) {//立即发送
            if (status == 100) {
                this.finish();
                // After closing, the main screen is switched to tab 2 so the user lands on the
                // list where the started notice appears.
                TztMainActivity.changeTab(2);
                AlertUtil.showToast(NotifyNewDetailActivity.this, "通知发起成功");
            } else {
                AlertUtil.showToast(NotifyNewDetailActivity.this, "立即发起失败");
            }
        } else if (method.equals(getResources().getString(R.string.cancelNotice))) {// 取消预约
            if (status == 100) {
                AlertUtil.showToast(NotifyNewDetailActivity.this, "取消通知成功");
                // Records tab 2 in the application-wide field before closing; other screens can
                // read it to pick the list tab.
                MyApplation.listPageTabSelect = 2;
                this.finish();
            } else {
                AlertUtil.showToast(NotifyNewDetailActivity.this, "取消通知失败");
            }
        } else if (method.equals(getResources().getString(R.string.startCall))) {// 未通重呼
            if (status == 100) {
                this.finish();
                AlertUtil.showToast(NotifyNewDetailActivity.this, "未通重呼成功");
            } else {
                AlertUtil.showToast(NotifyNewDetailActivity.this, "未通重呼失败");
            }
        } else if (method.equals(getResources().getString(R.string.getNoticeInfoById))) // 获取通知详细信息
        {
            if (status == 100) {
                meetJson = data;
                // Removes an empty userList entry from the JSON so that Gson leaves CallInfo's
                // userList at its default; for example {"callId":1,"userList":[]} becomes
                // {"callId":1}. The match needs the exact text with a leading comma and no spaces.
                if (meetJson.contains(",\"userList\":[]")) {
                    meetJson = meetJson.replace(",\"userList\":[]", "");
                }
                // The bracketed label 【V网短号】 is shortened to 【V网】 anywhere in the JSON before
                // parsing, so the shorter label is what the content shows.
                noticeInfo = gson.fromJson(meetJson.replace("【V网短号】", "【V网】"), CallInfo.class);
                if (noticeInfo != null) {
                    initDataShow();
                } else {
                    AlertUtil.showToast(NotifyNewDetailActivity.this, "获取通知详细信息失败");
                    this.finish();
                }
            } else {
                AlertUtil.showToast(NotifyNewDetailActivity.this, "获取通知详细信息失败");
                this.finish();
            }
        }

        // The broadcast goes out after every success callback, whatever the method or status,
        // including after this screen has called finish.
        sendTztBroadCast();
    }

    // 发送 already_send_action 广播
    private void sendTztBroadCast() {
        // The action name comes from a string resource, so receivers must register for the same
        // resource value.
        Intent intent = new Intent(getResources().getString(R.string.already_send_action));
        this.sendBroadcast(intent);
    }

    @Override
    public void failCallBack(String method, String error) {
        // Every failure, for any request, is reported as a detail-fetch failure and closes the
        // screen.
        AlertUtil.showToast(NotifyNewDetailActivity.this, "获取通知详细信息失败");
        this.finish();
    }

    /**
     * Maps the send state to its label: 0 pending, 1 sending, 2 sent, 3 cancelled, -1 draft; any
     * other value gives an empty string.
     */
    private String getStateString(int state) {
        String stateString = "";
        if (state == 0) {
            stateString = "待发送";
        } else if (state == 1) {
            stateString = "发送中";
        } else if (state == 2) {
            stateString = "已发送";
        } else if (state == 3) {
            stateString = "已取消";
        } else if (state == -1) {
            stateString = "草稿";
        }
        return stateString;
    }

    private void sendState(int state) {
        // The mode comes from two flags: sendSms 1 with sendType 1 shows SMS plus voice, only one
        // of them shows SMS or voice alone, and neither leaves the line empty.
        if (sendSms == 1 && noticeInfo.getSendType() == 1) {
            tv_notice_mode.setText("通知方式: 短信+语音");
        } else if (sendSms == 1 && noticeInfo.getSendType() != 1) {
            tv_notice_mode.setText("通知方式: 短信");
        } else if (sendSms != 1 && noticeInfo.getSendType() == 1) {
            tv_notice_mode.setText("通知方式: 语音");
        } else {
            tv_notice_mode.setText("");
        }
        // States 0 and 3 show only the total head count, while states 1 and 2 show connected and
        // unconnected counts; other states leave these views as they are.
        if (state == 0) {
            tv_counts.setVisibility(View.VISIBLE);
            tv_counts.setText("人数：" + noticeInfo.getUserNum() + "人");
        } else if (state == 1) {
            // Connected people are counted as the total minus the failed ones: 10 users with 3
            // failed show 7 connected and 3 not connected.
            callnumsucceed.setText("已接通  : " + (noticeInfo.getUserNum() - noticeInfo.getCallNumFail()) + "人");
            callnumfail.setText("未接通  : " + noticeInfo.getCallNumFail() + "人");
            ll_sended.setVisibility(View.VISIBLE);
            // While sending, the operate menu is hidden and refresh is offered so the counts can
            // be polled; once sent (state 2) this is reversed.
            tv_operate.setVisibility(View.INVISIBLE);
            iv_refresh.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            callnumsucceed.setText("已接通  : " + (noticeInfo.getUserNum() - noticeInfo.getCallNumFail()) + "人");
            callnumfail.setText("未接通  : " + noticeInfo.getCallNumFail() + "人");
            ll_sended.setVisibility(View.VISIBLE);
            iv_refresh.setVisibility(View.GONE);
            tv_operate.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            tv_counts.setVisibility(View.VISIBLE);
            tv_counts.setText("人数：" + noticeInfo.getUserNum() + "人");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            if (menu != null) {
                if (menu.isShowing()) {
                    menu.dismiss();
                }
            }
            if (confirmation != null) {
                if (confirmation.isShowing()) {
                    confirmation.dismiss();
                }
            }
            this.finish();
        } else if (v.getId() == R.id.tv_operate) {
            if (menu.isShowing()) {
                menu.dismiss();
            } else {
                // Toggles the operate menu as a drop-down anchored under the tapped view.
                menu.showAsDropDown(v, 0, 0);
            }
        } else if (v.getId() == R.id.iv_refresh) { // 刷新
            // A refresh sends the same detail request; the reply goes through successCallBack,
            // which reparses the notice and redraws the page.
            CallService.getNoticeInfoById(NotifyNewDetailActivity.this, baseHanlder, true, userInfo.getUserId() + "",
                    userInfo.getCompanyId(), msgId);
        }
    }

    /**
     * Serialises the current notice to JSON and passes it as the "noticeInfo" extra to the
     * new-notice screen, which prefills a resend, and then closes this one.
     */
    public void toAddNotify() {
        Gson gson = new Gson();
        String noticeInfoStr = gson.toJson(noticeInfo);
        Intent intent = new Intent(NotifyNewDetailActivity.this, NoticeNewActivityNew.class);
        intent.putExtra("noticeInfo", noticeInfoStr);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the operate menu from a two-item layout; the item texts, visibility and actions
     * depend on noticeInfo's send state, and each action waits behind a confirmation dialog.
     */
    private PopupWindow makePopupWindow(Context cx) {
        View view = getLayoutInflater().inflate(R.layout.notice_list_item_detail_pop_waited, null);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        Drawable win_bg = getResources().getDrawable(R.drawable.bg_operate_pop);
        window.setBackgroundDrawable(win_bg);
        // A touch outside the window dismisses the menu; returning false lets the popup still
        // handle the event normally.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    menu.dismiss();
                }
                return false;
            }
        });
        TextView business_id = (TextView) view.findViewById(R.id.business_id);
        TextView phone_id = (TextView) view.findViewById(R.id.phone_id);
        View v_divider = (View) view.findViewById(R.id.v_divider);
        // Pending notices offer "send now" and "cancel"; each one dismisses the menu and then
        // confirms before calling the server.
        if (noticeInfo.getSendState() == 0) {
            business_id.setText("立即发送");
            phone_id.setText("取消发送");
            business_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                    new DialogConfirmView(NotifyNewDetailActivity.this, "", "确定要立即发起通知吗？", true, new DialogConfirmView.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            CallService.startNoticeAtOnce(NotifyNewDetailActivity.this,
                                    baseHanlder, true, String.valueOf(userInfo.getUserId()), userInfo.getCompanyId(), noticeInfo.getCallId());
                        }
                    }).show();
                }
            });
            phone_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                    new DialogConfirmView(NotifyNewDetailActivity.this, "", "确定要取消预约通知吗？", true, new DialogConfirmView.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            CallService.cancelNotice(NotifyNewDetailActivity.this,
                                    baseHanlder, true, String.valueOf(userInfo.getUserId()), noticeInfo.getCallId(), userInfo.getCompanyId());
                        }
                    }).show();
                }
            });
        } else if (noticeInfo.getSendState() == 3) {
            business_id.setText("重新发送");
            phone_id.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
            phone_id.setText("未通重呼");
            business_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                    new DialogConfirmView(NotifyNewDetailActivity.this, "", "确定要重新发送本次通知吗？", true, new DialogConfirmView.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            toAddNotify();
                        }
                    }).show();
                }
            });
            phone_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                    new DialogConfirmView(NotifyNewDetailActivity.this, "", "确定对未通人员发起呼叫吗？", true, new DialogConfirmView.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            CallService.reCallFailUser(
                                    NotifyNewDetailActivity.this,
                                    baseHanlder, true, String.valueOf(userInfo.getUserId()), userInfo.getCompanyId(), noticeInfo.getCallId());
                        }
                    }).show();
                }
            });
        } else if (noticeInfo.getSendState() == 2) {
            business_id.setText("重新发送");
            phone_id.setText("未通重呼");
            int i = 0;
            // If filtering throws, the count stays 0 and the recall item is hidden.
            try {
                i = getUserListByState(noticeInfo.getUserList(), 4).size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (noticeInfo.getSendType() ==8 || i == 0) {
                phone_id.setVisibility(View.GONE);
            } else {
                phone_id.setVisibility(View.VISIBLE);
            }
            business_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                    new DialogConfirmView(NotifyNewDetailActivity.this, "", "确定要重新发送本次通知吗？", true, new DialogConfirmView.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            toAddNotify();
                        }
                    }).show();
                }
            });
            phone_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.isShowing()) {
                        menu.dismiss();
                    }
                    new DialogConfirmView(NotifyNewDetailActivity.this, "", "确定对未通人员发起呼叫吗？", true, new DialogConfirmView.OnConfirmListener() {
                        @Override
                        public void OnConfirm() {
                            CallService.reCallFailUser(
                                    NotifyNewDetailActivity.this,
                                    baseHanlder, true, String.valueOf(userInfo.getUserId()), userInfo.getCompanyId(), noticeInfo.getCallId());
                        }
                    }).show();
                }
            });
        }
        return window;
    }

    // 按呼叫状态筛选人员：state=4 取呼叫状态为 4 的人员，state=2 取其余人员
    public List<CallUser> getUserListByState(List<CallUser> list, int state) {
        List<CallUser> ulist = new ArrayList<CallUser>();
        for (int i = 0; i < noticeInfo.getUserList().size(); i++) {
            CallUser nuser = noticeInfo.getUserList().get(i);
            // Call states 2 and 3 go into the "2" group like any unlisted state; only call state 4
            // is kept apart.
            switch (nuser.getCallState()) {
                case 2:
                case 3:
                    if (2 == state) {
                        ulist.add(nuser);
                    }
                    break;
                case 4:
                    if (4 == state) {
                        ulist.add(nuser);
                    }
                    break;
                default:
                    if (state == 2) {
                        ulist.add(nuser);
                    }
                    break;
            }
        }
        return ulist;
    }

}
