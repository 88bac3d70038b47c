/*
 * Screen for composing and sending a phone notice to contacts picked through a SelectUserView. The
 * user types text, which can hold bracketed quick-instruction tokens drawn as image spans, and
 * chooses immediate or scheduled sending, follow-up SMS, how many recalls and the recall interval.
 * Pressing send runs checkSend, then sendCall, which turns the selected contacts and these
 * settings into CallInfo and CallUser JSON and, once the user confirms, passes them to
 * CallService.addNotice. successCallBack reacts to the addNotice and reSend responses by
 * finishing, broadcasting a refresh action and resetting the form. A static instance and a static
 * refocus flag are shared with outside callers and with onResume.
 */
package com.pellaro.zqcy.tzt.activitynew;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectAllView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.xrkj.SelectUserView;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;
import com.pellaro.generictemplate.MBApplation;
import com.pellaro.generictemplate.MBInterface;
import com.pellaro.generictemplate.MBModleMainActivity;
import com.pellaro.generictemplate.model.GenericTemplate;
import com.pellaro.generictemplate.model.TemplateContent;
import com.pellaro.zqcy.tzt.MyApplation;
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.TztApplation;
import com.pellaro.zqcy.tzt.define.Const;
import com.pellaro.zqcy.tzt.model.CallInfo;
import com.pellaro.zqcy.tzt.model.CallUser;
import com.pellaro.zqcy.tzt.model.TztDBUserInfo;
import com.pellaro.zqcy.tzt.service.CallService;
import com.pellaro.zqcy.tzt.utils.MyAppUtil;
import com.pellaro.zqcy.tzt.utils.String2ZD;
import com.pellaro.zqcy.tzt.view.MyViewGroup;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity is its own listener for the date and time pickers, the radio group, clicks, the
 * editor's touch events, and the SelectEventInter callbacks that SelectUserView uses to resolve,
 * compare and pick contacts.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class NoticeNewActivityNew extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, TimePicker.OnTimeChangedListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnTouchListener,
        SelectEventInter {
    // Ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them to build and
    // refresh the matching picker.
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    private ImageView iv_select0;
    private ImageView iv_select1;
    private ImageView iv_select2;
    private ImageView iv_select3;
    private TextView tv_times;
    private TextView tv_spacetime;
    private ImageView img_switch_sms;
    private TextView txtDate, txtTime;
    private RadioButton rb_tab1;
    private RadioGroup rg_main;
    private LinearLayout rl_time;
    private RelativeLayout ll_gxzd;
    private LinearLayout addGXZD;
    private LinearLayout addmuban;
    private EditText etContent;
    private LinearLayout addGRQM;
    // True while the quick-instruction panel ll_gxzl_new is open; only the addGXZD click branch
    // flips it, and packUp reads it to close the panel.
    private boolean isZDShow = false;
    private boolean isQMShow = false;
    ImageView iv_icon_arrow;
    LinearLayout ll_more;
    LinearLayout ll_more_content;
    // Quick-instruction labels from R.array.CBB_TZT_ZD; index i of this array is paired with the
    // icon String2ZD.photos[i] in both inserters.
    String[] items;
    private CallInfo callInfo;
    private List<CallUser> callUserList;
    // 0 or 1; the img_switch_sms handler will not turn it off while sendVoice is 0, so at least
    // one channel stays on.
    private int sendSMS = 0;// 0则不选 1则选中
    // 0 否 1 是
    private int sendVoice = 1;
    // Number of recalls, 0 to 3 as set by CountDialog; 2 is also the value initview restores.
    private int recallNum = 2;
    // Recall interval in seconds: TimeDialog stores 120, 180 or 300 for its 2, 3 and 5 minute
    // choices.
    private int intervalTime = 300;
    // Switched by onCheckedChanged and sent as defineTime; sendCall builds sendTime from the
    // picked date only when it is 1.
    private int notifyType = 0;// 0 即时 1 定时
    private int qianming = 0;// 签名 0,无签名，1，姓名,2，部门 3，姓名+部门
    // Picked send time; mMonth is zero-based like Calendar.MONTH, so every place that shows or
    // takes a one-based month adds or subtracts 1.
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    // Guards doSelect so the contact picker opens once at a time; set when it is launched and
    // cleared when its result arrives.
    private boolean isShow = false;
    private CbbUserInfo user;
    private TextView tv_counts;
    private String signname;
    private TextView tv_sign;
    private LinearLayout ll_sign;// 签名
    private SelectUserView selectUserView;
    private View view_divider;
    private LinearLayout ll_space_time;
    private Gson gson = new Gson();
    private List<DBUserInfo> list = new ArrayList<DBUserInfo>();
    private String contentText;
    private TextView showWords;// 显示字数
    private MyViewGroup viewGroup;
    // Latest instance, published in initControl for getnoticeNewActivity callers and cleared in
    // onDestroy.
    private static NoticeNewActivityNew noticeNewActivity = null;
    // Set by loadNoticeInfo and setNoticeContent; the next onResume consumes it to refocus the
    // editor with the cursor at the end.
    private static boolean isGetFalse = false;
    // Any time the editor gains focus the open quick-instruction panel is closed through packUp.
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                packUp();
            }
        }
    };
    LinearLayout ll_gxzl_new;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_voice_new);
        super.onCreate(savedInstanceState);
        iv_icon_arrow = (ImageView) findViewById(R.id.iv_icon_arrow);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more_content = (LinearLayout) findViewById(R.id.ll_more_content);
        // Toggles the extra-options section and swaps the arrow icon; isShown is used as the
        // current state, so nothing else needs to be stored.
        ll_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ll_more_content.isShown()) {
                    ll_more_content.setVisibility(View.GONE);
                    iv_icon_arrow.setImageResource(R.drawable.icon_blue_arrow_down);
                } else {
                    ll_more_content.setVisibility(View.VISIBLE);
                    iv_icon_arrow.setImageResource(R.drawable.icon_blue_arrow_up);
                }
            }
        });
        // A notice passed in as JSON is parsed and loaded for resending; this relies on
        // initControl having already looked up rg_main, etContent and selectUserView.
        String noticeInfo = getIntent().getStringExtra("noticeInfo");
        if (noticeInfo != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<CallInfo>() {
            }.getType();
            CallInfo info = gson.fromJson(noticeInfo, type);
            loadNoticeInfo(info, true);
        }
    }

    public static NoticeNewActivityNew getnoticeNewActivity() {
        return noticeNewActivity;
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the static still points at this instance keeps a newer instance from
        // being wiped when an older one is destroyed.
        if (noticeNewActivity == this) {
            noticeNewActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Drops the template button highlight that the addmuban click set before opening the
        // template screen.
        setView();
        super.onResume();
        // After a template insert or a loaded notice the editor is focused and the cursor moved
        // past the last character, then the flag is reset so this runs once.
        if (isGetFalse) {
            Log.i("mgk", "nnnnnnnnn");
            etContent.requestFocus();
            etContent.setSelection(etContent.getText().toString().length());
            isGetFalse = false;
        }
    }

    @Override
    public void initControl() {
        // Must be loaded before initZD and the tv1..tv7 handlers, which both index into it.
        items = getResources().getStringArray(R.array.CBB_TZT_ZD);
        user = TztApplation.getTztImpleObject(this).getLoginUser();
        // Publishes this instance for getnoticeNewActivity.
        noticeNewActivity = this;
        tv_counts = (TextView) findViewById(R.id.tv_counts);
        selectUserView = (SelectUserView) findViewById(R.id.selectUserView);
        selectUserView.setListener(this);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_times.setOnClickListener(this);
        tv_spacetime = (TextView) findViewById(R.id.tv_spacetime);
        tv_spacetime.setOnClickListener(this);
        img_switch_sms = (ImageView) findViewById(R.id.img_switch_sms);
        img_switch_sms.setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.notify_add_content);
        etContent.setOnClickListener(this);
        etContent.setOnFocusChangeListener(onFocusChangeListener);
        // Keeps the showWords counter in step with the editor text.
        etContent.addTextChangedListener(mTextWatcher);
        rl_time = (LinearLayout) findViewById(R.id.rl_time);
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        ll_gxzd = (RelativeLayout) findViewById(R.id.ll_gxzd);
        rg_main.setOnCheckedChangeListener(this);
        addGXZD = (LinearLayout) findViewById(R.id.addGXZD);
        addmuban = (LinearLayout) findViewById(R.id.addmuban);
        addGXZD.setOnClickListener(this);
        addmuban.setOnClickListener(this);
        ll_space_time = (LinearLayout) findViewById(R.id.ll_space_time);
        rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        txtDate = (TextView) findViewById(R.id.notify_add_date);
        txtTime = (TextView) findViewById(R.id.notify_add_time);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        view_divider = findViewById(R.id.view_divider);
        showWords = (TextView) findViewById(R.id.showWords);
        viewGroup = (MyViewGroup) findViewById(R.id.viewGroup);
        // 事件冲突解决
        etContent.setOnTouchListener(this);
        // Seeds the date and time fields and the date label before the user picks anything.
        initDateAndTimes();
        initZD();
        // 快捷指令
        ll_gxzl_new = (LinearLayout) findViewById(R.id.ll_gxzl_new);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        TextView tv3 = (TextView) findViewById(R.id.tv3);
        TextView tv4 = (TextView) findViewById(R.id.tv4);
        TextView tv5 = (TextView) findViewById(R.id.tv5);
        TextView tv6 = (TextView) findViewById(R.id.tv6);
        TextView tv7 = (TextView) findViewById(R.id.tv7);
        tv1.setText(Html.fromHtml("<u>称呼</u>"));
        tv2.setText(Html.fromHtml("<u>姓名</u>"));
        tv3.setText(Html.fromHtml("<u>部门</u>"));
        tv4.setText(Html.fromHtml("<u>职务</u>"));
        tv5.setText(Html.fromHtml("<u>手机号</u>"));
        tv6.setText(Html.fromHtml("<u>V网</u>"));
        tv7.setText(Html.fromHtml("<u>邮箱</u>"));
        tvs = new TextView[] { tv1, tv2, tv3, tv4, tv5, tv6, tv7 };
        // The seven fixed underlined links are bound to items and String2ZD.photos indexes 0 to 6,
        // so both arrays need at least seven entries.
        for (int i = 0; i < 7; i++) {
            final int position = i;
            tvs[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Inserts the same bracketed image token as the initZD links, at the cursor or
                    // at the end.
                    int index = etContent.getSelectionStart();
                    Editable edit = etContent.getEditableText();
                    Bitmap bitmap =
                            BitmapFactory.decodeResource(
                                    getResources(),
                                    String2ZD.photos[position]);
                    Drawable d = new BitmapDrawable(bitmap);
                    d.setBounds(0, 0, d.getIntrinsicWidth() * 3, d.getIntrinsicHeight() * 3);
                    ImageSpan imageSpan = new ImageSpan(bitmap);
                    // The span runs from 0 to label length plus 2 so it covers both brackets: a
                    // two-character label gives a four-character token with the span over 0..4,
                    // making the whole token show as the bitmap.
                    SpannableString spannableString = new SpannableString("【" + items[position] + "】");
                    spannableString.setSpan(imageSpan, 0, items[position].length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A cursor of -1 or one at or past the end appends; otherwise the token is
                    // inserted at the cursor and the rest of the text shifts right.
                    if (index < 0 || index >= edit.length()) {
                        edit.append(spannableString);
                    } else {
                        edit.insert(index, spannableString);
                    }
                }
            });
        }
    }

    TextView[] tvs;

    private void initDateAndTimes() {
        final Calendar c = Calendar.getInstance();
        // The default schedule is 30 minutes from now; Calendar.add carries into the hour, day,
        // month and year, so 23:45 becomes 00:15 of the next day.
        c.add(Calendar.MINUTE, 30);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        updateDisplay();
    }

    // Fills the form from an earlier notice: immediate mode, its recipients preselected and its
    // content rendered into the editor by String2ZD.showGXZD.
    public void loadNoticeInfo(CallInfo noticeInfo, boolean recall) {
        isGetFalse = true;
        String2ZD string2zd = new String2ZD(this);
        String content = noticeInfo.getCallContent();
        // Checking rb_tab1 fires onCheckedChanged, which hides the time row and sets notifyType to
        // 0.
        rg_main.check(R.id.rb_tab1);
        // Uses noticeInfo.getUserList(), which must not be null.
        SetReCallUser(noticeInfo);
        // Null or empty content leaves the editor and contentText as they were.
        if (content != null && content.length() > 0) {
            contentText = content;
            string2zd.showGXZD(contentText, etContent);
        }
    }

    private void showSign(int qianming) {
        StringBuilder stringBuilder = new StringBuilder();
        String userName = user.getUserName();

        DBGroupInfo tempGroup = MyAppUtil.getDBGroupInfoById(
                this,
                String.valueOf(user.getGroupId()));
        String department = "";
        int etContentLength = etContent.getText().toString().length();
        switch (qianming) {
        case 0:
            tv_sign.setText("");
            signname = "";
            tv_counts.setText(etContentLength + "字");
            break;
        case 1:
            stringBuilder.append("--");
            stringBuilder.append("来自");
            stringBuilder.append(userName);
            tv_sign.setText(stringBuilder.toString());
            signname = stringBuilder.toString();
            tv_counts.setText((etContentLength + signname.length()) + "字");
            break;
        case 2:
            stringBuilder.append("--");
            stringBuilder.append("来自");
            if (tempGroup != null)
                department = tempGroup.getGroupName();
            stringBuilder.append(department);
            tv_sign.setText(stringBuilder.toString());
            signname = stringBuilder.toString();
            tv_counts.setText((etContentLength + signname.length()) + "字");
            break;
        case 3:
            stringBuilder.append("--");
            stringBuilder.append("来自");
            if (tempGroup != null)
                department = tempGroup.getGroupName();
            stringBuilder.append(userName);
            stringBuilder.append('(');
            stringBuilder.append(department);
            stringBuilder.append(')');
            tv_sign.setText(stringBuilder.toString());
            signname = stringBuilder.toString();
            tv_counts.setText((etContentLength + signname.length()) + "字");
            break;
        default:
            break;
        }
    }

    /**
     * 
     * <p>
     * Title: 模板使用后通知内容设置的方法
     * </p>
     * <p>
     * Description:在模板使用接口中回调该方法完成通知内容的赋值
     * </p>
     * 
     * @param content
     *            当前通知内容
     */
    public void setNoticeContent(String content) {
        // Called back through MBInterface.mbSetContent once a template is chosen; the text goes in
        // at the cursor, or at the end when the cursor is -1 or at the end.
        int index = etContent.getSelectionStart();
        Editable edit = etContent.getEditableText();// 获取EditText的文字
        if (index < 0 || index >= edit.length()) {
            edit.append(content);
        } else {
            edit.insert(index, content);// 光标所在位置插入文字
        }
        // Clears the template button highlight and sets the refocus flag that onResume reads after
        // the template screen closes.
        addmuban.setBackgroundDrawable(null);
        isGetFalse = true;
    }

    // Builds one clickable, underlined, blue link per items entry inside viewGroup; a click
    // inserts that entry's bracketed image token at the cursor.
    private void initZD() {
        /**
         * 快速指令
         */
        for (int i = 0; i < items.length; i++) {
            TextView ntxt = new TextView(NoticeNewActivityNew.this);
            ntxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            ntxt.setPadding(10, 10, 10, 10);
            ntxt.setFocusable(true);
            ntxt.setClickable(true);
            ntxt.setText(Html.fromHtml("<u>" + items[i] + "</u>"));
            ntxt.setTextColor(getResources().getColor(R.color.blue_bg));
            // The tag keeps the array index, so the shared click handler knows which label and
            // icon to use.
            ntxt.setTag(i);
            ntxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 给每个控件设置一个点击事件
                    int index = etContent.getSelectionStart();
                    int position = ((Integer) v.getTag()).intValue();
                    Editable edit = etContent.getEditableText();// 获取EditText的文字
                    Bitmap bitmap =
                            BitmapFactory.decodeResource(
                                    getResources(),
                                    String2ZD.photos[position]);
                    Drawable d = new BitmapDrawable(bitmap);
                    d.setBounds(0, 0, d.getIntrinsicWidth() * 3, d.getIntrinsicHeight() * 3);
                    ImageSpan imageSpan = new ImageSpan(bitmap);
                    SpannableString spannableString = new SpannableString("【" + items[position] + "】");
                    spannableString.setSpan(imageSpan, 0, items[position].length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (index < 0 || index >= edit.length()) {
                        edit.append(spannableString);
                    } else {
                        edit.insert(index, spannableString);// 光标所在位置插入文字
                    }
                }
            });
            viewGroup.addView(ntxt);
        }
    }

    // rb_tab1 means send now and hides the date row; rb_tab2 means scheduled and shows it. Other
    // ids leave notifyType unchanged.
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_tab1) {
            rl_time.setVisibility(View.GONE);
            notifyType = 0;
        } else if (checkedId == R.id.rb_tab2) {
            rl_time.setVisibility(View.VISIBLE);
            notifyType = 1;
        }

    }

    // Returns the form to its defaults after a successful send: clears recipients and text and
    // restores the send settings to the field initial values.
    private void initview() {
        selectUserView.initView();
        etContent.setText("");
        sendSMS = 0;
        sendVoice = 1;
        qianming = 0;
        signname = "";
        recallNum = 2;
        intervalTime = 300;
        notifyType = 0;
        try {
            // performClick goes through onCheckedChanged, so the time row is hidden as well as
            // notifyType being zeroed.
            rb_tab1.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDateAndTimes();
        updateDisplay();
    }

    // Returns true only when at least one recipient is selected and the text is not blank after
    // trimming; each failure shows its own toast.
    private boolean checkSend() {
        try {
            // getCurrentFocus can return null when no view has focus, which would throw; the try
            // block lets validation go on regardless.
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (selectUserView.getSelectCount() <= 0) {
            AlertUtil.showToast(this, "请选择接收人");
            return false;
        }
        // contentText is captured here and read later by sendCall, so checkSend has to run first.
        contentText = etContent.getText().toString();
        if (contentText.trim().equals("")) {
            AlertUtil.showToast(this, "通知内容不能为空");
            return false;
        }
        return true;
    }

    // Builds the recipient list and CallInfo, then asks for confirmation; addNotice runs only from
    // the dialog's OnConfirm.
    private void sendCall() {
        callUserList = new ArrayList<CallUser>();
        List<SelectObjectInter> selectUsers = selectUserView.getSelect();

        // Each selected object is cast to TztDBUserInfo, so SelectUserView must hold only that
        // type, as doSelectUser and getObjectByValue supply.
        for (int i = 0; i < selectUserView.getSelectCount(); i++) {
            CallUser callUser = new CallUser();
            TztDBUserInfo dbuser = (TztDBUserInfo) selectUsers.get(i);
            callUser.setUserId(String.valueOf(dbuser.getUserId()));
            callUser.setUserName(dbuser.getUserName());
            callUser.setPhone(dbuser.getPhone());
            callUser.setTitle(dbuser.getTitle());
            callUser.setJob(dbuser.getJob());
            // The group name is not read from the selection but looked up in the contact database
            // by phone plus name.
            DBUserInfo user =
                    ContactCbbDBHelper.getSingle().getUserInfoByuserPhoneAndUserName(
                            this,
                            dbuser.getPhone(),
                            dbuser.getUserName());
            callUser.setGroupName(user.getGroupName());
            callUser.setVNum(dbuser.getVNum());
            callUser.setEmail(dbuser.getEmail());
            callUserList.add(callUser);

        }
        String subject = "手机通知";
        SimpleDateFormat sd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // sd reads the one-based, unpadded month and day that updateDisplay writes; sd2 is the
        // form sent to the server.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy年M月d日 H:m");
        String sendTime = sd2.format(new Date());

        if (notifyType == 1) {
            // 添加时间

            sendTime = txtDate.getText().toString() + " " + txtTime.getText().toString() + ":00";
            try {
                Date date = sd.parse(sendTime);
                sendTime = sd2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.w("date", txtDate.getText().toString() + " " + txtTime.getText().toString());
        }
        Log.w("date2", txtDate.getText().toString() + " " + txtTime.getText().toString());
        Log.i("mgk", "即时：" + notifyType + "|||" + "时间:" + sendTime);
        // A user id of 0 means no usable logged-in user, so nothing is built and a re-login toast
        // appears instead.
        if (user.getUserId() != 0) {
            callInfo = new CallInfo();
            callInfo.setSubject(subject);
            callInfo.setUserId(String.valueOf(user.getUserId()));
            // The bracketed V网 token inserted by the quick links is widened to its longer form in
            // the stored content and in any SMS copy.
            String contentString = contentText.replace("【V网】", "【V网短号】");
            callInfo.setCallContent(contentString);
            callInfo.setSendTime(sendTime);
            callInfo.setMasterPhone(user.getPhone());
            callInfo.setUserId(String.valueOf(user.getUserId()));
            callInfo.setFollowSendSms(sendSMS);
            // SMS text is set only when follow-up SMS is on; otherwise only the flag goes out.
            if (sendSMS == 1) {
                callInfo.setSms(contentString);
            }
            callInfo.setSendType(1);
            callInfo.setScheduleType(1);
            callInfo.setRecallNum(recallNum);
            callInfo.setIntervalTime(intervalTime);
            callInfo.setCompanyId(user.getCompanyId());
            callInfo.setShowNum(user.getPhone());
            callInfo.setDefineTime(notifyType);
            callInfo.setSignType(qianming);
            callInfo.setSign(signname);
            callInfo.setSystemName("ydtxzl");
            callInfo.setModuleName("tzt");
            callInfo.setSrcId(user.getServiceInfo());
            Log.i("mgk", gson.toJson(callInfo));

            // The callInfo field and callUserList are read when OnConfirm runs, not copied here,
            // so they hold whatever the latest sendCall built.
            DialogConfirmView confirmView =
                    new DialogConfirmView(
                            NoticeNewActivityNew.this,
                            "",
                            "确定要发送通知吗？",
                            true,
                            new DialogConfirmView.OnConfirmListener() {
                                @Override
                                public void OnConfirm() {
                                    Type meetingype =
                                            new TypeToken<List<CallUser>>() {
                                            }.getType();
                                    // The recipient list is serialized with an explicit
                                    // List<CallUser> type; the server reply comes back with the
                                    // addNotice method name that successCallBack checks.
                                    CallService.addNotice(
                                            NoticeNewActivityNew.this,
                                            baseHanlder,
                                            true,
                                            String.valueOf(user.getUserId()),
                                            user.getCompanyId(),
                                            gson.toJson(callInfo),
                                            gson.toJson(callUserList, meetingype));
                                }
                            });
            confirmView.show();
        } else {
            AlertUtil.showToast(this, "登录用户异常，请重新登录");
        }

    }

    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    // Writes date and time together into txtDate as year年month月day日 HH:mm with a one-based month;
    // onTimeSet relies on this prefix to spot today.
    private void updateDisplay() {

        txtDate.setText(new StringBuilder()
                .append(mYear)
                .append("年")
                .append(mMonth + 1)
                .append("月")
                .append(mDay)
                .append("日")
                .append(" ")
                .append(pad(mHour))
                .append(":")
                .append(pad(mMinute)));
    }

    // Only onTimeChanged uses this to show the picker time in txtTime.
    private void updateDisplay(int hourOfDay, int minute) {
        txtTime.setText(pad(hourOfDay) + ":" + pad(minute));
    }

    // Zero-pads to two digits: 7 gives "07", 12 gives "12".
    private static String pad(int i) {
        return i >= 10 ? String.valueOf(i) : "0" + String.valueOf(i);
    }

    // Ids other than the two constants yield null.
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case TIME_DIALOG_ID:
            dialog = new TimePickerDialog(this, this, mHour, mMinute, true);
            break;
        case DATE_DIALOG_ID:
            dialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
            break;
        }
        return dialog;
    }

    // Refreshes a reused picker with the current fields so it opens at the last chosen time rather
    // than the one it was built with.
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case TIME_DIALOG_ID:
            ((TimePickerDialog) dialog).updateTime(mHour, mMinute);
            break;
        case DATE_DIALOG_ID:
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            break;
        }
    }

    // flg 100 is success and is dispatched on the method name; 101 and 102 show the returned data
    // as a toast.
    @Override
    public void successCallBack(String method, int flg, String data) {
        Log.i("mgk", "返回成功" + method);
        switch (flg) {
        case 100:
            if (method.equals(getResources().getString(R.string.addNotice))) {
                if (notifyType == 0) {
                    AlertUtil.showToast(this, "通知发送成功");
                    // finish only schedules the close, so the broadcast and initview below still
                    // run in both branches.
                    finish();
                } else {
                    MyApplation.listPageTabSelect = 0;
                    AlertUtil.showToast(this, "通知预约成功");
                    finish();
                }
                sendTztBroadCast();
                initview();
            }
            // This is a separate if: after the addNotice block the chain below still compares the
            // method against reSend and the template names.
            if (method.equals(getResources().getString(R.string.reSend))) {
                if (notifyType == 0) {
                    AlertUtil.showToast(this, "通知发送成功");
                    finish();
                } else {
                    MyApplation.listPageTabSelect = 0;
                    AlertUtil.showToast(this, "通知预约成功");
                    finish();
                }
                sendTztBroadCast();
                initview();
            } else if (method.equals(getResources().getString(
                    R.string.getGenericTemplate))) {
                doSaveTemplateList(data);
            } else if (method.equals(getResources().getString(
                    R.string.getTemplateContent))) {
                doSaveTemplateContentList(data);
            }

            break;
        case 101:
            AlertUtil.showToast(this, data);
            break;
        case 102:
            AlertUtil.showToast(this, data);
            break;
        }
    }

    // The action name comes from R.string.already_send_action, so receivers have to register that
    // same string.
    private void sendTztBroadCast() {
        // 发送广播，用于刷新列表数据
        Intent intent =
                new Intent(
                        NoticeNewActivityNew.this.getResources().getString(R.string.already_send_action));
        NoticeNewActivityNew.this.sendBroadcast(intent);
    }

    @Override
    public void failCallBack(String method, String error) {

        AlertUtil.showToast(this, error);

    }

    // Updates the combined label from the fields and shows the picker's live time in txtTime.
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        updateDisplay();
        updateDisplay(hourOfDay, minute);
    }

    // Takes the picked time unless the chosen date is today and the time is not later than now;
    // then the current hour and minute are used and a toast shown.
    @Override
    public void onTimeSet(TimePicker arg0, int hourOfDay, int minute) {
        Date date = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy年M月d日 ");
        String dateString = txtDate.getText().toString();
        // Today is detected by prefix: formatting today as year年M月d日 with a trailing space matches
        // the start of what updateDisplay writes.
        boolean isToday = dateString.startsWith(sd.format(date));
        SimpleDateFormat sd2 = new SimpleDateFormat("HHmm");
        String now = sd2.format(date);
        // Times compare as HHmm integers: 09:05 gives 905 and a current 14:30 gives 1430, so 905
        // <= 1430 rejects the pick.
        String get = pad(hourOfDay) + pad(minute);
        if (isToday && Integer.parseInt(get) <= Integer.parseInt(now)) {
            mHour = date.getHours();
            mMinute = date.getMinutes();
            AlertUtil.showToast(this, "时间必须大于等于现在！");
        } else {
            mHour = hourOfDay;
            mMinute = minute;
        }
        updateDisplay();
    }

    // Accepts today or a later date, stores it, then opens the time picker so a time is chosen
    // next; an earlier date only shows a toast.
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // Builds a yyyyMMdd string with padded one-based month and day; fixed-width digits make
        // the integer order match the calendar order.
        String get = year + pad(monthOfYear + 1) + pad(dayOfMonth);
        Date d = new Date();
        SimpleDateFormat sd2 = new SimpleDateFormat("yyyyMMdd");
        String now = sd2.format(d);
        if (Integer.parseInt(get) >= Integer.parseInt(now)) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
            showDialog(TIME_DIALOG_ID);
        } else {
            AlertUtil.showToast(this, "日期必须大于等于今天！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact-picker result: isShow is cleared so doSelect may open the picker again, and
        // the returned JSON is fed to SelectUserView.
        if (Const.startActivityForSelectUser == requestCode) {
            isShow = false;
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("userlist")) {
                    String sSelectData = bundle.getString("userlist");
                    Type type = new TypeToken<List<DBUserInfo>>() {
                    }.getType();
                    List<DBUserInfo> userList = gson.fromJson(sSelectData, type);
                    if (userList != null) {
                        System.out.println("select:" + userList.size());
                        for (DBUserInfo info : userList) {
                            info.setFlg(1);
                        }
                    }
                    doSelectUser(sSelectData);
                }
            }
        } else if (data != null) {
            Bundle budle = data.getExtras();
            if (budle.containsKey("sendSMS")) {
                sendSMS = budle.getInt("sendSMS");
            }
            if (budle.containsKey("sendVoice")) {
                sendVoice = budle.getInt("sendVoice");
            }
            if (budle.containsKey("recallNum")) {
                recallNum = budle.getInt("recallNum");
            }
            if (budle.containsKey("intervalTime")) {
                intervalTime = budle.getInt("intervalTime");
                Log.i("mgk", "返回值" + intervalTime);
            }
            if (budle.containsKey("content")) {
                etContent.setText(budle.getString("content"));
            }
            if (budle.containsKey("qianming")) {
                qianming = budle.getInt("qianming");
            }
            if (budle.containsKey("signname")) {
                signname = budle.getString("signname");
            }
            if (budle.containsKey("userlist")) {
                Log.i("mgk", budle.getString("userlist"));
                doSelectUser(budle.getString("userlist"));
            }
        }
    }

    // Parses a JSON array of GenericTemplate and hands it to TztApplation.saveGenericTemplate.
    private void doSaveTemplateList(String data) {
        Type meetingype = new TypeToken<List<GenericTemplate>>() {
        }.getType();
        List<GenericTemplate> list = gson.fromJson(data, meetingype);
        TztApplation.saveGenericTemplate(this, list);
    }

    // Same as doSaveTemplateList for TemplateContent entries.
    private void doSaveTemplateContentList(String data) {
        Type meetingype = new TypeToken<List<TemplateContent>>() {
        }.getType();
        List<TemplateContent> list = gson.fromJson(data, meetingype);
        TztApplation.saveTemplateContent(this, list);
    }

    private void setView() {
        addmuban.setBackgroundDrawable(null);
    }

    // Dispatches every click registered in initControl by view id.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            finish();
        } else if (v.getId() == R.id.notify_add_date) {
            showSelectTime();
        } else if (v.getId() == R.id.notify_add_time) {
            showDialog(TIME_DIALOG_ID);
        } else if (v.getId() == R.id.btn_send) {
            // sendCall runs only after checkSend passes, since it reads the contentText that
            // checkSend stores.
            if (checkSend()) {
                sendCall();
            }
        } else if (v.getId() == R.id.addGXZD) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // When opening the panel with the keyboard up, the keyboard is hidden; otherwise a
            // show is requested.
            if (!isZDShow && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.showSoftInput(addGXZD, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Opening highlights the button and shows ll_gxzl_new; closing clears the highlight
            // and hides both panels.
            if (isZDShow == false) {
                addGXZD.setBackgroundResource(R.drawable.cbb_tzt_rb_select_bto);
                addmuban.setBackgroundDrawable(null);
                ll_gxzl_new.setVisibility(View.VISIBLE);
                isZDShow = true;
            } else {
                addGXZD.setBackgroundDrawable(null);
                ll_gxzd.setVisibility(View.GONE);
                ll_gxzl_new.setVisibility(View.GONE);
                isZDShow = false;
            }
        } else if (v.getId() == R.id.addmuban) {
            addGXZD.setBackgroundDrawable(null);
            ll_gxzl_new.setVisibility(View.GONE);
            addmuban.setBackgroundResource(R.drawable.cbb_tzt_rb_select_bto);
            ll_gxzd.setVisibility(View.GONE);
            // Registers the callback that will receive the chosen template text before the
            // template screen starts, so the insert lands in this editor through setNoticeContent.
            MBApplation.getMBApplation(NoticeNewActivityNew.this).init(
                    new MBInterface() {

                        @Override
                        public void mbSetContent(String content) {
                            setNoticeContent(content);
                        }
                    },
                    "语音模板");
            Intent itent = new Intent();
            itent.setClass(NoticeNewActivityNew.this, MBModleMainActivity.class);
            startActivityForResult(itent, 0);
        } else if (v.getId() == R.id.notify_add_content) {
            packUp();
        } else if (v.getId() == R.id.tv_times) {
            CountDialog countDialog =
                    new CountDialog(NoticeNewActivityNew.this, R.style.dialog_style);
            new DialogSetAnimUtil().setDialogStyle(countDialog);
            countDialog.show();
        } else if (v.getId() == R.id.tv_spacetime) {
            TimeDialog countDialog =
                    new TimeDialog(NoticeNewActivityNew.this, R.style.dialog_style);
            new DialogSetAnimUtil().setDialogStyle(countDialog);
            countDialog.show();
        } else if (v.getId() == R.id.img_switch_sms) {
            // Toggles follow-up SMS and its icon, refusing to turn it off while voice is off.
            if (sendSMS == 1) {
                if (sendVoice == 0) {
                    AlertUtil.showToast(this, "语音和短信至少选择一项");
                } else {
                    sendSMS = 0;
                    img_switch_sms.setImageResource(R.drawable.icon_no);
                }
            } else {
                sendSMS = 1;
                img_switch_sms.setImageResource(R.drawable.icon_yes);
            }
        }
    }

    // Opens the combined date-time picker; the chosen values overwrite all five fields at once.
    private void showSelectTime() {
        DialogSelectAllView selectAllView =
                new DialogSelectAllView(NoticeNewActivityNew.this, "选择预约时间", new DialogSelectAllView.Onselect() {

                    @Override
                    public void onselect(int year, int month, int day,
                            int hour, int minute) {
                        mYear = year;
                        // The picker returns a one-based month, stored zero-based here.
                        mMonth = month - 1;
                        mDay = day;
                        mHour = hour;
                        mMinute = minute;
                        updateDisplay();
                    }
                });
        selectAllView.show();

    }

    // Closes an open panel by replaying its button click, which runs the same closing branch in
    // onClick.
    private void packUp() {
        if (isZDShow && addGXZD != null) {
            addGXZD.performClick();
        }
        if (isQMShow && addGRQM != null) {
            addGRQM.performClick();
        }
    }

    // The JSON is read as TztDBUserInfo objects so later casts in sendCall hold.
    private void doSelectUser(String selectJson) {
        Type type = new TypeToken<List<TztDBUserInfo>>() {
        }.getType();
        selectUserView.onSelected(selectJson, type);

    }

    // Rebuilds the recipients of an earlier notice as DBUserInfo objects flagged 1 and preselects
    // them in SelectUserView.
    private void SetReCallUser(CallInfo noticeInfo) {
        callUserList = noticeInfo.getUserList();
        List<DBUserInfo> reCallList = new ArrayList<DBUserInfo>();
        for (int i = 0; i < callUserList.size(); i++) {
            DBUserInfo recalldbuser = new DBUserInfo();
            CallUser calluser = callUserList.get(i);
            // Each userId must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            recalldbuser.setUserId(Integer.parseInt(calluser.getUserId()));
            recalldbuser.setUserName(calluser.getUserName());
            recalldbuser.setPhone(calluser.getPhone());
            recalldbuser.setTitle(calluser.getTitle());
            recalldbuser.setJob(calluser.getJob());
            recalldbuser.setGroupName(calluser.getGroupName());
            recalldbuser.setVNum(calluser.getVNum());
            recalldbuser.setEmail(calluser.getEmail());
            reCallList.add(recalldbuser);
            recalldbuser.setFlg(1);
        }
        doSelectUser(gson.toJson(reCallList));
    }

    // Bottom dialog for the recall interval; each choice sets intervalTime in seconds and updates
    // tv_spacetime, cancel only closes.
    private class TimeDialog extends Dialog implements View.OnClickListener {
        public TimeDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notice_voice_spacetime);
            TextView rl_time2m, rl_time3m, rl_time5m, btn_cancle;
            rl_time2m = (TextView) findViewById(R.id.rl_time2m);
            rl_time3m = (TextView) findViewById(R.id.rl_time3m);
            rl_time5m = (TextView) findViewById(R.id.rl_time5m);
            btn_cancle = (TextView) findViewById(R.id.time_btn_cancle);

            rl_time2m.setOnClickListener(this);
            rl_time3m.setOnClickListener(this);
            rl_time5m.setOnClickListener(this);
            btn_cancle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_time2m) {
                intervalTime = 120;
                tv_spacetime.setText("2分钟");
                dismiss();
            } else if (v.getId() == R.id.rl_time3m) {
                intervalTime = 180;
                tv_spacetime.setText("3分钟");
                dismiss();
            } else if (v.getId() == R.id.rl_time5m) {
                intervalTime = 300;
                tv_spacetime.setText("5分钟");
                dismiss();
            } else if (v.getId() == R.id.time_btn_cancle) {
                dismiss();
            }
        }
    }

    // Bottom dialog for the recall count; choosing no recall hides the interval row and divider,
    // while any count from 1 to 3 shows them again.
    private class CountDialog extends Dialog implements View.OnClickListener {

        public CountDialog(Context context) {
            super(context);
        }

        public CountDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notice_voice_times);
            TextView btn = (TextView) findViewById(R.id.cancel_btn);
            btn.setOnClickListener(this);
            TextView rl_repeat0, rl_repeat1, rl_repeat2, rl_repeat3;
            rl_repeat0 = (TextView) findViewById(R.id.rl_repeat0);
            rl_repeat1 = (TextView) findViewById(R.id.rl_repeat1);
            rl_repeat2 = (TextView) findViewById(R.id.rl_repeat2);
            rl_repeat3 = (TextView) findViewById(R.id.rl_repeat3);
            rl_repeat0.setOnClickListener(this);
            rl_repeat1.setOnClickListener(this);
            rl_repeat2.setOnClickListener(this);
            rl_repeat3.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel_btn) {
                dismiss();
            } else if (v.getId() == R.id.rl_repeat0) {
                recallNum = 0;
                tv_times.setText("不追呼");
                ll_space_time.setVisibility(View.GONE);
                view_divider.setVisibility(View.GONE);
                dismiss();
            } else if (v.getId() == R.id.rl_repeat1) {
                recallNum = 1;
                ll_space_time.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
                tv_times.setText("1次");
                dismiss();
            } else if (v.getId() == R.id.rl_repeat2) {
                recallNum = 2;
                ll_space_time.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
                tv_times.setText("2次");
                dismiss();
            } else if (v.getId() == R.id.rl_repeat3) {
                recallNum = 3;
                ll_space_time.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
                tv_times.setText("3次");
                dismiss();
            }
        }
    }

    // Shows the editor's current character count; each bracketed token counts all its characters,
    // not one.
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // onTextChanged always runs before this for the same edit, so temp holds the updated
            // text.
            showWords.setText(temp.length() + "字");
        }
    };

    // While the editor is touched its grandparent is asked not to intercept, so dragging scrolls
    // the editor rather than the outer container; ACTION_UP releases that.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.notify_add_content) {
            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // Returning false leaves the event to the EditText for cursor placement and scrolling.
        return false;
    }

    // Resolves a typed value as a phone number in the contact database and converts the match to
    // TztDBUserInfo by a JSON round trip; returns null when nothing matches or the lookup throws.
    @Override
    public SelectObjectInter getObjectByValue(Context context, String value) {
        Gson gson = new Gson();
        try {
            DBUserInfo userInfo =
                    ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, value);
            if (userInfo != null) {
                return gson.fromJson(gson.toJson(userInfo), TztDBUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Marks the selected contact with flg 1 and writes that flag back to the database; objects
    // that are not DBUserInfo are ignored.
    @Override
    public void onSelected(Context context, SelectObjectInter selected) {
        DBUserInfo dbUserInfo = null;
        try {
            dbUserInfo = (DBUserInfo) selected;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (dbUserInfo == null) {
                return;
            }
            dbUserInfo.setFlg(1);
            ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, dbUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True when the value equals the contact's phone, or failing that its V网 number; a null field
    // on the failing side, or an object of another type, gives false.
    @Override
    public boolean isValueCompare(Context context, SelectObjectInter object, String value) {
        try {
            DBUserInfo dbUserInfo = (DBUserInfo) object;
            if (dbUserInfo.getPhone() == null || !dbUserInfo.getPhone().equals(value)) {
                if (dbUserInfo.getVNum() == null) {
                    return false;
                }
                if (!dbUserInfo.getVNum().equals(value)) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public SearchAdapter getSerchAdapter(Context context) {
        return null;
    }

    @Override
    public SelectObjectInter getDefaultSelectObject(Context context) {
        return new TztDBUserInfo();
    }

    // Marks the current selection as checked in the database, then opens the contact picker with
    // that selection unless it is already open; the result returns through onActivityResult.
    @Override
    public void doSelect(Context context, List<SelectObjectInter> selected,
            DataCallBack callBack) {
        if (selected != null) {
            List<Integer> list = new ArrayList<Integer>();
            for (SelectObjectInter object : selected) {
                DBUserInfo dbUserInfo = (DBUserInfo) object;
                dbUserInfo.setFlg(1);
                list.add(dbUserInfo.getUserId());
            }
            ContactCbbDBHelper.getSingle().setUsersChecked(this, list);
        }

        // isShow stops a second picker launch before the first returns; onActivityResult clears it
        // again.
        if (!isShow) {
            Intent it = new Intent();
            it.setClass(this, SelectContactsTopActivity.class);
            it.putExtra("userlist", gson.toJson(selected));
            it.putExtra("isShowHidden", true);
            it.putExtra("showType", 101);
            startActivityForResult(it, Const.startActivityForSelectUser);
            isShow = true;
        }
    }

    @Override
    public void delete(Context context, SelectObjectInter object, int index) {

    }

    @Override
    public void doSerch(Context context, String serchText, DataCallBack callBack) {

    }

    @Override
    public void getRecent(Context context, DataCallBack callBack) {

    }
}
