/*
 * Composes and sends a notice SMS. Recipients are picked through SelectUserView, for which this
 * activity acts as the SelectEventInter. The content editor takes typed text, field tokens shown
 * as images, and template text. The user also chooses a signature style and whether to send now or
 * at a scheduled time. The send button runs checkSend, then sendCall builds a CallInfo plus a
 * CallUser list and opens a confirm dialog. Confirming posts both as JSON through
 * CallService.send, or CallService.resend when the screen was opened with a "noticeInfo" extra. A
 * status-100 reply resets the form and finishes the screen.
 */
package com.pellaro.zqcy.dxt.activitynew;

import android.annotation.SuppressLint;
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
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectAllView;

import com.alibaba.fastjson.JSON;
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
import com.pellaro.zqcy.dxt.MyApplation;
import com.pellaro.zqcy.dxt.R;
import com.pellaro.zqcy.dxt.define.Const;
import com.pellaro.zqcy.dxt.model.CallInfo;
import com.pellaro.zqcy.dxt.model.CallUser;
import com.pellaro.zqcy.dxt.model.DxtDBUserInfo;
import com.pellaro.zqcy.dxt.service.CallService;
import com.pellaro.zqcy.dxt.utils.MyAppUtil;
import com.pellaro.zqcy.dxt.utils.String2ZD;
import com.pellaro.zqcy.dxt.view.MyViewGroup;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One object handles the date and time pickers, clicks, radio changes, touches and the recipient
 * selector's events, so most state lives in instance fields that these callbacks read and write.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class NoticeNewActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, TimePicker.OnTimeChangedListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnTouchListener, SelectEventInter {

    // Confirm dialog, built once in initDialog. Its tv_yes and tv_no views send their clicks back
    // into onClick.
    private Dialog mDialog;
    // Ids passed to showDialog. onCreateDialog builds the matching picker for each id, and
    // onPrepareDialog refreshes it.
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;

    // Labels loaded from R.array.CBB_DXT_ZD in initControl. Every insert handler wraps
    // items[position] in 【】 and pairs it with String2ZD.photos[position], so the two arrays must
    // line up by index.
    String[] items;

    private RadioGroup rg_main;
    private RadioButton rb_tab1;
    private LinearLayout rl_time;
    private int notifyType = 0;// 通知类型：0表示立即发送，1表示预约发送
    private LinearLayout addGXZD, addGRQM, ll_sign;
    private RelativeLayout rl_no_qm, rl_qm_name_department, rl_qm_name, rl_qm_department, ll_gxzd;
    private ImageView iv_select0, iv_select1, iv_select2, iv_select3;
    // Each of these two flags is flipped on every click of addGXZD and addGRQM respectively.
    // packUp reads them to close whichever panel is open.
    private boolean isZDShow = false;// 标记更新字典显示状态
    private boolean isQMShow = false;// 标记个人签名显示状态
    private TextView tv_sign;
    TextView[] tvs;
    // Held statically together with etContent. onDestroy nulls both only while the static instance
    // is still this activity, so destroying an older instance does not wipe a newer one's views.
    private static LinearLayout addmuban;
    private static EditText etContent;
    private TextView tv_counts;// 字数提示

    private SelectUserView selectUserView;// 接收人员列表
    // Set from the editor in checkSend, then reused by sendCall. loadNoticeInfo also sets it when
    // a stored notice is restored.
    private String contentText;
    private CallInfo callInfo;
    // Built by sendCall from the selected users, or taken from a loaded notice in SetReCallUser.
    // It is serialized to JSON when the user confirms.
    private List<CallUser> callUserList;
    private TextView txtDate, txtTime;
    private TextView btn_send;
    private MyViewGroup viewGroup;
    LinearLayout ll_gxzl_new;

    // 短信参数
    private int sendSMS = 0;
    // Defaults restored by initview. Any of these can be overwritten by extras in
    // onActivityResult, and recallNum and intervalTime also come from a loaded notice.
    private int sendVoice = 1;
    private int recallNum = 2;
    private int intervalTime = 180;
    // Pending scheduled time. mMonth is zero-based like Calendar.MONTH, and updateDisplay adds 1
    // when showing it.
    private int mYear;
    private int mDay;
    private int mMonth;
    private int mHour;
    private int mMinute;
    private int qianming = 3; // 0，无签名；1，姓名；2，部门；3，姓名和部门
    // Set in initControl, returned by getnoticeNewActivity, and cleared in onDestroy only when it
    // still refers to this instance.
    private static NoticeNewActivity noticeNewActivity = null;
    // Set by loadNoticeInfo and setNoticeContent. The next onResume then focuses the editor with
    // the cursor at the end and clears the flag.
    private static boolean isGetFalse = false;// 从板块返回的标记
    // Signature text from showSign or a loaded notice. Its length is added to the character
    // counter and it is sent as the CallInfo sign.
    private String signname; // 签名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cbb_dxt_ac_new);
        super.onCreate(savedInstanceState);
        // A "noticeInfo" extra carries a CallInfo as JSON. When present, the form is prefilled
        // with recall true, so confirming later goes through CallService.resend and sends
        // tempCallId back as the call id. Without the extra, tempCallId stays 0.
        String noticeInfo = getIntent().getStringExtra("noticeInfo");
        if (noticeInfo != null && !noticeInfo.equals("")) {
            CallInfo tempCallInfo = JSON.parseObject(noticeInfo,
                    CallInfo.class);
            if (tempCallInfo != null) {
                tempCallId = tempCallInfo.getCallId();
                loadNoticeInfo(tempCallInfo, true);
            }
        }
    }

    // Returns the live instance, or null once it has been destroyed.
    public static NoticeNewActivity getnoticeNewActivity() {
        return noticeNewActivity;
    }

    @Override
    protected void onResume() {
        // Clears the template button highlight on every resume, including the return from the
        // template screen.
        setView();
        super.onResume();
        // Only runs after content was injected. Putting the cursor at the end lets typing continue
        // after the inserted text.
        if (isGetFalse) {
            Log.i("mgk", "onResume");
            etContent.requestFocus();
            etContent.setSelection(etContent.getText().toString().length());
            isGetFalse = false;
        }
    }

    // Finds and wires the views, records the static instance and the login user, and builds the
    // confirm dialog. It then seeds the schedule time and fills the dictionary group. The user's
    // name, group, phone and company later feed the signature and the CallInfo.
    @Override
    public void initControl() {
        items = getResources().getStringArray(R.array.CBB_DXT_ZD);
        user = MyAppUtil.getLoginUser(this);
        noticeNewActivity = this;
        tv_counts = (TextView) findViewById(R.id.tv_counts);
        selectUserView = (SelectUserView) findViewById(R.id.selectUserView);
        selectUserView.setListener(this);
        etContent = (EditText) findViewById(R.id.notify_add_content);
        etContent.setOnClickListener(this);
        etContent.setOnFocusChangeListener(onFocusChangeListener);
        etContent.addTextChangedListener(textWatcher);

        btn_send = (TextView) findViewById(R.id.btn_send);
        tv_sign = (TextView) findViewById(R.id.tv_sign);

        rl_time = (LinearLayout) findViewById(R.id.rl_time);

        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        ll_gxzd = (RelativeLayout) findViewById(R.id.ll_gxzd);
        rg_main.setOnCheckedChangeListener(this);
        btn_send.setOnClickListener(this);

        addGXZD = (LinearLayout) findViewById(R.id.addGXZD);
        addmuban = (LinearLayout) findViewById(R.id.addmuban);
        addGRQM = (LinearLayout) findViewById(R.id.addGRQM);
        addGXZD.setOnClickListener(this);
        addmuban.setOnClickListener(this);
        addGRQM.setOnClickListener(this);

        // 4个单选布局
        rl_no_qm = (RelativeLayout) findViewById(R.id.rl_no_qm);
        rl_qm_name_department = (RelativeLayout) findViewById(R.id.rl_qm_name_department);
        rl_qm_name = (RelativeLayout) findViewById(R.id.rl_qm_name);
        rl_qm_department = (RelativeLayout) findViewById(R.id.rl_qm_department);
        rl_no_qm.setOnClickListener(this);
        rl_qm_name_department.setOnClickListener(this);
        rl_qm_name.setOnClickListener(this);
        rl_qm_department.setOnClickListener(this);

        // Must run before any path that calls show() or mDialog.dismiss(), since both use mDialog.
        initDialog();
        iv_select0 = (ImageView) findViewById(R.id.iv_select0);
        iv_select1 = (ImageView) findViewById(R.id.iv_select1);
        iv_select2 = (ImageView) findViewById(R.id.iv_select2);
        iv_select3 = (ImageView) findViewById(R.id.iv_select3);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);

        rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1);

        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);

        txtDate = (TextView) findViewById(R.id.notify_add_date);
        txtTime = (TextView) findViewById(R.id.notify_add_time);

        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        // 更新短字开始--------->
        viewGroup = (MyViewGroup) findViewById(R.id.viewGroup);
        etContent.setOnTouchListener(this);
        // Must come after txtDate is found, because it ends in updateDisplay, which writes
        // txtDate. initZD likewise needs viewGroup.
        initDateAndTimes();
        initZD();

        // 更新字典------->点击后按分组显示
        ll_gxzl_new = (LinearLayout) findViewById(R.id.ll_gxzl_new);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        TextView tv3 = (TextView) findViewById(R.id.tv3);
        TextView tv4 = (TextView) findViewById(R.id.tv4);
        TextView tv5 = (TextView) findViewById(R.id.tv5);
        TextView tv6 = (TextView) findViewById(R.id.tv6);
        TextView tv7 = (TextView) findViewById(R.id.tv7);
        tv1.setText(Html.fromHtml("<u>" + "称呼" + "</u>"));
        tv2.setText(Html.fromHtml("<u>" + "姓名" + "</u>"));
        tv3.setText(Html.fromHtml("<u>" + "部门" + "</u>"));
        tv4.setText(Html.fromHtml("<u>" + "职务" + "</u>"));
        tv5.setText(Html.fromHtml("<u>" + "手机号" + "</u>"));
        tv6.setText(Html.fromHtml("<u>" + "V网" + "</u>"));
        tv7.setText(Html.fromHtml("<u>" + "邮箱" + "</u>"));
        tvs = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7};

        // The seven labels are fixed text, but the inserted token comes from items by the same
        // index. items and String2ZD.photos therefore need at least seven entries.
        for (int i = 0; i < 7; i++) {
            final int position = i;
            tvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = etContent.getSelectionStart();// 获取光标所在位置
                    Editable edit = etContent.getEditableText();// 获取EditText的文字
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            getResources(), String2ZD.photos[position]);// 之前放入的图标，通过id取出
                    Drawable d = new BitmapDrawable(bitmap);// 转为Drawable
                    d.setBounds(0, 0, d.getIntrinsicWidth() * 3,
                            d.getIntrinsicHeight() * 3);// 设定为原来的3倍大小
                    // The span covers the whole "【label】" (label length + 2), so the bitmap
                    // replaces the token on screen. getText().toString() still yields the
                    // bracketed text, which is what checkSend counts and sendCall sends.
                    ImageSpan imageSpan = new ImageSpan(bitmap);
                    SpannableString spannableString = new SpannableString("【"
                            + items[position] + "】");
                    spannableString.setSpan(imageSpan, 0,
                            items[position].length() + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A negative cursor, or one at the end, appends; any other cursor inserts at
                    // that position. For example, with 5 characters and the cursor at 2, the token
                    // lands between the second and third character.
                    if (index < 0 || index >= edit.length()) {
                        edit.append(spannableString);
                    } else {
                        edit.insert(index, spannableString);
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        // The instance check keeps a later instance's static views in place when an earlier one is
        // destroyed.
        if (noticeNewActivity == this) {
            noticeNewActivity = null;
            addmuban = null;
            etContent = null;
        }
        super.onDestroy();
    }

    private void initDateAndTimes() {
        final Calendar c = Calendar.getInstance();
        // The default schedule is 30 minutes ahead. Calendar carries the overflow, so 23:45
        // becomes 00:15 on the next day.
        c.add(Calendar.MINUTE, 30);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        updateDisplay();
    }

    /**
     * 启动信息
     */
    public void loadNoticeInfo(CallInfo noticeInfo,boolean recall) {
        // Restores a stored notice into the form. isGetFalse makes the following onResume focus
        // the editor.
        isGetFalse = true;
        String2ZD string2zd = new String2ZD(this);
        String content = noticeInfo.getCallContent();
        recallNum = noticeInfo.getRecallNum();
        intervalTime = noticeInfo.getIntervalTime();
        notifyType = noticeInfo.getDefineTime();
        recallFlag = recall;
        qianming = noticeInfo.getSignType();
        signname = noticeInfo.getSign();
        // 发送或者预约
            rg_main.check(notifyType == 1 ? R.id.rb_tab2 : R.id.rb_tab1);
        // The schedule time is reset to now plus 30 minutes rather than taken from the notice.
        initDateAndTimes();
        /**
         * 重新呼叫
         */
            SetReCallUser(noticeInfo);
        // The content is rebuilt into the editor by String2ZD.showGXZD. The stored signature is
        // shown only when the content is non-empty.
        if (content != null && content.length() > 0) {
            contentText = content;
            string2zd.showGXZD(contentText, etContent);
            tv_sign.setText(signname);
        }
    }

    // Builds the signature for a style (0 none, 1 name, 2 department, 3 both) and refreshes the
    // counter as content length plus signature length. Example: a 2-character name and a
    // 3-character department give "—来自" (3) + 2 + "(" + 3 + ")" = 10 characters, so 20 characters
    // of content show "30字".
    private void showSign(int qianming) {
        StringBuilder stringBuilder = new StringBuilder();
        String userName = user.getUserName();
        DBGroupInfo tempGroup = MyAppUtil.getDBGroupInfoById(this,user.getGroupId() + "");
        String department = "";
        int etContentLength = etContent.getText().toString().length();
        switch (qianming) {
            case 0:
                tv_sign.setText("");
                signname = "";
                tv_counts.setText(etContentLength + "字");
                break;
            case 1:
                stringBuilder.append("—");
                stringBuilder.append("来自");
                stringBuilder.append(userName);
                tv_sign.setText(stringBuilder.toString());
                signname = stringBuilder.toString();
                tv_counts
                        .setText((etContentLength + signname.length()) + "字");
                break;
            case 2:
                stringBuilder.append("—");
                stringBuilder.append("来自");
                // If the group lookup returns null, the department stays empty: style 2 yields
                // just "—来自", and style 3 yields the name followed by "()".
                if (tempGroup != null) {
                    department = tempGroup.getGroupName();
                }
                stringBuilder.append(department);
                tv_sign.setText(stringBuilder.toString());
                signname = stringBuilder.toString();
                tv_counts
                        .setText((etContentLength + signname.length()) + "字");
                break;
            case 3:
                stringBuilder.append("—");
                stringBuilder.append("来自");
                if (tempGroup != null) {
                    department = tempGroup.getGroupName();
                }
                stringBuilder.append(userName);
                stringBuilder.append('(');
                stringBuilder.append(department);
                stringBuilder.append(')');
                tv_sign.setText(stringBuilder.toString());
                signname = stringBuilder.toString();
                tv_counts
                        .setText((etContentLength + signname.length()) + "字");
                break;
            default:
                break;
        }
    }

    // Inserts template text at the cursor, or appends it at the end. It is reached through the
    // MBInterface callback registered on the template button, and it clears that button's
    // highlight.
    public void setNoticeContent(String content) {
        int index = etContent.getSelectionStart();// 获取光标所在位置
        Editable edit = etContent.getEditableText();// 获取EditText的文字
        if (index < 0 || index >= edit.length()) {
            edit.append(content);
        } else {
            edit.insert(index, content);
        }
        addmuban.setBackgroundDrawable(null);
        isGetFalse = true;
    }

    // Adds one underlined blue TextView per resource entry into viewGroup. The local items array
    // shadows the field but is read from the same resource. Each click inserts the same image
    // token as the fixed field buttons.
    private void initZD() {
        // 更新字典----显示content
        String items[] = getResources().getStringArray(R.array.CBB_DXT_ZD);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView ntxt = new TextView(this);
            ntxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            ntxt.setPadding(10, 10, 10, 10);
            ntxt.setFocusable(true);
            ntxt.setClickable(true);
            ntxt.setText(Html.fromHtml("<u>" + items[i] + "</u>"));
            ntxt.setTextColor(getResources().getColor(R.color.blue_bg));
            ntxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = etContent.getSelectionStart();// 获取光标所在位置
                    Editable edit = etContent.getEditableText();// 获取EditText的文字
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            getResources(), String2ZD.photos[position]);// 之前放入的图标，通过id取出
                    Drawable d = new BitmapDrawable(bitmap);// 转为Drawable
                    d.setBounds(0, 0, d.getIntrinsicWidth() * 3,
                            d.getIntrinsicHeight() * 3);// 设定为原来的3倍大小
                    ImageSpan imageSpan = new ImageSpan(bitmap);
                    SpannableString spannableString = new SpannableString("【"
                            + items[position] + "】");
                    spannableString.setSpan(imageSpan, 0,
                            items[position].length() + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (index < 0 || index >= edit.length()) {
                        edit.append(spannableString);
                    } else {
                        edit.insert(index, spannableString);
                    }
                }
            });
            viewGroup.addView(ntxt);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Immediate sending hides the date row. Scheduled sending shows it, and sendCall then
        // reads the time from txtDate.
        if (checkedId == R.id.rb_tab1) {
            rl_time.setVisibility(View.GONE);
            notifyType = 0;
        } else if (checkedId == R.id.rb_tab2) {
            rl_time.setVisibility(View.VISIBLE);
            notifyType = 1;
        }
    }

    // Resets the form after a successful send. performClick on rb_tab1 goes through
    // onCheckedChanged, so the time row is hidden again.
    private void initview() {
        selectUserView.initView();
        etContent.setText("");
        sendSMS = 0;
        sendVoice = 1;
        qianming = 3;
        signname = "";
        recallNum = 2;
        intervalTime = 180;
        notifyType = 0;
        try {
            rb_tab1.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initDateAndTimes();
        updateDisplay();
    }

    /**
     * 发送校验
     */
    private boolean checkSend() {
        // The keyboard is hidden first. Any exception from this step, such as having no focused
        // view, is caught so that validation still runs.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (selectUserView.getSelectCount() <= 0) {
            AlertUtil.showToast(this, "请选择接收人");
            return false;
        }
        // Whitespace-only content is rejected. The 350 limit counts the content alone, not the
        // signature: 345 characters with a 10-character signature show "355字" on the counter yet
        // pass this check.
        contentText = etContent.getText().toString();
        if (contentText.trim().equals("")) {
            AlertUtil.showToast(this, "请输入短信内容");
            return false;
        } else if (contentText != null && contentText.length() > 350) {
            AlertUtil.showToast(this, "通知内容不能超过350字");
            return false;
        }

        return true;
    }

    // Login user from initControl. A user id of 0 makes sendCall refuse with a re-login toast.
    private CbbUserInfo user;
    // Chosen by loadNoticeInfo. When true, the confirm button calls CallService.resend instead of
    // send.
    private boolean recallFlag = false;
    private int tempCallId = 0;
    private Gson gson = new Gson();
    // True while the contact picker is open. doSelect will not launch it again until
    // onActivityResult resets the flag.
    private boolean isShow = false;
    private List<DBUserInfo> list = new ArrayList<DBUserInfo>();
    // Builds the request but does not send it; sending happens when the confirm dialog's tv_yes is
    // clicked. checkSend must run first because it fills contentText.
    private void sendCall() {
        /**
         * 发送短信
         */
        callUserList = new ArrayList<CallUser>();

        List<SelectObjectInter> selectUsers = selectUserView.getSelect();
        // Every selected object is cast to DxtDBUserInfo. The other selection paths (doSelectUser,
        // getObjectByValue, getDefaultSelectObject) all produce that type. The group name falls
        // back to "" when the group or its name is missing.
        for (int i = 0; i < selectUserView.getSelectCount(); i++) {
            CallUser callUser = new CallUser();
            DxtDBUserInfo dbuser = (DxtDBUserInfo) selectUsers.get(i);
            callUser.setUserId(String.valueOf(dbuser.getUserId()));
            callUser.setUserName(dbuser.getUserName());
            callUser.setPhone(dbuser.getPhone());
            callUser.setTitle(dbuser.getTitle());
            callUser.setJob(dbuser.getJob()); // 添加职务信息
            DBGroupInfo groupInfo = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
                    this, dbuser.getGroupId());
            if (groupInfo != null) {
                callUser.setGroupName(groupInfo.getGroupName() == null ? ""
                        : groupInfo.getGroupName());
            } else {
                callUser.setGroupName("");
            }
            callUser.setVNum(dbuser.getVNum());// 添加V网号
            callUser.setEmail(dbuser.getEmail()); // 添加邮箱
            callUserList.add(callUser);
        }

        String subject = "手机通知";
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String sendTime = sdFormat.format(new Date());
        if (notifyType == 1) {// 预约发送
            // txtDate holds text such as "yyyy年M月d日 HH:mm" from updateDisplay, and ":00" adds the
            // seconds. Parsing with sd accepts the unpadded month and day, and sdFormat then
            // re-emits them padded, so "3月" becomes "-03-".
            sendTime = txtDate.getText().toString() + ":00";
            Date date = null;
            try {
                date = sd.parse(sendTime);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            sendTime = sdFormat.format(date);
            Log.i("gych", "预约时间：" + sendTime);
        } else {
            Log.i("gych", "即时发送：" + sendTime);
        }
        if (user.getUserId() != 0) {
            callInfo = new CallInfo();
            callInfo.setCallId(tempCallId);
            callInfo.setSubject(subject);
            callInfo.setUserId(String.valueOf(user.getUserId()));
            // Any 【V网】 token is widened to 【V网短号】 in both the call content and the SMS text.
            callInfo.setCallContent(contentText.replace("【V网】", "【V网短号】"));
            try {
                Date date = sd.parse(sendTime);
                sendTime = sdFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            callInfo.setSms(contentText.replace("【V网】", "【V网短号】"));
            callInfo.setSendTime(sendTime);
            callInfo.setMasterPhone(user.getPhone());
            callInfo.setUserId(String.valueOf(user.getUserId()));
            callInfo.setSendType(8);
            callInfo.setScheduleType(1);
            callInfo.setCompanyId(user.getCompanyId());
            callInfo.setShowNum(user.getPhone());
            callInfo.setDefineTime(notifyType);
            callInfo.setSignType(qianming);
            callInfo.setSign(signname);
            callInfo.setSrcId(user.getServiceInfo());
            callInfo.setSystemName("ydtxzl");
            callInfo.setModuleName("sms");
            // Only opens the confirm dialog. callInfo and callUserList stay in fields until tv_yes
            // uses them.
            show("确定要发送通知吗？");
        } else {
            AlertUtil.showToast(this, "登录用户异常，请重新登录");
        }
    }

    // "[0-9]*" must match the whole string, so "" returns true and "12a" returns false.
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    // Writes the date and time together into txtDate as "yyyy年M月d日 HH:mm". Month and day are
    // unpadded while hour and minute are padded, and both onTimeSet and sendCall rely on this
    // shape.
    private void updateDisplay() {
        txtDate.setText(new StringBuilder().append(mYear).append("年")
                .append(mMonth + 1).append("月").append(mDay).append("日")
                .append(" ").append(pad(mHour)).append(":")
                .append(pad(mMinute)));
    }

    // This overload only writes the HH:mm text into txtTime.
    private void updateDisplay(int mHour2, int mMinute2) {
        txtTime.setText(new StringBuilder().append(pad(mHour2)).append(":")
                .append(pad(mMinute2)));
    }

    // Zero-pads to two digits: 7 becomes "07" and 12 stays "12".
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    // showDialog caches the dialog per id. The time picker uses 24-hour mode.
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                dialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                dialog = new TimePickerDialog(this, this, mHour, mMinute, true);
                break;
        }
        return dialog;
    }

    // Because the dialog is cached, it is refreshed with the current fields every time before it
    // is shown.
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DATE_DIALOG_ID:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
            case TIME_DIALOG_ID:
                ((TimePickerDialog) dialog).updateTime(mHour, mMinute);
                break;
        }
    }

    // Status 100 is dispatched on the method name, compared against string resources. After a send
    // or resend, MyApplation.tabSelect becomes 1 for immediate sending and 0 for scheduled
    // sending.
    @Override
    public void successCallBack(String method, int statusCode, String data) {
        switch (statusCode) {
            case 100:
                // 短信发送
                if (method.equals(getResources().getString(
                        R.string.cbb_dxt_addNotice))) {
                    if (notifyType == 0) {
                        MyApplation.tabSelect = 1;
                        AlertUtil.showToast(this, "通知发送成功");
                    } else {
                        MyApplation.tabSelect = 0;
                        AlertUtil.showToast(this, "通知预约成功");
                    }
                    initview();
                    if (SmsDetailActivity.getIntance() != null) {
                        SmsDetailActivity.getIntance().finish();
                    }
                    finish();
                }
                // 重新发送
                if (method.equals(getResources().getString(
                        R.string.cbb_dxt_reSend))) {
                    if (notifyType == 0) {
                        MyApplation.tabSelect = 1;
                        AlertUtil.showToast(this, "短信发送成功");
                    } else {
                        MyApplation.tabSelect = 0;
                        AlertUtil.showToast(this, "短信预约成功");
                    }
                    initview();
                    if (SmsDetailActivity.getIntance() != null) {
                        SmsDetailActivity.getIntance().finish();
                    }
                    finish();
                }
                // 获取公共模版
                else if (method.equals(getResources().getString(
                        R.string.cbb_dxt_getGenericTemplate))) {
                    doSaveTemplateList(data);
                }
                // 获取模版内容
                else if (method.equals(getResources().getString(
                        R.string.cbb_dxt_getTemplateContent))) {
                    doSaveTemplateContentList(data);
                }
                break;
            // Shows the server's text when there is one, otherwise "发送失败".
            case 101:
                if (data != null) {
                    AlertUtil.showToast(this, data);
                } else {
                    AlertUtil.showToast(this, "发送失败");
                }
                break;
            case 102:
                if (data != null) {
                    AlertUtil.showToast(this, data);
                } else {
                    AlertUtil.showToast(this, "发送失败");
                }
            default:
                break;
        }
    }

    private void doSaveTemplateList(String data) {
        MBApplation.getMBApplation(this).saveGenericTemplate(data);
    }

    private void doSaveTemplateContentList(String data) {
        MBApplation.getMBApplation(this).saveTemplateContent(data);
    }

    @Override
    public void failCallBack(String method, String error) {
        AlertUtil.showToast(this, error);
    }

    // Refreshes both the combined date text and the separate time text.
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        updateDisplay();
        updateDisplay(hourOfDay, minute);
    }

    // Rejects a time that is not later than now on today's date. Example: at 14:05, picking 13:30
    // or 14:05 gives 1330 or 1405, both <= 1405. mHour and mMinute are then set to the current
    // clock time and a toast is shown.
    @Override
    public void onTimeSet(TimePicker arg0, int hourOfDay, int minute) {
        Date d = new Date();
        // 与updateDisplay的日期格式一致，日期后跟空格和时间
        SimpleDateFormat sms = new SimpleDateFormat("yyyy年M月d日");
        // The "yyyy年M月d日 " prefix matches updateDisplay's unpadded month and day. If txtDate shows
        // any other day, every picked time is accepted.
        boolean isToday = txtDate.getText().toString().startsWith(sms.format(d) + " ");
        SimpleDateFormat sd = new SimpleDateFormat("HHmm");
        String now = sd.format(d);
        String get = pad(hourOfDay) + pad(minute);
        if (isToday && Integer.parseInt(get) <= Integer.parseInt(now)) {
            mHour = d.getHours();
            mMinute = d.getMinutes();
            AlertUtil.showToast(this, "时间必须大于等于现在！");
        } else {
            mHour = hourOfDay;
            mMinute = minute;
        }
        updateDisplay();
    }

    // Compares yyyyMMdd as integers, so any later day gives a larger number and today gives an
    // equal one. A past day is rejected with a toast. An accepted day opens the time dialog, where
    // onTimeSet applies its today check.
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        String get = year + pad(monthOfYear + 1) + pad(dayOfMonth);
        Date d = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        String now = sd.format(d);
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
        // Result from the contact picker. Clearing isShow lets doSelect open the picker again.
        if (Const.startActivityForSelectUser == requestCode) {
            isShow = false;
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("userlist")) {
                    String sSelectData = bundle.getString("userlist");
                    Type type = new TypeToken<List<DBUserInfo>>() {
                    }.getType();
                    List<DBUserInfo> userList = gson.fromJson(sSelectData,type);
                    if(userList!=null){
                        System.out.println("select:"+userList.size());
                        for(DBUserInfo info:userList){
                            info.setFlg(1);
                        }
                    }
                    // The original JSON string goes to selectUserView, which rebuilds it as
                    // DxtDBUserInfo objects.
                    doSelectUser(sSelectData);
                }
            }
        }else{
            // Any other request code, including 0 from the template screen. Each extra is
            // optional, and only the keys present overwrite the current values.
            if (data != null) {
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
    }

    // Hands JSON to SelectUserView with a DxtDBUserInfo list type, so the selection holds the
    // subtype that sendCall casts to.
    private void doSelectUser(String selectJson) {
        Type type = new TypeToken<List<DxtDBUserInfo>>() {
        }.getType();
        selectUserView.onSelected(selectJson, type);
    }

    private void setView() {
        addmuban.setBackgroundDrawable(null);
    }

    /**
     * 选择预约时间
     */
    private void showSelectTime() {
        // The dialog reports a 1-based month, hence the minus 1 for the zero-based mMonth. No
        // past-time check is applied on this path.
        DialogSelectAllView selectAllView = new DialogSelectAllView(
                this, "选择预约时间", new DialogSelectAllView.Onselect() {

            @Override
            public void onselect(int year, int month, int day, int hour,
                                 int minute) {
                mYear = year;
                mMonth = month - 1;
                mDay = day;
                mHour = hour;
                mMinute = minute;
                updateDisplay();
            }
        });
        selectAllView.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_return) {
            finish();
        } else if (v.getId() == R.id.notify_add_date) {// 预约时间日期
            showSelectTime();
        } else if (v.getId() == R.id.notify_add_time) {// 预约时间时间

            showDialog(TIME_DIALOG_ID);

        } else if (v.getId() == R.id.btn_send) {
            // Closes the confirm dialog before validating and rebuilding the request.
            mDialog.dismiss();
            if (checkSend()) {
                sendCall();
            }

        } else if (v.getId() == R.id.tv_no) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        else if (v.getId() == R.id.addGXZD) { // 更新字典--隐藏和显示
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The first click hides the keyboard and the signature panel, highlights the button
            // and shows the field panel. The second click brings the keyboard back and hides the
            // field panels.
            if (isZDShow == false) {
                inputMethodManager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                addGXZD.setBackgroundResource(R.drawable.cbb_dxt_rb_select_bto);
                addmuban.setBackgroundDrawable(null);
                addGRQM.setBackgroundDrawable(null);
                ll_sign.setVisibility(View.GONE);
                ll_gxzl_new.setVisibility(View.VISIBLE);
                isZDShow = true;
            } else {
                inputMethodManager.showSoftInput(addGXZD,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                addGXZD.setBackgroundDrawable(null);
                ll_gxzd.setVisibility(View.GONE);
                ll_gxzl_new.setVisibility(View.GONE);
                isZDShow = false;
            }

        } else if (v.getId() == R.id.addmuban) { // 更新模版按钮
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            addGXZD.setBackgroundDrawable(null);
            addmuban.setBackgroundResource(R.drawable.cbb_dxt_rb_select_bto);
            addGRQM.setBackgroundDrawable(null);
            ll_gxzd.setVisibility(View.GONE);
            ll_gxzl_new.setVisibility(View.GONE);
            ll_sign.setVisibility(View.GONE);
            // The callback is registered before the template screen starts. Content chosen there
            // comes back through mbSetContent into setNoticeContent, and request code 0 routes any
            // result extras to the else branch of onActivityResult.
            MBApplation.getMBApplation(this).init(new MBInterface() {

                @Override
                public void mbSetContent(String content) {
                    setNoticeContent(content);
                }
            }, "短信模板");

            Intent itent = new Intent();
            itent.setClass(this, MBModleMainActivity.class);
            startActivityForResult(itent, 0);
        } else if (v.getId() == R.id.addGRQM) { // 个人签名
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Toggles the signature panel in the same way as the dictionary button, hiding the
            // other panels when opening.
            if (isQMShow == false) {
                inputMethodManager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                addGXZD.setBackgroundDrawable(null);
                addmuban.setBackgroundDrawable(null);
                addGRQM.setBackgroundResource(R.drawable.cbb_dxt_rb_select_bto);
                ll_sign.setVisibility(View.VISIBLE);
                ll_gxzd.setVisibility(View.GONE);
                ll_gxzl_new.setVisibility(View.GONE);
                isQMShow = true;
            } else {
                inputMethodManager.showSoftInput(addGRQM,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                addGRQM.setBackgroundDrawable(null);
                ll_sign.setVisibility(View.GONE);
                isQMShow = false;
            }
        } else if (v.getId() == R.id.rl_no_qm) {
            // Each signature row sets qianming and marks only its own icon: no signature gives 0,
            // name and department gives 3, name gives 1, department gives 2. showSign then
            // rewrites the text and the counter.
            qianming = 0;
            iv_select0.setImageResource(R.drawable.survey_select);
            iv_select1.setImageResource(R.drawable.survey_noselect);
            iv_select2.setImageResource(R.drawable.survey_noselect);
            iv_select3.setImageResource(R.drawable.survey_noselect);
            showSign(qianming);
        } else if (v.getId() == R.id.rl_qm_name_department) {
            qianming = 3;
            iv_select0.setImageResource(R.drawable.survey_noselect);
            iv_select1.setImageResource(R.drawable.survey_noselect);
            iv_select2.setImageResource(R.drawable.survey_noselect);
            iv_select3.setImageResource(R.drawable.survey_select);
            showSign(qianming);
        } else if (v.getId() == R.id.rl_qm_name) {
            qianming = 1;
            iv_select0.setImageResource(R.drawable.survey_noselect);
            iv_select1.setImageResource(R.drawable.survey_select);
            iv_select2.setImageResource(R.drawable.survey_noselect);
            iv_select3.setImageResource(R.drawable.survey_noselect);
            showSign(qianming);
        } else if (v.getId() == R.id.rl_qm_department) {
            qianming = 2;
            iv_select0.setImageResource(R.drawable.survey_noselect);
            iv_select1.setImageResource(R.drawable.survey_noselect);
            iv_select2.setImageResource(R.drawable.survey_select);
            iv_select3.setImageResource(R.drawable.survey_noselect);
            showSign(qianming);
        }
        else if (v.getId() == R.id.tv_yes) {
            // Serializes callInfo and callUserList, using a TypeToken so the generic list type is
            // kept. The request goes through resend or send depending on recallFlag, with
            // baseHanlder receiving the response.
            mDialog.dismiss();
            if (recallFlag) {
                Type meetingype = new TypeToken<List<CallUser>>() {
                }.getType();
                CallService.resend(this, baseHanlder, true,
                        user.getCompanyId(), String.valueOf(user.getUserId()),
                        gson.toJson(callInfo),
                        gson.toJson(callUserList, meetingype));
            } else {
                Type meetingype = new TypeToken<List<CallUser>>() {
                }.getType();
                CallService.send(this, baseHanlder, true,
                        user.getCompanyId(), String.valueOf(user.getUserId()),
                        gson.toJson(callInfo),
                        gson.toJson(callUserList, meetingype));
            }
        } else if (v.getId() == R.id.notify_add_content) {
                // Tapping the editor closes any open panel so the keyboard has room.
                packUp();
        }
    }

    /**
     * 收起下部分 编辑短信时
     */
    private void packUp() {
        // A simulated click on an open toggle takes its closing branch, which hides the panel,
        // clears the flag and reshows the keyboard.
        if (isZDShow && addGXZD != null) {
            addGXZD.performClick();
        }
        if (isQMShow && addGRQM != null) {
            addGRQM.performClick();
        }
    }
    // Turns the stored CallUser entries into DBUserInfo entries and passes them to the selector as
    // JSON. Integer.parseInt throws NumberFormatException for a non-numeric user id. setFlg after
    // add still applies, because the list holds the same object.
    private void SetReCallUser(CallInfo noticeInfo) {
        callUserList = noticeInfo.getUserList();
        List<DBUserInfo> reCallList = new ArrayList<DBUserInfo>();
        for (int i = 0; i < callUserList.size(); i++) {
            DBUserInfo recalldbuser = new DBUserInfo();
            CallUser calluser = callUserList.get(i);
            recalldbuser.setUserId(Integer.parseInt(calluser.getUserId()));
            recalldbuser.setUserName(calluser.getUserName());
            recalldbuser.setPhone(calluser.getPhone());
            recalldbuser.setTitle(calluser.getTitle());
            recalldbuser.setJob(calluser.getJob());
            recalldbuser.setGroupName(calluser.getGroupName());
            recalldbuser.setVNum(calluser.getVNum());//添加V网号
            recalldbuser.setEmail(calluser.getEmail()); //添加邮箱
            reCallList.add(recalldbuser);
            recalldbuser.setFlg(1);
        }
        doSelectUser(gson.toJson(reCallList));

    }

    // Both times are parsed in "yyyyMMdd HH:mm:ss", so now is cut to whole seconds. The method
    // returns true only when recalltime is strictly later. Text in any other shape throws a
    // ParseException to the caller.
    private boolean checkRecallTime(String recalltime) throws ParseException {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String date = dfs.format(new Date());

        Date begin = dfs.parse(recalltime);
        Date nowTime = dfs.parse(date);
        long between = (begin.getTime() - nowTime.getTime());// 得到两者的毫秒数
        Log.i("liuxiansong", "时间的判断nowTime====" + nowTime);
        Log.i("liuxiansong", "时间的判断begin====" + begin);
        Log.i("liuxiansong", "时间的判断====" + between);
        if (between > 0) {
            return true;
        } else {
            return false;
        }

    }

    private TextView tv_msg;
    // The counter shows content length plus signature length. With 20 characters and no signature
    // it shows "20字".
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int signnameLength = 0;
            if (signname != null && signname.length() > 0) {
                signnameLength = signname.length();
            }
            int count = s.length() + signnameLength;
            tv_counts.setText(count + "字");
        }

    };
    /**
     * 编辑内容焦点改变时
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        // Gaining focus closes any open panel, the same as tapping the editor.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                packUp();
            }
        }
    };

    // The dialog's own views reuse this activity's onClick, which tells them apart as tv_yes and
    // tv_no.
    private void initDialog() {
        mDialog = new Dialog(this, R.style.dialog_style);
        View dialogvView = getLayoutInflater().inflate(
                R.layout.pop_dialog_confirm, null);
        tv_msg = (TextView) dialogvView.findViewById(R.id.tv_msg);
        TextView tv_yes = (TextView) dialogvView.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialogvView.findViewById(R.id.tv_no);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        mDialog.setContentView(dialogvView);
        DialogSetAnimUtil dialogUntil = new DialogSetAnimUtil();
        dialogUntil.setDialogStyle(mDialog);
    }

    // Updates the message even when the dialog is already open, and shows it only if it is hidden.
    private void show(String msg) {
        tv_msg.setText(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    // While a finger is down on the editor, the grandparent is told not to intercept, so the
    // editor scrolls instead of the page. ACTION_UP releases this. Returning false lets the editor
    // handle the event normally.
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
        return false;
    }

    // Looks up a contact by phone and copies it through JSON into a DxtDBUserInfo. Returns null
    // when nothing is found or the lookup throws.
    @Override
    public SelectObjectInter getObjectByValue(Context context, String value) {
        Gson gson = new Gson();
        try {
            DBUserInfo userInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, value);
            if (userInfo != null) {
                return gson.fromJson(gson.toJson(userInfo),
                        DxtDBUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Marks the picked contact as checked in the contact database. An object that is not a
    // DBUserInfo fails the cast, leaves the variable null and returns early.
    @Override
    public void onSelected(Context context, SelectObjectInter selected) {
        try {
            DBUserInfo dbUserInfo = null;
            try{
                dbUserInfo = (DBUserInfo) selected;
            }catch (Exception e){
                e.printStackTrace();
            }
            if (dbUserInfo == null) {
                return;
            }
            dbUserInfo.setFlg(1);
            ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, dbUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Matches the typed value exactly against the phone number or the V网 short number. A failed
    // cast returns false.
    @Override
    public boolean isValueCompare(Context context, SelectObjectInter object, String value) {
        try {
            DBUserInfo dbUserInfo = (DBUserInfo) object;
            // 手机号
            if (dbUserInfo.getPhone() != null && dbUserInfo.getPhone().equals(value)) {
                return true;
            }
            // V网短号
            if (dbUserInfo.getVNum() != null && dbUserInfo.getVNum().equals(value)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // An empty DxtDBUserInfo, so any new selector entries have the subtype sendCall expects.
    @Override
    public SelectObjectInter getDefaultSelectObject(Context context) {
        return new DxtDBUserInfo();
    }

    // Flags every current selection as checked in the database by user id, then opens the contact
    // picker with the selection as JSON. The isShow flag prevents a second launch.
    @Override
    public void doSelect(Context context, List<SelectObjectInter> selected, DataCallBack callBack) {
        if(selected!=null){
            List<Integer> list = new ArrayList<Integer>();
            for(SelectObjectInter object:selected){
                DBUserInfo dbUserInfo = (DBUserInfo) object;
                dbUserInfo.setFlg(1);
                list.add(dbUserInfo.getUserId());
            }
            ContactCbbDBHelper.getSingle().setUsersChecked(this,list);
        }
        if (!isShow) {
            Intent it = new Intent();
            it.setClass(this,
                    SelectContactsTopActivity.class);
            it.putExtra("userlist", gson.toJson(selected));
            it.putExtra("showType", 101);
            it.putExtra("isShowHidden", true);
            startActivityForResult(
                    it, Const.startActivityForSelectUser);
            isShow = true;
        }
    }

    // getRecent, doSerch and delete do nothing and never invoke callBack, and getSerchAdapter
    // returns null.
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
}
