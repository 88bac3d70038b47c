/*
 * Builds and submits a phone-conference request. The user picks participants through a
 * SelectUserView, chooses an immediate or scheduled meeting, and sets the reminder, SMS, recording
 * and calling-number options. sendMeeting turns that state into a Meeting and a MeetingUser list,
 * serializes both with Gson and passes them to CallService. Participant picking runs through the
 * SelectEventInter callbacks: doSelect opens the contact picker, and onActivityResult and
 * updateView feed JSON back through doSelectUser. The schedule lives in mYear to mMinute and is
 * rendered by updateDisplay. A successful addMeeting reply broadcasts a list refresh and closes
 * the screen.
 */
package com.pellaro.zqcy.meeting.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectAllView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.cbb.xrkj.SelectUserView;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.define.Const;
import com.pellaro.zqcy.meeting.model.Meeting;
import com.pellaro.zqcy.meeting.model.MeetingDBUserInfo;
import com.pellaro.zqcy.meeting.model.MeetingUser;
import com.pellaro.zqcy.meeting.service.CallService;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新建会议
 */
public class MeetingNewActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener,
        View.OnFocusChangeListener, TimePicker.OnTimeChangedListener, SelectEventInter {
    private LinearLayout btn_back;// 返回按钮
    private TextView tv_list;// 列表按钮
    private RadioGroup rg_main;// 会议类别
    private Button btn_meeting_send;// 发送
    private LinearLayout ll_later,ll_num;// 稍后开会布局、号码布局
    private TextView tv_date;// 会议日期时间
    private TextView tv_time;// 13：00
    /**
     * Whether the advanced settings panel ll_set is expanded; it is flipped by each click on
     * rl_set, together with the arrow icon.
     */
    private boolean isSet;
    private RelativeLayout rl_set;
    private LinearLayout ll_set;
    private ImageView iv_status;

    private ImageView iv_send_sms;// 发送短信
    private TextView tv_remind;// 提醒方式
    private Dialog pop_menu;
    /**
     * Reminder labels from R.array.hqtx_new; onClick reads indexes 0, 4, 5 and 6, so the array
     * needs at least seven entries.
     */
    private String[] items;
    private EditText et_num;
    private SelectUserView selectUserView;// 选择联系人

    private CbbUserInfo user;
    String userName;

    /**
     * Set by onDateSet: true only when the picked date is strictly after today, which lets
     * onTimeSet skip its past-time check.
     */
    private boolean isDateLegal; // 所选日期是否晚于今天
    private Gson gson = new Gson();
    /**
     * Ids passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    private final int TIME_DIALOG_ID = 0;
    private final int DATE_DIALOG_ID = 1;

    /**
     * Zero-based month as in Calendar; updateDisplay adds 1 when rendering, and showTimeSelect
     * subtracts 1 from its picker's value.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Sent as Meeting.sendSms; sendMeeting forces it to 0 for immediate meetings, and choosing
     * rb_later sets it back to 1.
     */
    private int sendSMS = 0; // 是否发送短信
    /**
     * Reminder lead time in minutes (0, 5, 10 or 15 from the reminder dialog); any nonzero value
     * also sets the Meeting sendAlarm flag to 1.
     */
    private int sendAlarm = 0; // 提前提醒的分钟数，0为不提醒
    private boolean record = false;// 录音
    /**
     * When true, the host's stored phone is the calling number; when false, ll_num is shown and
     * et_num must hold a valid phone or mobile number.
     */
    private boolean islocal=true;// 使用本机号码
    private int meetingType = 0; // 会议类型，0为立即开会，1为预约
    private boolean isDouble = true; // 是否双工
    /**
     * Overwritten from isDouble inside sendMeeting, so only isDouble decides the value sent.
     */
    private int canSpeak = 1; // 是否可以发言
    private TextView rl_noSend,rl_five,rl_ten,rl_fifteen,rl_close;
    private ImageView iv_record,iv_change_num;
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {// 返回按钮
            finish();
        } else if (R.id.tv_list == v.getId()) {// 会议列表
            goToPage(MeetingListActivity.class, null, false);
        } else if (R.id.btn_meeting_send == v.getId()) {// 发送
            // checkUser shows its own toast on failure, so nothing is sent and no further message
            // is needed.
            if (checkUser()) {
                sendMeeting();
            }
        } else if (R.id.tv_date == v.getId()) {
            showTimeSelect();
        } else if (R.id.tv_time == v.getId()) {
            // 不处理
        } else if (R.id.iv_send_sms == v.getId()) {// 选择发送短信提醒
            // Each tap flips sendSMS between 0 and 1 and swaps the matching icon.
            if (sendSMS == 1) {// 发送
                sendSMS = 0;
                iv_send_sms.setImageResource(R.drawable.icon_no);
            } else {
                sendSMS = 1;
                iv_send_sms.setImageResource(R.drawable.icon_yes);
            }
        }else if (R.id.tv_remind == v.getId()) {// 弹出对话面板
            // pop_menu is the reminder dialog built in initControl; its option views route back
            // into this same onClick.
            pop_menu.show();
        }else if(v.getId()==R.id.rl_noSend){
            // Each option stores the minutes and shows the label at the matching items index (0,
            // 4, 5 or 6).
            sendAlarm = 0;
            tv_remind.setText(items[0]);
            pop_menu.dismiss();
        }else if(v.getId()==R.id.rl_five){
            sendAlarm = 5;
            tv_remind.setText(items[4]);
            pop_menu.dismiss();
        }else if(v.getId()==R.id.rl_ten){
            sendAlarm = 10;
            tv_remind.setText(items[5]);
            pop_menu.dismiss();
        }else if(v.getId()==R.id.rl_fifteen){
            sendAlarm = 15;
            tv_remind.setText(items[6]);
            pop_menu.dismiss();
        }else if(v.getId()==R.id.rl_close){
            pop_menu.dismiss();
        }else if(v.getId()==R.id.rl_set){
            if(!isSet){
                isSet = true;
                ll_set.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.icon_blue_arrow_up);
            }else{
                isSet = false;
                ll_set.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.icon_blue_arrow_down);
            }
        }else if(v.getId()==R.id.iv_record){
            if(record){
                record = false;
                iv_record.setImageResource(R.drawable.icon_no);
            }else{
                record = true;
                iv_record.setImageResource(R.drawable.icon_yes);
            }
        }else if(v.getId()==R.id.iv_change_num){
            // Switching to a custom number reveals ll_num; switching back hides it, but et_num
            // keeps its text.
            if(islocal){
            	 islocal = false;
            	 iv_change_num.setImageResource(R.drawable.icon_no);
            	 ll_num.setVisibility(View.VISIBLE);
            }else{
            	 islocal = true;
            	 iv_change_num.setImageResource(R.drawable.icon_yes);
            	 ll_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup done by the base class
        // during its onCreate, such as the findViewById calls in initControl, finds the views.
        setContentView(R.layout.activity_mobile_meeting_new);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
        user = new CbbUserInfo();
        // The freshly created CbbUserInfo is replaced at once by the stored login info. That
        // object supplies the host id, name, phone, job and company for sendMeeting.
        user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
        userName = user.getUserName();
        // Optional extra holding a Meeting as JSON; when present, its participants are preselected
        // at the end of this method.
        String json = getIntent().getStringExtra("json");
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        tv_list = (TextView) findViewById(R.id.tv_list);
        selectUserView = (SelectUserView) findViewById(R.id.selectUserView);
        selectUserView.setListener(this);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        ll_later = (LinearLayout) findViewById(R.id.ll_later);
        rl_set = (RelativeLayout) findViewById(R.id.rl_set);
        ll_set = (LinearLayout) findViewById(R.id.ll_set);
        btn_meeting_send = (Button) findViewById(R.id.btn_meeting_send);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_send_sms = (ImageView) findViewById(R.id.iv_send_sms);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The reminder dialog's layout is inflated with no parent, and its option TextViews are
        // wired to this activity's onClick.
        View remindLayout = inflater.inflate(R.layout.dialog_select_remind, null);
        pop_menu = new Dialog(this,R.style.dialog_style);
        pop_menu.setContentView(remindLayout);
        new DialogSetAnimUtil().setDialogStyle(pop_menu);
        rl_noSend = (TextView) remindLayout.findViewById(R.id.rl_noSend);
        rl_five = (TextView) remindLayout.findViewById(R.id.rl_five);
        rl_ten = (TextView) remindLayout.findViewById(R.id.rl_ten);
        rl_fifteen = (TextView) remindLayout.findViewById(R.id.rl_fifteen);
        rl_close = (TextView) remindLayout.findViewById(R.id.rl_close);
        
        rl_noSend.setOnClickListener(this);
        rl_five.setOnClickListener(this);
        rl_ten.setOnClickListener(this);
        rl_fifteen.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        
        iv_record = (ImageView) findViewById(R.id.iv_record);
        iv_change_num = (ImageView) findViewById(R.id.iv_change_num);
        et_num = (EditText) findViewById(R.id.et_num);
        ll_num = (LinearLayout) findViewById(R.id.ll_num);
        
        iv_record.setOnClickListener(this);
        iv_change_num.setOnClickListener(this);
        
        // islocal starts true, so the custom-number row starts hidden.
        if(islocal){
        	ll_num.setVisibility(View.GONE);
        }
        
        btn_back.setOnClickListener(this);
        tv_list.setOnClickListener(this);
        // Focus on the date or time views opens the date or time dialog through onFocusChange, in
        // addition to the click handling.
        tv_date.setOnFocusChangeListener(this);
        tv_time.setOnFocusChangeListener(this);
        rg_main.setOnCheckedChangeListener(this);
        btn_meeting_send.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        iv_send_sms.setOnClickListener(this);
        tv_remind.setOnClickListener(this);
        // 设置默认时间为当前时间后30分钟
        final Calendar calendar = Calendar.getInstance();
        // The default start is 30 minutes from now. Calendar rolls the date over, so 23:45 becomes
        // 00:15 of the next day.
        calendar.add(Calendar.MINUTE, 30);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        updateDisplay();

        items = getResources().getStringArray(R.array.hqtx_new);

        // Null and empty strings both skip the reload.
        if (json != null && !"".equals(json)) {
            Meeting meeting = gson.fromJson(json, Meeting.class);
            updateView(meeting);
        }
    }

    private void updateView(Meeting meeting) {

        List<MeetingUser> meetingUsers = meeting.getMeetingUsers();

        // Joins the user ids with commas and drops the trailing one, e.g. ids 12 and 15 give
        // "12,15".
        StringBuilder sb = new StringBuilder();
        for(MeetingUser meetingUser : meetingUsers) {
            sb.append(meetingUser.getUserId());
            sb.append(",");
        }
        String ids = sb.substring(0, sb.length() - 1);
        // Participants are reloaded from the local contact database by id, and the JSON is routed
        // through doSelectUser like a picker result.
        List<DBUserInfo> userInfos = ContactCbbDBHelper.getSingle()
                .getUserInfoByUserIds(this, ids, false);
        if (userInfos != null) {
            doSelectUser(gson.toJson(userInfos));
        }
    }

    /**
     * 会议发送成功，返回到主界面
     */
    @Override
    public void successCallBack(String method, int resultType, String result) {
        // Code 100 is acted on only for the addMeeting method; the toast wording depends on
        // whether the meeting was immediate or scheduled.
        if (resultType == 100) {
            if (method.equals(getResources().getString(R.string.addMeeting))) {
                if (meetingType == 0) {
                    AlertUtil.showToast(this, "\t“电话会议”发起中...\n请保持手机畅通，电量充足！");
                } else {
                    AlertUtil.showToast(this, "\t“电话会议”预约成功...");
                }
                sendMeetingListBroadCast();
                finish();
            }
        } else if (resultType == 101) {
            // Codes 101, 102 and 103 all show the text returned with the reply.
            AlertUtil.showToast(this, result);
        } else if (resultType == 102) {
            AlertUtil.showToast(this, result);
        } else if (resultType == 103) {
            AlertUtil.showToast(this, result);
        }
    }

    /**
     * 发送刷新会议列表广播
     */
    private void sendMeetingListBroadCast() {
        // The action name comes from resources, so any receiver registered for
        // update_meeting_list_action gets the refresh.
        Intent intent = new Intent(getResources().getString(
                R.string.update_meeting_list_action));
        sendBroadcast(intent);
    }

    /**
     * 初始化界面内容
     */
    private void initView() {
        // Restores the form defaults: immediate meeting, SMS on, no reminder, no recording,
        // settings panel closed, and the start time 30 minutes ahead.
        selectUserView.initView();
        iv_status.setImageResource(R.drawable.icon_blue_arrow_down);
        
        record = false;
        isDouble = true;
        rg_main.check(R.id.rb_now);
        // 设置默认时间为当前时间后30分钟
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        updateDisplay();
        ll_set.setVisibility(View.GONE);

        meetingType = 0;
        sendSMS = 1;
        iv_send_sms.setImageResource(R.drawable.icon_yes);
        sendAlarm = 0;
        tv_remind.setText("不提醒");
        canSpeak = 0;
        iv_send_sms.setImageResource(R.drawable.icon_yes);
        record = false;
        iv_record.setImageResource(R.drawable.icon_no);
        
        iv_change_num.setImageResource(R.drawable.icon_yes);
        et_num.setText("");

        baseHanlder.sendEmptyMessage(0);
    }

    @Override
    public void failCallBack(String method, String result) {
        AlertUtil.showToast(this, result);
    }

    private PopupWindow makePopupWindow(Context mCurrentActivity, View view) {
        // A full-screen popup using the platform dialog animation; touches outside it are not
        // marked as outside-touchable.
        PopupWindow w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        w.setAnimationStyle(android.R.style.Animation_Dialog);
        w.setOutsideTouchable(false);

        return w;
    }

    /**
     * 
     * 选择时间控件日期
     */
    private void showTimeSelect() {
        // Opens the combined date-time picker titled for scheduling; the chosen values go straight
        // into the schedule fields.
        DialogSelectAllView timeDialog = new DialogSelectAllView(this, "选择预约时间", new DialogSelectAllView.Onselect() {
                    @Override
                    public void onselect(int year, int month, int day, int hour, int min) {
                        mYear = year;
                        // The picker reports a 1-based month, so March arrives as 3, is stored as
                        // 2, and updateDisplay shows 3 again.
                        mMonth = month-1;
                        mDay = day;
                        mHour = hour;
                        mMinute = min;
                        updateDisplay();
                    }
                });
        timeDialog.show();
    }

    /**
     * 
     * 检查参会人数是否在允许范围内
     * 
     * @return: boolean
     */
    private boolean checkUser() {
        boolean flag = false;
        // Accepts 1 to 29 selected people. sendMeeting appends the host separately and leaves the
        // host out of the selection, so up to 30 entries are sent.
        if (selectUserView.getSelectCount() <= 0) {
            AlertUtil.showToast(this, "至少需要选一个人");
        } else if (selectUserView.getSelectCount() > 29) {
            AlertUtil.showToast(this, "参会人员不能超过30人！");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 
     * 发送会议请求和参会人员请求
     */
    public void sendMeeting() {
        String subject1 = "";
        String time = tv_date.getText().toString();
        String time2 = tv_time.getText().toString();
        if (subject1.equals("")) {
        }
        // 发起时间
        String meetingOpenDate = "";
        // Immediate meetings send the fixed build date shown and clear sendSMS and sendAlarm. This
        // changes the fields themselves, not just the request.
        if (meetingType == 0) {
            meetingOpenDate = "1900-01-01 00:00:00";
            sendSMS = 0;
            sendAlarm = 0;
        } else {
            // tv_date already holds text such as "…年3月5日 09:07". DateFormat.parse stops where the
            // pattern ends, so the appended tv_time text and ":00" are ignored.
            meetingOpenDate = time + " " + time2+":00";
        }
        
        int isRecord = 0;
        if (record) {
            isRecord = 1;
        }

        if (isDouble) {
            canSpeak = 1;
        } else {
            canSpeak = 0;
        }
        
        final String number;
        if(!islocal){
	        number = et_num.getText().toString();
	        // A number failing both the phone and mobile checks aborts with a toast before any
	        // request is built.
	        if(!ZhengzeValidate.isPhone(number) && !ZhengzeValidate.isMobile(number)){
	           	 AlertUtil.showToast(this, "请输入正确的号码");
	           	 return;
	        }
        }else{
        	number = user.getPhone();
        }
        
        SimpleDateFormat sdFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdFormat1 = new SimpleDateFormat(
                "yyyy年M月d日 H:m");
        Date date = null;
        if (meetingType != 0) {
            try {
                // Reformats month 3, day 5, 09:07 into "…-03-05 09:07:00". On ParseException,
                // meetingOpenDate keeps the raw concatenated text.
                date = sdFormat1.parse(meetingOpenDate);
                meetingOpenDate = sdFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Meeting meeting = new Meeting();
        meeting.setAlarmMinutes(sendAlarm);
        // The same date string is used for both the build date and the open date.
        meeting.setBuildDate(meetingOpenDate);
        meeting.setType(meetingType);
        meeting.setHostId(user.getUserId() + "");
        meeting.setHostUserName(user.getUserName());
        meeting.setHostUserPhone(user.getPhone());
        meeting.setHostUserJob(user.getJob());
        meeting.setMaster(user.getUserId() + "");
        meeting.setMasterName(user.getUserName());
        meeting.setMeetingOpenDate(meetingOpenDate);
        meeting.setSendSms(sendSMS);
        meeting.setCanSpeak(canSpeak);
        meeting.setRecordVox(isRecord);
        meeting.setCompyId(user.getCompanyId());
        // This overwrites the profile phone set a few lines above, so the chosen calling number is
        // the one sent.
        meeting.setHostUserPhone(number);

        if (sendAlarm != 0) {
            meeting.setSendAlarm(1);
        } else {
            meeting.setSendAlarm(0);
        }

        List<MeetingUser> users = new ArrayList<MeetingUser>();
        List<SelectObjectInter> selectList = selectUserView.getSelect();
        if (selectList != null) {
            for (SelectObjectInter object : selectList) {
                // The cast relies on doSelectUser and getDefaultSelectObject producing
                // MeetingDBUserInfo items. The loop variable user shadows the field, which is why
                // the host comparison uses this.user.
                MeetingDBUserInfo info = (MeetingDBUserInfo) object;
                MeetingUser user = new MeetingUser();
                user.setUserId(String.valueOf(info.getUserId()));
                user.setUserName(info.getUserName());
                user.setPhone(info.getPhone());
                user.setJob(info.getJob());
                user.setEmail(info.getEmail());
                user.setGroupName(info.getGroupName());
                user.setPower(1);
                // The host is skipped here so that they appear only once, as the power-3 entry
                // appended below; every other participant gets power 1.
                if (info.getUserId() != this.user.getUserId()) {
                    users.add(user);
                }
            }
        }
        // 发起人自己作为主持人加入
        MeetingUser meetingUser = new MeetingUser();
        // The host is added last and uses the chosen calling number rather than the profile phone.
        meetingUser.setUserId(user.getUserId() + "");
        meetingUser.setUserName(user.getUserName());
        meetingUser.setPhone(number);
        meetingUser.setJob(user.getJob());
        meetingUser.setEmail(user.getEmail());
        meetingUser.setPower(3);
        users.add(meetingUser);

        // 发送请求
        CallService.sendMeeting(this, baseHanlder,true, user.getUserId(),
                user.getCompanyId(), gson.toJson(meeting), gson.toJson(users));
    }

    /**
     * 会议类型选择事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_now hides the scheduling panel. rb_later shows it and turns SMS back on, undoing
        // sendMeeting's reset for immediate meetings.
        if (checkedId == R.id.rb_now) {
            ll_later.setVisibility(View.GONE);
            meetingType = 0;
        } else if (checkedId == R.id.rb_later) {
            meetingType = 1;
            sendSMS = 1;
            ll_later.setVisibility(View.VISIBLE);
        }
    }

    // 更新日期显示
    private void updateDisplay() {
        // The output, e.g. "…年3月5日 09:07", must stay parseable by the "yyyy年M月d日 H:m" pattern in
        // sendMeeting.
        tv_date.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(mYear).append("年").append(mMonth + 1).append("月")
                .append(mDay).append("日")
                .append(" ").append(pad(mHour)).append(":")
                .append(pad(mMinute)));
    }

    // 更新时间显示
    private void updateDisplay(int hour, int min) {
        // Writes only the separate tv_time view, as zero-padded hour and minute.
        tv_time.setText(new StringBuilder()
                .append(pad(hour)).append(":").append(pad(min)));
    }

    private static String pad(int c) {
        // Left-pads to two digits: 7 becomes "07", while 12 stays "12".
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    /**
     * 选择联系人返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Const.startActivityForSelectUser) {
            // A reply to the picker request clears isShow, so doSelect may launch the picker again
            // whatever the result code.
            isShow = false;
        }
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras.containsKey("userlist")) {
                    String sSelectData = extras.getString("userlist");
                    Type type = new TypeToken<List<DBUserInfo>>() {
                    }.getType();
                    // Picker results are marked with flg 1 and re-serialized. If Gson yields null,
                    // the raw extra is passed on unchanged.
                    List<DBUserInfo> selects = gson.fromJson(sSelectData, type);
                    if (selects != null) {
                        System.out.println("select:" + selects.size());
                        for (DBUserInfo select :selects) {
                            select.setFlg(1);
                        }
                    }

                    doSelectUser(selects != null ? gson.toJson(selects) : sSelectData);
                }
            }
        }

    }

    /**
     * 参会人员回调事件
     * 
     * @param selectJson
     */
    private void doSelectUser(String selectJson) {
        // The single entry point into the selection view for both picker results and reloaded
        // meetings; the view parses the JSON as MeetingDBUserInfo items.
        Type type = new TypeToken<List<MeetingDBUserInfo>>() {
        }.getType();
        selectUserView.onSelected(selectJson, type);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Legacy managed dialogs; the time picker uses the 24-hour mode, and an unknown id returns
        // null.
        switch (id) {
        case TIME_DIALOG_ID:
            return new TimePickerDialog(this, this, mHour, mMinute,
                    true);
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this, this, mYear, mMonth,
                    mDay);
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Managed dialogs are reused, so each showing reloads the current schedule fields into the
        // picker.
        switch (id) {
        case TIME_DIALOG_ID:
            ((TimePickerDialog) dialog).updateTime(mHour, mMinute);
            break;
        case DATE_DIALOG_ID:
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            break;
        }
    }

    public static boolean isNumeric(String str) {
        // The match covers the whole string, so only digits pass; the empty string also returns
        // true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /*
     * 所选日期不晚于今天时，时间早于当前时间点则提示时间错误
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Compares HHmm as integers. With the time now 09:30 (930), a pick of 09:05 (905) is
        // rejected and the current hour and minute are used instead.
        Date d = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("HHmm");
        String nowTime = sd.format(d);
        String getTime = pad(hourOfDay) + pad(minute);
        // The past-time check applies only when onDateSet found the date to be today.
        if (!isDateLegal) {
            if (Integer.parseInt(getTime) < Integer.parseInt(nowTime)) {
                mHour = d.getHours();
                mMinute = d.getMinutes();
                AlertUtil.showToast(this, "时间必须大于等于现在！");
            } else {
                mHour = hourOfDay;
                mMinute = minute;
            }
        } else {
            mHour = hourOfDay;
            mMinute = minute;
        }

        updateDisplay();
    }
    
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Refreshes both the combined date-time text and the separate time text as the spinner
        // moves.
        updateDisplay();
        updateDisplay(hourOfDay,minute);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // Builds yyyyMMdd from the picked values; month index 2 and day 5 give a year followed by
        // "0305", compared as an integer with today.
        String getDay = year + pad(monthOfYear + 1) + pad(dayOfMonth);
        Date d = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        String nowDay = sd.format(d);

        // Today or later is accepted; only a later day sets isDateLegal. An earlier date leaves
        // the fields untouched and shows a toast.
        if (Integer.parseInt(getDay) >= Integer.parseInt(nowDay)) {
            if (Integer.parseInt(getDay) > Integer.parseInt(nowDay)) {
                isDateLegal = true;
            } else {
                isDateLegal = false;
            }

            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
            // 显示时间选择框
            showDialog(TIME_DIALOG_ID);
        } else {
            isDateLegal = false;
            AlertUtil.showToast(this, "日期必须大于等于今天！");
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Only gaining focus opens a dialog; losing focus does nothing.
        if (v.getId() == R.id.tv_date && hasFocus) {
            showDialog(DATE_DIALOG_ID);
        }

        if (v.getId() == R.id.tv_time && hasFocus) {
            showDialog(TIME_DIALOG_ID);
        }
    }

    /**
     * Prevents a second picker launch while one is open; onActivityResult clears it.
     */
    private boolean isShow = false;

    @Override
    public void doSelect(Context context, List<SelectObjectInter> selected,
            DataCallBack callBack) {
        // Marks the current selection with flg 1 and saves those ids as checked through
        // ContactCbbDBHelper before the picker opens. The cast requires DBUserInfo items.
        if (selected != null) {
            List<Integer> resetUserId = new ArrayList<Integer>();
            for (SelectObjectInter user : selected) {
                DBUserInfo w = (DBUserInfo) user;
                w.setFlg(1);
                resetUserId.add(w.getUserId());
            }
            ContactCbbDBHelper.getSingle().setUsersChecked(this, resetUserId);
        }
        if (isShow == false) {
            Intent selectIntent = new Intent();
            selectIntent.setClass(this, SelectContactsTopActivity.class);
            // The picker receives the current selection as JSON, plus the hidden-contacts flag and
            // the "meeting" source tag.
            selectIntent.putExtra("userlist", gson.toJson(selected));
            selectIntent.putExtra("isShowHidden", true);
            selectIntent.putExtra("fromtype", "meeting");
            startActivityForResult(selectIntent, Const.startActivityForSelectUser);
            isShow = true;
        }
    }

    /**
     * Empty body, so callBack is never called here.
     */
    @Override
    public void getRecent(Context context, DataCallBack callBack) {

    }

    @Override
    public void onSelected(Context context, SelectObjectInter selected) {
        DBUserInfo w = null;
        // A failed cast leaves w null, and the method then returns without touching the database.
        try {
            w = (DBUserInfo) selected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (w == null) {
            return;
        }
        try {
            // Marks the selected contact with flg 1 and saves it; any failure is only logged.
            w.setFlg(1);
            ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, w);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public SelectObjectInter getObjectByValue(Context context, String key) {
        Gson gson = new Gson();
        try {
            // Looks the contact up by phone number and converts it to MeetingDBUserInfo through a
            // Gson round trip, copying the fields whose JSON names match. Returns null when no
            // contact is found or an exception occurs.
            DBUserInfo userInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(
                    context, key);
            if (userInfo != null) {
                return gson.fromJson(gson.toJson(userInfo),
                        MeetingDBUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty body; no search results are produced.
     */
    @Override
    public void doSerch(Context context, String key, DataCallBack callBack) {

    }

    @Override
    public boolean isValueCompare(Context context, SelectObjectInter selected,
            String key) {
        // A match is an exact equality with the phone first, then the VNum. A null field, a failed
        // cast or no match returns false.
        try {
            DBUserInfo w = (DBUserInfo) selected;
            if (w.getPhone() != null && w.getPhone().equals(key)) {
                return true;
            } else if (w.getVNum() != null) {
                if (w.getVNum().equals(key)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public SelectObjectInter getDefaultSelectObject(Context context) {
        // Returns the same type that sendMeeting casts each selected item to.
        return new MeetingDBUserInfo();
    }

    @Override
    public SearchAdapter getSerchAdapter(Context context) {
        // No search adapter is supplied.
        return null;
    }

    /**
     * Empty body; deletions need no extra handling here.
     */
    @Override
    public void delete(Context context, SelectObjectInter selected,
            int operateType) {
    }

}
