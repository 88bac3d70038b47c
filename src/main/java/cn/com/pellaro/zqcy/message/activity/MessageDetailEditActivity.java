/*
 * Lets the user pick messages from one SMS conversation, then delete or forward them. initControl
 * takes the message list from MessageDetailActivity and shows it through a MessageDetailAdapter,
 * and choose flags on the MsgInfo items record the picks. checked_Data is rebuilt from those flags
 * each time delete or forward is pressed. A confirmed delete goes to SmsContent, which removes the
 * whole thread when every message is picked, and the activity passes itself as the
 * MessageDeleteEvents listener. Those callbacks post messages 3, 4 and 5 to baseHanlder so
 * onHandleMessage can drive the progress panel, while message 0 on uiHandler keeps the delete and
 * select-all labels in step with the adapter's choose count.
 */
package cn.com.pellaro.zqcy.message.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.message.adapter.MessageDetailAdapter;
import cn.com.pellaro.zqcy.message.entity.DeleteHandler;
import cn.com.pellaro.zqcy.message.entity.MsgInfo;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.message.entity.SmsContent;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.custom.ConfirmationSureCancle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：短信会话界面进入后的编辑界面
 */
@SuppressLint("HandlerLeak")
public class MessageDetailEditActivity extends BaseActivity implements View.OnClickListener, SmsContent.MessageDeleteEvents
{
    private TextView btn_edit_all_detail, btn_name, btn_info, tv_deleteCount, progressText;
    private LinearLayout btn_back_edit;
    private Button bt_msg_delete_edit, bt_msg_zf_edit, bt_cancle;
    private ListView lv_msg_dialog_edit;
    private ConfirmationSureCancle confirmation;
    private MessageDetailAdapter adapter;
    /**
     * Items shown by the adapter; initControl replaces this empty list with the one from
     * MessageDetailActivity, so it is only a starting value.
     */
    private List<MsgInfo> list_Data = new ArrayList<MsgInfo>();;
    /**
     * The messages picked at the last delete or forward press; cleared and refilled from the
     * choose flags each time, then read by the confirm button and by message 5.
     */
    private List<MsgInfo> checked_Data = new ArrayList<MsgInfo>();;
    /**
     * Adapter's choose count as last read by the select-all button; onUIHandleMessage uses its own
     * local count instead.
     */
    private int chooseCount = 0;
    /**
     * Conversation id from the intent, used only to build the MsgThreadInfo when the whole thread
     * is deleted.
     */
    private int threadId;
    private View progressView;
    private ProgressBar progressBar;
    private TextView deleteCancle;
    /**
     * Handle returned by SmsContent for the running deletion, kept so the deleteCancle button can
     * cancel it; null until the first confirmed delete.
     */
    private DeleteHandler deleteHandler;
    // 是否删除了会话
    private boolean isDeleteThread = false;
    /**
     * Holds the one-element thread list when the whole conversation is deleted and null otherwise;
     * message 5 publishes it as a thread delete event.
     */
    private List<MsgThreadInfo> deletThreadList = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // initControl's findViewById lookups return null unless this layout is already set when
        // they run.
        setContentView(R.layout.activity_message_detail_edit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initControl()
    {
        // Bundle.getInt yields 0 if the extras hold no threadId key.
        threadId = getIntent().getExtras().getInt("threadId");
        initProgress();
        // 接受传递过来的list
        list_Data = MessageDetailActivity.getMessageDetailActivity().getList_Data();

        // 编辑界面的确认按钮监听
        confirmation = new ConfirmationSureCancle(this);
        // Picking every message turns the delete into a thread delete: with 5 shown and 5 checked
        // the sizes match and the thread goes; with 3 of 5 checked only those 3 are deleted.
        confirmation.setSureButtonOnClick(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                confirmation.dismiss();
                // 全部选中时删除整个会话，否则只删除选中的短信
                if (checked_Data.size() == list_Data.size())
                {
                    isDeleteThread = true;
                    List<MsgThreadInfo> msgThreadInfoList = new ArrayList<MsgThreadInfo>();
                    MsgThreadInfo deletThread = new MsgThreadInfo();
                    deletThread.setThread_id(threadId);
                    msgThreadInfoList.add(deletThread);
                    // Kept in the field so message 5 can publish the thread deletion once it
                    // finishes.
                    deletThreadList = msgThreadInfoList;
                    // The returned handler is stored so a later tap on deleteCancle can stop this
                    // run.
                    deleteHandler = SmsContent.getSingleTon(MessageDetailEditActivity.this).deleteMsgThread(MessageDetailEditActivity.this,
                            MessageDetailEditActivity.this, msgThreadInfoList);

                }
                else
                {
                    isDeleteThread = false;
                    deletThreadList = null;
                    deleteHandler = SmsContent.getSingleTon(MessageDetailEditActivity.this).deleteMsgList(MessageDetailEditActivity.this,
                            MessageDetailEditActivity.this, checked_Data);
                }

            }
        });

        btn_back_edit = (LinearLayout) findViewById(R.id.btn_back_edit);
        btn_edit_all_detail = (TextView) findViewById(R.id.btn_edit_all_detail);
        btn_name = (TextView) findViewById(R.id.btn_name);
        btn_info = (TextView) findViewById(R.id.btn_info);
        // 编辑界面的删除和转发按钮
        bt_msg_delete_edit = (Button) findViewById(R.id.bt_msg_delete_edit);
        bt_msg_zf_edit = (Button) findViewById(R.id.bt_msg_zf_edit);
        bt_cancle = (Button) findViewById(R.id.cancle);
        lv_msg_dialog_edit = (ListView) findViewById(R.id.lv_msg_dialog_edit);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String name = bundle.getString("name");
            String address = bundle.getString("address");
            // 当通讯录中找不到人
            if (name == null)
            {
                // A sender not in the contacts shows the address as the name.
                name = address;
            }
            btn_name.setText(name);
            // 号码与名称相同或号码为"null"时，btn_info隐藏
            if (address.equals(name) || "null".equals(address))
            {
                btn_info.setVisibility(View.GONE);
            }
            else
            {
                btn_info.setVisibility(View.VISIBLE);
                btn_info.setText(address);
            }
            // 设置成员名称
            if (name != null)
            {
            }
            else
            {
                name = address;

            }
            // 设置成员Id或电话号码
            btn_name.setText(name);
            if (address != null)
            {
                btn_info.setText(address);
            }
            // 当为多人的时候隐藏btn_info
            if (name == null || (name != null && name.equals(address)) || (name != null && name.contains(",")))
                btn_info.setVisibility(View.GONE);
        }
        // 控件监听
        btn_back_edit.setOnClickListener(this);
        btn_edit_all_detail.setOnClickListener(this);
        bt_msg_delete_edit.setOnClickListener(this);
        bt_msg_zf_edit.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);
        // ListView
        adapter = new MessageDetailAdapter(MessageDetailEditActivity.this, list_Data, 1, uiHandler);
        lv_msg_dialog_edit.setAdapter(adapter);
        // Scrolls to the last message in the list.
        lv_msg_dialog_edit.setSelection(list_Data.size() - 1);

    }

    private void initProgress()
    {
        progressView = findViewById(R.id.progressView);
        tv_deleteCount = (TextView) findViewById(R.id.tv_deleteCount);
        progressText = (TextView) findViewById(R.id.progressText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        deleteCancle = (TextView) findViewById(R.id.deleteCancle);
        deleteCancle.setOnClickListener(this);
    }

    /**
     * 控件监听处理
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.btn_edit_all_detail:
                // With 3 of 5 picked the counts differ, so all five are flagged and the label
                // becomes 取消; with 5 of 5 the flags are cleared and it reads 全选.
                chooseCount = adapter.getChooseCount();
                // 未全部选中时全选，否则取消全选
                if (chooseCount != list_Data.size())
                {
                    for (int i = 0; i < list_Data.size(); i++)
                    {
                        MsgInfo data = list_Data.get(i);
                        data.setFlagChoose(true);
                    }
                    btn_edit_all_detail.setText("取消");
                }
                else
                {
                    for (int i = 0; i < list_Data.size(); i++)
                    {
                        MsgInfo data = list_Data.get(i);
                        data.setFlagChoose(false);
                    }

                    btn_edit_all_detail.setText("全选");
                }
                // Message 0 then rewrites both labels from the adapter's count, including the
                // count in brackets after the delete text.
                uiHandler.sendEmptyMessage(0);
                adapter.notifyDataSetChanged();

                break;
            case R.id.btn_back_edit:
            case R.id.cancle:
                // Choose flags are cleared before finishing so none stay set on the items taken
                // from MessageDetailActivity.
                doBack();
                finish();
                break;
            case R.id.bt_msg_delete_edit:
                // 点击删除按钮弹出删除对话框
                checked_Data.clear();
                if (list_Data != null && list_Data.size() > 0)
                {

                    for (int i = 0; i < list_Data.size(); i++)
                    {
                        MsgInfo data = list_Data.get(i);
                        if (data.isFlagChoose())
                        {
                            checked_Data.add(data);
                        }
                    }

                    if (checked_Data.size() > 0)
                    {
                        confirmation.setPopupMessage(getResources().getString(R.string.message_delete_msg));
                        // The confirm label is given as an HTML font tag so the delete word is
                        // shown in red.
                        confirmation.setTrueButtonText("<font color='#ff0000'>" + getResources().getString(R.string.message_delete_yes) + "</font>");
                        confirmation.setCancleButtonText(getResources().getString(R.string.message_delete_no));
                        // Deletion starts only from the dialog's confirm button set up in
                        // initControl.
                        confirmation.defaultShow(bt_msg_delete_edit);
                    }
                    else
                    {
                        Toast.makeText(MessageDetailEditActivity.this, getResources().getString(R.string.message_delete_check), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(MessageDetailEditActivity.this, getResources().getString(R.string.message_no_msg_delete), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_msg_zf_edit:
                // 转发
                checked_Data.clear();
                if (list_Data != null && list_Data.size() > 0)
                {

                    for (int i = 0; i < list_Data.size(); i++)
                    {
                        MsgInfo data = list_Data.get(i);
                        if (data.isFlagChoose())
                        {
                            checked_Data.add(data);
                        }
                    }

                    if (checked_Data.size() > 0)
                    {
                        // Builds one text block: a type 1 message from Tom with body "hi" followed
                        // by another type with body "ok" gives "Tom说：\nhi\n我说：\nok\n"; the address
                        // stands in when the name is null or empty.
                        StringBuffer msg = new StringBuffer();
                        for (MsgInfo msgInfo : checked_Data)
                        {
                            if (msgInfo.getType() == 1)
                            {
                                if (msgInfo.getName() != null && !"".equals(msgInfo.getName()))
                                {
                                    msg.append(msgInfo.getName() + "说：\n");
                                }
                                else
                                {
                                    msg.append(msgInfo.getAddress() + "说：\n");
                                }
                            }
                            else
                            {
                                // Own messages that already start with 我说：\n are not prefixed
                                // again, so forwarding an earlier forward does not double the
                                // prefix; a null body gets the prefix alone.
                                if (msgInfo.getBody() == null || !msgInfo.getBody().startsWith("我说：\n"))
                                {
                                    msg.append("我说：\n");
                                }
                            }
                            if (msgInfo.getBody() != null)
                            {
                                msg.append(msgInfo.getBody() + "\n");
                            }
                        }
                        // The text travels as the msg string inside a Bundle stored under the data
                        // extra, so the receiving screen must read it through that nesting.
                        Intent intent_new = new Intent(MessageDetailEditActivity.this, MessageNewCActivity.class);
                        Bundle data = new Bundle();
                        data.putString("msg", msg.toString());
                        intent_new.putExtra("data", data);
                        startActivity(intent_new);
                    }
                    else
                    {
                        Toast.makeText(MessageDetailEditActivity.this, "请选择要转发的短信！", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(MessageDetailEditActivity.this, "没有要转发的短信！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.deleteCancle:
                // Before any delete has been confirmed deleteHandler is null, and the tap only
                // hides the panel.
                if (deleteHandler != null)
                {
                    deleteHandler.cancle();
                }
                if (progressView != null)
                {
                    progressView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUIHandleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // 显示通讯详情编辑界面顶部右上角全选和删除的button的文本
                int chooseCount = adapter.getChooseCount();
                if (chooseCount > 0)
                {
                    bt_msg_delete_edit.setText(getResources().getString(R.string.message_del) + "(" + chooseCount + ")");
                }
                else
                {
                    bt_msg_delete_edit.setText(getResources().getString(R.string.message_del));
                }
                // With 0 of 4 picked the delete button shows the plain text and select-all reads
                // 全选; with 4 of 4 it reads 取消 and (4) follows the delete text.
                if (chooseCount < adapter.getCount())
                {
                    btn_edit_all_detail.setText("全选");
                }
                else
                {
                    btn_edit_all_detail.setText("取消");
                }
                break;
        }
    }

    @Override
    protected void onHandleMessage(android.os.Message msg)
    {
        Bundle data = null;
        int countAll, successCount, errorCount;
        switch (msg.what)
        {
            case 3:
                data = msg.getData();
                countAll = data.getInt("countAll");
                // Message 3 opens the panel with an empty bar whose maximum is the total to
                // delete.
                progressView.setVisibility(View.VISIBLE);
                progressBar.setMax(countAll);
                progressBar.setProgress(0);
                progressText.setText("删除开始...");

                break;
            case 4:
                data = msg.getData();
                countAll = data.getInt("countAll");
                successCount = data.getInt("successCount");
                errorCount = data.getInt("errorCount");
                // Failed deletions advance the bar too: countAll 10, successCount 6 and errorCount
                // 1 give a bar at 7 and the text "7/10".
                progressBar.setProgress(successCount + errorCount);
                tv_deleteCount.setText((successCount + errorCount) + "/" + countAll);
                progressText.setText("正在删除...");
                break;
            case 5:
                data = msg.getData();
                countAll = data.getInt("countAll");
                successCount = data.getInt("successCount");
                errorCount = data.getInt("errorCount");
                // The maximum is set again from countAll so the bar reads full on completion.
                progressBar.setMax(countAll);
                progressBar.setProgress(countAll);
                progressText.setText("删除完成，其中成功 " + successCount + " 条，失败 " + errorCount + " 条");
                // The deleted items are removed from the shown list: the deletion leaves only those in
                // checked_Data (and in deletThreadList, so a thread it failed to delete stays shown).
                if (!isDeleteThread || deletThreadList.size() > 0)
                    list_Data.removeAll(checked_Data);
                adapter.notifyDataSetChanged();

                // A whole-thread delete leaves nothing to show, so the screen closes; otherwise it
                // stays open and repeats the summary text in a long toast.
                if (isDeleteThread)
                {
                    progressView.setVisibility(View.GONE);
                    // 有删除短信会话的通知监听
                    if (deletThreadList != null && deletThreadList.size() > 0)
                    {
                        SystemDbObservor.getSingleInstance().publishMessageThreadDeleteEvent(deletThreadList);
                    }
                    finish();
                }
                else
                {
                    // Listeners registered with SystemDbObservor are told which messages were
                    // deleted, using checked_Data as it stood for this run.
                    SystemDbObservor.getSingleInstance().publishMessageDeleteEvent(checked_Data);
                    progressView.setVisibility(View.GONE);
                    Toast.makeText(MessageDetailEditActivity.this, progressText.getText(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The back key clears the flags just as the back and cancel buttons do.
        doBack();
        super.onBackPressed();
    }

    /**
     * Clears the choose flag on every item in list_Data; checked_Data is left as it is.
     */
    private void doBack()
    {
        for (int i = 0; i < list_Data.size(); i++)
        {
            MsgInfo data = list_Data.get(i);
            data.setFlagChoose(false);
        }
    }

    @Override
    public void onMsgDeleteStart(int countAll)
    {
        // The callbacks only package their counts into a Bundle and post to baseHanlder; the views
        // are touched later in onHandleMessage on that handler's thread.
        Message message = baseHanlder.obtainMessage();
        message.what = 3;
        Bundle data = new Bundle();
        data.putInt("countAll", countAll);
        message.setData(data);
        baseHanlder.sendMessage(message);
    }

    @Override
    public void onMsgDeleteProgress(int countAll, int successCount, int errorCount)
    {
        Message message = baseHanlder.obtainMessage();
        message.what = 4;
        Bundle data = new Bundle();
        data.putInt("countAll", countAll);
        data.putInt("successCount", successCount);
        data.putInt("errorCount", errorCount);
        message.setData(data);
        baseHanlder.sendMessage(message);
    }

    @Override
    public void onMsgDeleteFinished(int countAll, int successCount, int failCount)
    {
        Message message = baseHanlder.obtainMessage();
        message.what = 5;
        Bundle data = new Bundle();
        data.putInt("countAll", countAll);
        data.putInt("successCount", successCount);
        // failCount is stored under the errorCount key that case 5 of onHandleMessage reads.
        data.putInt("errorCount", failCount);
        message.setData(data);
        baseHanlder.sendMessage(message);
        // Also refreshes the button labels via message 0, since deleted items change the adapter's
        // counts.
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Counts the deleteCancle label down once per second from 3, reposting itself on baseHanlder
     * until the count runs out, then restores the label and hides the panel.
     */
    class TimeBtnRunnable implements Runnable
    {
        int times = 3000;

        @Override
        public void run()
        {
            deleteCancle.setText(String.format(getResources().getString(R.string.close_btn), times / 1000));
            try
            {
                // The sleep runs on whichever thread calls run, so when posted to baseHanlder it
                // holds that thread for a second per tick.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            times -= 1000;
            // Starting at 3000 the label shows 3, 2, 1 and then 0; only when times falls to -1000
            // does the panel hide, about four seconds after the first run.
            if (times < 0)
            {
                deleteCancle.setText(getResources().getString(R.string.cancle));
                progressView.setVisibility(View.GONE);
            }
            else
            {
                baseHanlder.post(this);
            }
        }

    }

}
