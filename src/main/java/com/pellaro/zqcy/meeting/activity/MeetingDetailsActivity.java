/*
 * Shows one meeting's details and the actions its state allows. initControl reads the login user
 * and the "meetingId" extra and requests the meeting. successCallBack then matches each reply by
 * method name: for the meeting fetch it parses a Meeting with Gson, and showContent fills the
 * views and builds the state-specific action popup. Popup actions ask for confirmation first, then
 * either call CallService to start or cancel the meeting or open MeetingNewActivity with the
 * meeting as JSON. A successful start or cancel broadcasts the list-update action and closes the
 * screen, and any failure also closes it.
 */
package com.pellaro.zqcy.meeting.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView.OnConfirmListener;
import cn.com.pellaro.basestylelibrary.view.NoScrollListView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.adapter.UserAdapter;
import com.pellaro.zqcy.meeting.model.Meeting;
import com.pellaro.zqcy.meeting.model.MeetingUser;
import com.pellaro.zqcy.meeting.service.CallService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 会议详情
 */
public class MeetingDetailsActivity extends BaseActivity implements OnClickListener
{

    private TextView tv_openTime, tv_status, tv_startor, tv_meetingId, tv_notif, tv_remind, tv_buildTime, tv_attenderNum, tv_operate;
    private ImageView iv_more;
    private CbbUserInfo user;
    private Gson gson = new Gson();
    private PopupWindow pop_operate;
    private View pop_view = null;
    private NoScrollListView lv_attender;
    /**
     * Set only from the getMeetingById reply. The popup whose items lead to resend exists only
     * after showContent runs, so resend always sees a loaded meeting.
     */
    private Meeting meeting;
    private String meetingId;
    /**
     * Tracks whether the attendee list is expanded; rl_attender clicks flip it.
     */
    private boolean isShowList = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before the base onCreate runs, so it is already in place for whatever
        // the base class does during creation.
        setContentView(R.layout.activity_mobile_meeting_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl()
    {
        user = new CbbUserInfo();
        // The stored login info supplies the user and company ids for every request and the user
        // id for the permission check in showContent.
        user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
        meetingId = getIntent().getStringExtra("meetingId");
        // 调用服务获取会议信息
        CallService.getMeetingById(this, baseHanlder, true,user.getUserId(), user.getCompanyId(), meetingId);
        tv_openTime = (TextView) findViewById(R.id.tv_openTime);
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_startor = (TextView) findViewById(R.id.tv_startor);
        tv_meetingId = (TextView) findViewById(R.id.tv_meetingId);
        tv_notif = (TextView) findViewById(R.id.tv_notif);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_buildTime = (TextView) findViewById(R.id.tv_buildTime);
        tv_attenderNum = (TextView) findViewById(R.id.tv_attenderNum);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
        lv_attender = (NoScrollListView) findViewById(R.id.lv_attender);
        RelativeLayout rl_attender = (RelativeLayout) findViewById(R.id.rl_attender);

        rl_attender.setOnClickListener(this);
        tv_operate.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // pop_view is assigned only in showContent, after the meeting reply arrives, so this runs
        // only if it was already set; otherwise the popup is built at the end of showContent.
        if (pop_view != null)
        {
            pop_operate = makePopupWindow(pop_view);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Toggles the action popup under tv_operate; the button does nothing until a meeting has
        // been loaded and the popup exists.
        if (v.getId() == R.id.tv_operate)// 操作
        {
            if (pop_operate != null)
            {
                if (pop_operate.isShowing())
                {
                    pop_operate.dismiss();

                }
                else
                {
                    pop_operate.showAsDropDown(tv_operate, 3, 0);
                }
            }
        }
        else if (v.getId() == R.id.tv_immediately_send)// 立刻发起
        {
            if (pop_operate != null)
            {
                pop_operate.dismiss();
            }
            startMeeting();
        }
        else if (v.getId() == R.id.tv_cancle_meeting)// 取消会议
        {
            if (pop_operate != null)
            {
                pop_operate.dismiss();
            }
            cancel();
        }
        else if (v.getId() == R.id.tv_resend)// 重新发起
        {
            if (pop_operate != null)
            {
                pop_operate.dismiss();
            }
            resend();
        }
        else if (v.getId() == R.id.tv_delete)// 删除
        {

        }
        else if (v.getId() == R.id.rl_attender)// 显示参与人
        {
            // The list, arrow icon and divider line are switched together so they always match
            // isShowList.
            if (!isShowList)
            {
                isShowList = true;
                lv_attender.setVisibility(View.VISIBLE);
                iv_more.setImageResource(R.drawable.icon_blue_arrow_up);
                findViewById(R.id.v_attender_line).setVisibility(View.VISIBLE);
            }
            else
            {
                isShowList = false;
                lv_attender.setVisibility(View.GONE);
                iv_more.setImageResource(R.drawable.icon_blue_arrow_down);
                findViewById(R.id.v_attender_line).setVisibility(View.GONE);
            }
        }
        else if (v.getId() == R.id.btn_back)// 返回
        {
            doBack(true);
        }

    }

    /**
     * 重新发起
     */
    private void resend()
    {
        // On confirmation, passes the whole meeting as JSON under the "json" key to the
        // new-meeting screen, so the new meeting starts from the old one's data.
        new DialogConfirmView(this, "", "确定要重新发起吗？", true, new OnConfirmListener()
        {
            
            @Override
            public void OnConfirm()
            {
                String json = gson.toJson(meeting);
                Bundle args = new Bundle();
                args.putString("json", json);
                goToPage(MeetingNewActivity.class, args, true);
                
            }
        }).show();
    }
    /**
     * 发送刷新列表广播
     */
    private void sendMeetingListBroadCast(){
       
        // The action name comes from a resource, so only receivers registered for that same string
        // refresh.
        Intent intent = new Intent(getResources().getString(R.string.update_meeting_list_action));
        sendBroadcast(intent);
        
    }

    /**
     * 取消会议
     */
    private void cancel()
    {
        new DialogConfirmView(this, "", "确定要取消会议吗？", true, new OnConfirmListener()
        {

            @Override
            public void OnConfirm()
            {
                // The reply is handled in successCallBack's cancelMeeting branch, which broadcasts
                // the list refresh and closes the screen.
                CallService.cancelMeeting(MeetingDetailsActivity.this, baseHanlder, true,user.getUserId(), user.getCompanyId(), meetingId);

            }
        }).show();
        
    }

    /**
     * 立刻发起
     */
    private void startMeeting()
    {
        new DialogConfirmView(this, "", "确定要立即发起吗？", true, new OnConfirmListener()
        {

            @Override
            public void OnConfirm()
            {
                CallService.startMeeting(MeetingDetailsActivity.this, baseHanlder, true,user.getUserId(), user.getCompanyId(), meetingId);

            }
        }).show();
    }

    @Override
    public void successCallBack(String method, int status, String data)
    {

        // Status 102 shows a toast and closes the screen, and 100 is dispatched by method name.
        // Any other status is ignored.
        switch (status)
        {
            case 102:
                AlertUtil.showToast(this, "数据库操作异常");
                finish();
                break;
            case 100:
                if (method.equals(getResources().getString(R.string.getMeetingById)))
                {
                    meeting = gson.fromJson(data, Meeting.class);
                    showContent(meeting);
                }
                else if (method.equals(getResources().getString(R.string.startMeeting)))// 立即发起
                {
                    sendMeetingListBroadCast();
                    finish();
                }
                else if (method.equals(getResources().getString(R.string.cancelMeeting)))// 取消会议
                {
                    sendMeetingListBroadCast();
                    finish();
                }

                break;
        }

    }
    

    @Override
    public void failCallBack(String method, String error)
    {
        finish();
    }

    /**
     * 创建PopupWindow
     * 
     * @param view
     *            参数
     * @return 返回值
     */
    private PopupWindow makePopupWindow(View view)
    {
        PopupWindow pop = null;
        try
        {
            // Focusable, with a background drawable and outside touches enabled, so tapping
            // outside dismisses it. Any exception leaves pop null, which callers check for.
            pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            pop.setAnimationStyle(android.R.style.Animation_Dialog);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOutsideTouchable(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        return pop;

    }

    /**
     * 展示数据
     * 
     * @param meeting
     */
    private void showContent(Meeting meeting)
    {
        // Both dates arrive in the "yyyyMMdd HH:mm:ss" pattern. A value that does not parse leaves
        // its view unchanged and the rest of the screen still fills.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        SimpleDateFormat time_format = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        try
        {
            String time = time_format.format(format.parse(meeting.getMeetingOpenDate()));
            tv_openTime.setText(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Only the entry whose userId matches the logged-in user sets the operate button's
        // visibility: power 3 shows it, and any other power hides it. If the user is not among the
        // attendees, the layout's default stays.
        for (int i = 0; i < meeting.getMeetingUsers().size(); i++)
        {
            MeetingUser meetingUser = meeting.getMeetingUsers().get(i);
            if (meetingUser.getUserId().equals(user.getUserId() + ""))
            {
                if (meetingUser.getPower() == 3)
                {
                    tv_operate.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_operate.setVisibility(View.INVISIBLE);
                }
            }
        }
        int state = meeting.getState();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The state picks the popup layout, which action items get this activity as their click
        // listener, and the status text and colour.
        if (state == 1)
        {
            pop_view = inflater.inflate(R.layout.activity_mobile_meeting_detail_reserve_pop, null);
            TextView tv_immediately_send = (TextView) pop_view.findViewById(R.id.tv_immediately_send);
            tv_immediately_send.setOnClickListener(this);
            TextView tv_cancle_meeting = (TextView) pop_view.findViewById(R.id.tv_cancle_meeting);
            tv_cancle_meeting.setOnClickListener(this);
            tv_status.setTextColor(getResources().getColorStateList(R.color.blue_bg));
            tv_status.setText("未开始");
        }
        else if (state == 3)
        {
            Gson gson = new Gson();
            // A meeting in state 3 is handed as JSON to the monitoring screen and this screen
            // finishes. pop_view keeps its earlier value here.
            Intent service = new Intent(this, MobileMeetingMonitoringActivity.class);
            service.putExtra("meeting", gson.toJson(meeting));
            startActivity(service);
            finish();
            tv_status.setTextColor(getResources().getColorStateList(R.color.text_color_green_status));
            tv_status.setText("召开中");
        }
        else if (state == 2)
        {
            pop_view = inflater.inflate(R.layout.activity_mobile_meeting_detail_history_pop, null);
            TextView tv_resend = (TextView) pop_view.findViewById(R.id.tv_resend);
            tv_resend.setOnClickListener(this);
            tv_status.setTextColor(getResources().getColorStateList(R.color.text_color_orange));
            tv_status.setText("已完成");
        }
        else if (state == 4)
        {
            pop_view = inflater.inflate(R.layout.activity_mobile_meeting_detail_cancle_pop, null);
            TextView tv_resend = (TextView) pop_view.findViewById(R.id.tv_resend);
            tv_resend.setOnClickListener(this);
            TextView tv_delete = (TextView) pop_view.findViewById(R.id.tv_delete);
            tv_delete.setOnClickListener(this);
            tv_status.setTextColor(getResources().getColorStateList(R.color.text_color_gray_8));
            tv_status.setText("已取消");
        }

        // For a state other than 1, 2 or 4, pop_view still holds whatever it held before, which is
        // null on the first load.
        pop_operate = makePopupWindow(pop_view);

        // Looks up the master's id in the local contact database and shows the first match's name;
        // with no match the view keeps its layout text.
        List<DBUserInfo> search_user_info = ContactCbbDBHelper.getSingle().getUserInfoById(this, meeting.getMaster());
        if (search_user_info != null && search_user_info.size() > 0)
        {
            tv_startor.setText(search_user_info.get(0).getUserName());
        }
        tv_meetingId.setText(meeting.getMeetingPass() + "");
        if (meeting.getSendSms() == 1)
        {
            tv_notif.setText("是");
        }
        else
        {
            tv_notif.setText("否");
        }
        int time = meeting.getAlarmMinutes();
        // With sendAlarm 0 no reminder is shown. Otherwise alarmMinutes is wrapped in the reminder
        // text, so 15 yields "会前15分钟".
        if (meeting.getSendAlarm() == 0)
        {
            tv_remind.setText("不提醒");
        }
        else
        {
            String alarm_time = "会前" + time + "分钟";
            tv_remind.setText(alarm_time);
        }

        // The adapter also receives the meeting state, alongside the attendee list.
        UserAdapter user_adapter = new UserAdapter(this, meeting.getMeetingUsers(), meeting.getState());
        lv_attender.setAdapter(user_adapter);

        try
        {
            String time_build = time_format.format(format.parse(meeting.getBuildDate()));
            tv_buildTime.setText(time_build);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // The count shown is the attendee list size, so 5 users display "5人".
        tv_attenderNum.setText(meeting.getMeetingUsers().size() + "人");

    }

}
