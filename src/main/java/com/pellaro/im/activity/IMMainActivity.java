/*
 * Shows the signed-in user's chat sessions from the local database and lets the user open, pin,
 * unpin, delete and mark them read or unread, or create a group chat through a user picker and a
 * server call. When launched with the isForSelect extra, it becomes a picker that returns the
 * chosen chatId to the caller. List loads go through ChatQueryTask, which calls chatQueryBack;
 * that callback swaps in the new list and posts message 3 to the handler, which pushes the list
 * into the adapter. Unread counts reach the title the same way, through message 4. chatInfo,
 * userIds and newUserList carry state from one callback to a later one, and the broadcast
 * receivers are registered in onResume and removed in onPause.
 */
package com.pellaro.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;

import com.alibaba.fastjson.JSON;
import com.example.jpushreceiver.utils.NotificationUtil;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.widgets.DialogLoadingView;
import com.pellaro.im.ImApplation;
import com.pellaro.im.R;
import com.pellaro.im.ReceiveMessageService;
import com.pellaro.im.chatlist.adapter.ChatListAdapter;
import com.pellaro.im.chatlist.inter.EventCallBack;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.define.ImDefine;
import com.pellaro.im.define.MyConst;
import com.pellaro.im.exception.ChatNotFindException;
import com.pellaro.im.exception.IllegalOperation;
import com.pellaro.im.imagesync.ChatQueryTask;
import com.pellaro.im.imagesync.DbQueryCallBack;
import com.pellaro.im.imagesync.GetUnReadCountTask;
import com.pellaro.im.imagesync.ImageLoadTask;
import com.pellaro.im.imagesync.InitBaiduMapTask;
import com.pellaro.im.services.CallService;
import com.pellaro.im.utils.BitmapUtil;
import com.pellaro.im.utils.CreateDialog;
import com.pellaro.im.utils.FaceConversionUtil;
import com.pellaro.im.utils.GenerateChatRecord;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.im.utils.TimeUtils;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements EventCallBack so the adapter can route row actions back here, and DbQueryCallBack so
 * the query tasks can return results. Those results are handed to the handler rather than written
 * to the views directly.
 */
public class IMMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EventCallBack, DbQueryCallBack {
    private ImageView btn_new;

    private LinearLayout iv_back;

    private ListView lv_im_main;

    private DialogLoadingView progressDialog;

    private Context context;

    private List<Chat> chatlist;

    private ChatListAdapter chatlistAdapter;

    private TextView tv_biaoti;
    private CreateDialog createDialog;
    /**
     * Chat picked by the most recent long press; the dialog option handlers in onClick act on this
     * chat.
     */
    private Chat chatInfo;

    private DBManager dbmanager;

    /**
     * Comma-separated member ids built in onActivityResult; save splits it again to form the new
     * chat's user list.
     */
    private String userIds;
    /**
     * Users returned by the picker, kept until the server returns the new group id so pInvites can
     * write the invite records.
     */
    private List<ChatUser> newUserList;

    private LinearLayout ll_nonet;
    private TextView iv_null_im;

    /**
     * Preference key for a string of user ids, each prefixed by a comma, listing users who already
     * loaded their chat list from the server.
     */
    private final String historyLoginUserKey = "historyloginUser";

    /**
     * Rank passed to every database chat query here; the caller may override it through the
     * chatRank extra.
     */
    private int chatRank = ImDefine.IM_CHAT_RANK1;//消息分组
    private boolean isForSelect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. isChatRefresh is raised so the first list
        // refresh in the handler starts an ImageLoadTask for the avatars.
        setContentView(R.layout.im_activity_main);
        ImApplation.getSingleTon().isChatRefresh = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
        new InitBaiduMapTask().execute();
        clearPNG();
        // getData must run before the checks below so isForSelect and chatRank are known when the
        // back button, adapter mode and title are chosen.
        getData();
        context = this;
        progressDialog = new DialogLoadingView(context);
        chatlist = new ArrayList<Chat>();
        // dbmanager and context must both exist before UserIsLogin and the dialog listeners below,
        // which read them.
        dbmanager = DBManager.getDBManger(context);
        dbmanager.deleteChat(178166988);
        createDialog = new CreateDialog(this);
        createDialog.setOnClickListener(this);
        // A user found in the stored history only starts ReceiveMessageService. Otherwise the
        // loading dialog is shown and the server list is requested. successCallBack routes the
        // chat-list reply to createChat, which saves the chats and records this user so that later
        // starts take the first branch.
        if (UserIsLogin()) {//已经链接过通讯助理
            /*service链接通讯助理*/
            Intent startIntent = new Intent(context, ReceiveMessageService.class);
            context.startService(startIntent);
        } else {//首次链接通讯助理
            showDialog();
            CallService.getNoticeListPage(this, baseHanlder, false, ImApplation.getSingleTon().getLogUserID(this));
        }
        btn_new = (ImageView) findViewById(R.id.btn_new);
        tv_biaoti = (TextView) findViewById(R.id.tv_biaoti);
        tv_biaoti.setText(ImApplation.getSingleTon().getImTitle(context));

        lv_im_main = (ListView) findViewById(R.id.lv_im_main);
        ll_nonet = (LinearLayout) findViewById(R.id.ll_nonet);

        lv_im_main.setOnItemClickListener(this);
        lv_im_main.setOnItemLongClickListener(this);

        iv_null_im = (TextView) findViewById(R.id.iv_null_im);
        iv_back = (LinearLayout) findViewById(R.id.btn_fanhui);
        if (isForSelect || ImApplation.getSingleTon().isShowBackButton) {
            iv_back.setVisibility(View.VISIBLE);
        }
        iv_back.setOnClickListener(this);

        btn_new.setOnClickListener(this);
        chatlistAdapter = new ChatListAdapter(context, chatlist, this);
        //若是转发功能，不显示未读标识。
        chatlistAdapter.setWhere(isForSelect ? "isForSelect" : "");
        lv_im_main.setAdapter(chatlistAdapter);

        // In select mode the new button is hidden and tv_new is shown instead; onClick treats
        // tv_new like btn_new and opens the user picker.
        if (isForSelect) {
            btn_new.setVisibility(View.GONE);
            tv_biaoti.setText("发送给");
            showForSelect();
        }
        /**会话双击滚到顶部*/
        findViewById(R.id.rl_title).setOnTouchListener(new onDoubleClick());
        Log.i(tag, "initControl: end ：" + TimeUtils.getIntance().getCurrentTime());
    }

    /**
     * @Title: getData
     * @Description: 获取外部获取
     * @param:
     */
    private void getData() {
        // With no extras at all, isForSelect stays false and chatRank stays at its default rank.
        Bundle data = getIntent().getExtras();
        if (data != null && data.containsKey("isForSelect")) {//是否转发
            isForSelect = data.getBoolean("isForSelect", false);
        }
        if (data != null && data.containsKey("chatRank")) {//转发模块，默认 1
            chatRank = data.getInt("chatRank", ImDefine.IM_CHAT_RANK1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化表情集合
        FaceConversionUtil.getInstace().asynchronousFileText(getApplication());
        doRegisterSynchOperationReceiver();
        // Clears the pending notification with the "IM" tag, since the user is now looking at the
        // list.
        NotificationUtil.getSingleIntance().cancelNotifi("IM");
        // Reloads the list and the unread title on every resume, so changes made on other screens
        // show up when the user returns.
        chatQuery();
        getUnreadCountAndSetTitle();
        // Registered on every resume and unregistered in onPause. CONNECTIVITY_ACTION is a sticky
        // broadcast, so the current network state arrives as soon as the receiver is registered.
        doRegisterNetStateReceiver();
    }

    private void doRegisterNetStateReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The application-supplied refresh action is added only when it is non-empty; netRefresh
        // then re-queries the list when that action arrives.
        if (!StringUtils.isNullOrEmpty(ImApplation.getSingleTon().getRefreshChatReceiver())) {
            mFilter.addAction(ImApplation.getSingleTon().getRefreshChatReceiver());
        }
        registerReceiver(netRefresh, mFilter);
    }


    /**
     * 消息刷新广播注册
     */

    private void doRegisterSynchOperationReceiver() {
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("com.pellaro.im.synchOperating.action");
        // sendMessage broadcasts this same action, so read or unread changes made here reload the
        // list and title through chatRefresh while the screen is resumed.
        registerReceiver(chatRefresh, dynamic_filter);
    }

    /***
     * 会话同步广播
     */
    private BroadcastReceiver chatRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        /*线程中，进行查询list操作，并更新adapter中数据*/
            String action = intent.getAction();
            if (action.equals("com.pellaro.im.synchOperating.action")) {
                chatQuery();
                getUnreadCountAndSetTitle();
            }
        }
    };


    /**
     * 网络断开广播
     */
    private BroadcastReceiver netRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            /*网络状态变化*/
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // ll_nonet is the no-network banner; it is shown while there is no connected
                // active network.
                if (!isConnectNet()) {
                    ll_nonet.setVisibility(View.VISIBLE);
                } else {
                    ll_nonet.setVisibility(View.GONE);
                }
            } else if (action.equals(ImApplation.getSingleTon().getRefreshChatReceiver())) {
                chatQuery();
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Each unregister has its own try block, so a failure on the first does not skip the
        // second. Android throws IllegalArgumentException for a receiver that is not registered.
        try {
            unregisterReceiver(chatRefresh);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            unregisterReceiver(netRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // btn_new and tv_new start the picker with request code startActivityForSelectUser, and
        // the answer arrives in onActivityResult. The rl_* ids belong to createDialog, which uses
        // this activity as its listener, and they act on chatInfo.
        int i = v.getId();
        if (i == R.id.btn_new || i == R.id.tv_new) {/*新建 或者 确定*/
            ImApplation.getSingleTon().getImImpleObject(this).doSelectUser(this, MyConst.startActivityForSelectUser);
        } else if (i == R.id.btn_fanhui) {/*返回*/
            if (isForSelect) {/*转发界面点击，返回直接关闭*/
                finish();
            } else {
                ImApplation.getSingleTon().getImImpleObject(context).onImMainPageBack(context);
            }
        } else if (i == R.id.rl_unread) {/*修改状态*/
            // The label was chosen at long press: "标为未读" appears when the unread count was zero or
            // less, so tapping it marks the chat unread with count 1. The other label marks it
            // read. sendMessage then triggers the sync broadcast, which refreshes the list and
            // title.
            if (createDialog.getTvUnread().equals("标为未读")) {
                setUnRead(chatInfo, 1);
            } else {
                doRead(this, chatInfo);
            }
            sendMessage();
        } else if (i == R.id.rl_top) {
            setTop(chatInfo);
        } else if (i == R.id.rl_del) {
            deleteChat(chatInfo);
        } else if (i == R.id.rl_cancle_top) {
            cancleTop(chatInfo);
        } else if (i == R.id.rl_cancle) {
            createDialog.dismiss();
        }
    }

    /**
     * 标为未读
     *
     * @param chat
     */
    private void setUnRead(Chat chat, int unReadCount) {
        try {
            chat.setUnreadNum(unReadCount);
            dbmanager.upChatUnread(chat.getChatId());
            chatlistAdapter.notifyDataSetChanged();
            createDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标为已读
     *
     * @param chat
     */
    private void setRead(Chat chat) {
        try {
            chat.setUnreadNum(0);
            dbmanager.upIsRsead(chat.getChatId());
            chatlistAdapter.notifyDataSetChanged();
            createDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消除置顶
     *
     * @param chat
     */
    private void cancleTop(Chat chat) {
        try {
            chat.setIsTop(0);
            dbmanager.upChatTop(chat);
            createDialog.dismiss();
            chatQuery();
            Toast.makeText(context, "已取消置顶", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 置顶
     *
     * @param chat
     */
    private void setTop(Chat chat) {
        // Pins the chat in memory and in the database, then reloads the list through chatQuery as
        // cancleTop does.
        try {
            chat.setIsTop(1);
            dbmanager.upChatTop(chat);
            createDialog.dismiss();
            chatQuery();
            Toast.makeText(context, "已置顶", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定会话,真实删除该会话的所有record ，只是逻辑删除会话
     *
     * @param chat
     */
    private void deleteChat(Chat chat) {
        // clean runs before upIsDelete. An exception in either step skips the dialog dismiss and
        // the reload.
        try {
            dbmanager.clean(chat);
            dbmanager.upIsDelete(chat, 1);
            createDialog.dismiss();
            chatQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled only for the picker request code. An empty selection does nothing,
        // and a single selection equal to the user's own id is rejected with a toast.
        if (MyConst.startActivityForSelectUser == requestCode) {/*新建群聊返回参数判断*/
            newUserList = ImApplation.getSingleTon().getImImpleObject(this).doSelectedUser(requestCode, resultCode, data);
            if (newUserList.size() > 0) {
				/*如果选择只有一个用户，就是自己不能建群*/
                if (newUserList.size() == 1 && ImApplation.getSingleTon().getLogUserID(this) == newUserList.get(0).getUserId()) {
                    Toast.makeText(this, "不能只添加自己", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    // Own id goes first, then each selected id other than one's own. Example: own
                    // 5, picks [5, 8, 9] gives "5,8,9". If one's own id is last, a trailing comma
                    // stays, as in picks [8, 5] giving "5,8,", and split in save drops the empty
                    // tail.
                    StringBuffer userIds = new StringBuffer();
					/*首先将自己add进去*/
                    userIds.append(ImApplation.getSingleTon().getLogUserID(this)).append(",");
                    for (int i = 0; i < newUserList.size(); i++) {
						/*由于刚才的selectuserlist只去已选的entity对象，没有取userid数字*/
                        if (ImApplation.getSingleTon().getLogUserID(this) != newUserList.get(i).getUserId()) {
                            if (i < newUserList.size() - 1) {
                                userIds.append(newUserList.get(i).getUserId()).append(",");
                            } else {
                                userIds.append(newUserList.get(i).getUserId());
                            }
                        }
                    }
                    this.userIds = userIds.toString();
                    // The reply goes to successCallBack, which reads groupId from the data and
                    // calls newChat.
                    CallService.synchChatGroup(this, this.baseHanlder, true, this.userIds, ImApplation.getSingleTon().getLogUserID(this));
                }
            }
        }
    }

    @Override
    public void successCallBack(String method, int status, String data) {
        // Status 100 means success. Any other code is turned into a toast text by doShow(int), and
        // codes it does not know give an empty text.
        if (status != 100) {
            Toast.makeText(this, doShow(status), Toast.LENGTH_SHORT).show();
        } else {/*接口调用成功*/

            if (method.equals(getResources().getString(R.string.im_synchChatGroup))) {//创建群组或同步群组
                String chatId = null;
                try {
                    // If parsing throws or groupId is missing or empty, chatId stays null and the
                    // creation-failed toast is shown instead of newChat.
                    Map<String, String> parseData = StringUtils.parseData(data);
                    if (null != parseData && parseData.containsKey("groupId")) {
                        chatId = parseData.get("groupId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == chatId || "".equals(chatId)) {
                    Log.e("gych", "新建聊天群组成功，但是返回聊天id为null 或者 空！");
                    Toast.makeText(this, "创建群组失败！", Toast.LENGTH_LONG).show();
                } else {
                    newChat(chatId);
                }

            } else if (method.equals(getResources().getString(R.string.im_getChatListPage))) {//获取群组聊天记录
                createChat(data);
            }
        }
    }

    /**
     * Logs the meaning of each status code; on 100 the json string must be a numeric chat id, or
     * Integer.parseInt throws before DBHelper is reached.
     */
    public void doShow(int status, String json) {
        if (status == 101) {
            Log.e("Test", "输入参数不正确！");

        } else if (status == 102) {
            Log.e("Test", "没有操作权限！");

        } else if (status == 103) {
            Log.e("Test", "服务异常，设置失败！");

        } else if (status == 100) {
            Log.e("Test", "获取数据成功！");
            DBHelper(Integer.parseInt(json));
        }

    }

    /**
     * Saves on a new thread and reports through the handler. A new Message has what 0, so success
     * lands in case 0 and refreshes the adapter; any exception sends 1, which only logs.
     */
    public void DBHelper(final int chatId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Chat chat = save(chatId);
                    Message message = new Message();
                    message.obj = chat;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
        thread.start();
    }

    /**
     * userIds must already be set by onActivityResult. The creation and last times are both now,
     * formatted as yyyy-MM-dd HH:mm:ss, and the group type is 1. Arrays.asList gives a fixed-size
     * list view of the split ids.
     */
    public Chat save(int chatId) {
        Chat chat = new Chat();
        chat.setChatId(chatId);
        chat.setChatAdminId(ImApplation.getSingleTon().getLogUserID(this));
        String[] strs = userIds.split(",");

        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(time);
        String t1 = format.format(d1);

        chat.setChatCreateTime(t1);
        chat.setTheLastTime(t1);
        chat.setChatGroupType(1);
        List<String> ids = Arrays.asList(strs);
        chat.setUserIdList(ids);
        dbmanager.saveChat(chat);
        return chat;
    }

    /**
     * Maps codes 101, 102 and 103 to user-facing texts; any other code returns "".
     */
    public String doShow(int status) {
        String prompt = "";
        if (status == 101) {
            prompt = "输入参数不正确！";
        } else if (status == 102) {
            prompt = "没有操作权限！";
        } else if (status == 103) {
            prompt = "服务异常，设置失败！";
        }
        return prompt;
    }

    @Override
    public void failCallBack(String method, String error) {
        // Closes the loading dialog so a failed request does not leave the screen blocked.
        dismissDialog();
        Toast.makeText(this, "服务器异常", 2 * 1000).show();
    }

    public void hideNull() {
        // The empty placeholder appears only when loading has finished and the adapter has no
        // rows, so an empty list does not flash it while a query is still running.
        if (!progressDialog.isShowing() && chatlistAdapter.getCount() == 0) {
            iv_null_im.setVisibility(View.VISIBLE);
        } else {
            iv_null_im.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Hides the row's unread badge at once, before the database changes. Only group types
            // 1 and 2 react; in select mode the row opens the forward confirmation instead of the
            // chat.
            TextView tv_unread = (TextView) view.findViewById(R.id.tv_unread);
            tv_unread.setVisibility(View.GONE);
            Chat chatInfo = chatlist.get(position);
            if (ChatGroupType.CHAT_GROUPTYPE_1.getValue() == chatInfo.getChatGroupType() || ChatGroupType.CHAT_GROUPTYPE_2.getValue() == chatInfo.getChatGroupType()) {
                if (!isForSelect) {//主动点击时候打开聊天界面
                    openChatPage(chatInfo);
                } else {//转发至其他列表 选择时候
                    openForwardPage(chatInfo, view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开会话界面
     */
    private void openChatPage(Chat chatInfo) {
        try {
            // The chat id is passed as a string in the inherited putData bundle, and goToPage
            // opens the chat screen with it.
            putData.putString("chatId", "" + chatInfo.getChatId());
            goToPage(ImPersonalDialogActivity.class, putData, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送会话同步广播
     */
    private void sendMessage() {
        Intent intent = new Intent();
        intent.setAction("com.pellaro.im.synchOperating.action");
        context.sendBroadcast(intent);
    }

    /**
     * 转发至其他会话列表，转发选择点击事件
     */
    private void openForwardPage(final Chat chatInfo, View itemView) {
        // Builds a confirmation dialog that copies the row's name, its member count (shown only
        // when the list is non-empty) and the drawable of the row's head image. Confirming returns
        // chatId with RESULT_OK and finishes; cancelling only closes the dialog.
        final Dialog newdialog = new Dialog(this, R.style.dialog_style);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.activity_im_dialog_forward_toother_pop, null);
        //会话头像
        ImageView iv_head_icon = (ImageView) layout1.findViewById(R.id.iv_head_icon);
        //会话名字
        TextView tv_name = (TextView) layout1.findViewById(R.id.tv_name);
        //会话人数
        TextView tv_count = (TextView) layout1.findViewById(R.id.tv_count);
        //父View，为了拿出来设置子控件
        ImageView head_icon = (ImageView) itemView.findViewById(R.id.iv_head_icon);

        try {
            //设置会话人数
            if (null != chatInfo.getUserIdList() && chatInfo.getUserIdList().size() > 0) {
                tv_count.setText("(" + (null == chatInfo.getUserIdList() ? "" : chatInfo.getUserIdList().size()) + ")");
            }
            //设置会话头像
            iv_head_icon.setBackgroundDrawable(head_icon.getDrawable());
            //设置会话名字
            tv_name.setText(chatInfo.getChatName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView tv_no = ((TextView) layout1.findViewById(R.id.tv_no));
        /*取消按钮*/
        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newdialog.dismiss();
            }
        });

        TextView tv_yes = ((TextView) layout1.findViewById(R.id.tv_yes));
		/*确定按钮*/
        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newdialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("chatId", chatInfo.getChatId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        newdialog.setContentView(layout1);
        new DialogSetAnimUtil().setDialogStyle(newdialog);
        newdialog.show();
    }

    public void createChat(String data) {
        try {
            // Parses the server JSON into chats and appends the module entries. All of them are
            // saved, then chatlist is reloaded from the database for chatRank instead of using the
            // parsed list directly. If parsing or saving throws, every later step is skipped,
            // including dismissing the loading dialog and starting the service.
            List<Chat> chatbean = JSON.parseArray(data, Chat.class);
            addModule(chatbean);
            dbmanager.saveChat(chatbean);
            chatlist.clear();
            chatlist.addAll(dbmanager.Chatquery(this, "Chat", chatRank));
            // Records this user in the history string, so UserIsLogin returns true on later
            // starts.
            saveLoginUser();
            new ImageLoadTask(chatlistAdapter, context).execute();
            dismissDialog();
            chatlistAdapter.notifyDataSetInvalidated();
            hideNull();
            Log.i(tag, "createChat 检查未接消息...");

			/*创建启动service链接通讯助理*/
            Intent startIntent = new Intent(context, ReceiveMessageService.class);
            context.startService(startIntent);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "创建群组失败！");
        }
    }

    /**
     * The loading dialog is shown only when the adapter is missing or empty, so refreshing a list
     * that already has rows stays silent. The task reports back through chatQueryBack.
     */
    public synchronized void chatQuery() {
        if (null == chatlistAdapter || chatlistAdapter.getCount() == 0) {
            if (null != progressDialog && !progressDialog.isShowing()) {
                showDialog();
            }
        }
        new ChatQueryTask(this, dbmanager, isForSelect, chatRank, this).execute();
    }

    public void newChat(String chatId) {
        // The server id must be numeric, or parseInt throws out of this method. The new chat is
        // saved and its invite records written before isChatRefresh is raised, so the next list
        // refresh reloads the avatars.
        Chat chat = save(Integer.parseInt(chatId));
        pInvites(newUserList, Integer.parseInt(chatId));
        ImApplation.getSingleTon().isChatRefresh = true;//开启刷新头像标志位
        // In select mode the new chat becomes the picked result right away; otherwise the user
        // moves on to naming it.
        if (isForSelect) {/*选择群组时新建，直接刷返回*/
            Intent intent = new Intent();
            intent.putExtra("chatId", chat.getChatId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {//新建聊天会话之后，进入修改会话名称界面
            addChatName(chat);
        }
    }

    /**
     * 将Chat传入下个页面，让其设置
     * @param chat
     */
    private void addChatName(Chat chat){
        // The chat is passed as a Serializable extra so the naming screen receives the whole
        // object.
        Intent i = new Intent(this,ImGroupDialogFixNameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chat",chat);
        i.putExtras(bundle);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Outside select mode, the first press records touchTime and shows a toast. A second press
        // within the inherited waitTime after it exits through BaseActivityManager.exit.
        if(isForSelect){
            finish();
        }else{
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                AlertUtil.showToast(this, "再按一次退出");
                touchTime = currentTime;
            } else {
                BaseActivityManager.exit(this);
            }
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Always returns true, so a long press never also fires the item click. In select mode,
        // and for group types other than 1 and 2, no menu is shown.
        chatInfo = chatlist.get(position);
        if (isForSelect || (ChatGroupType.CHAT_GROUPTYPE_1.getValue() != chatInfo.getChatGroupType() && ChatGroupType.CHAT_GROUPTYPE_2.getValue() != chatInfo.getChatGroupType())) {
            return true;
        } else {
            // The option index passed to goneVIew depends on isTop, and index 3 is passed in every
            // case.
            if (chatInfo.getIsTop() == 1) {
                createDialog.goneVIew(0);
            } else {
                createDialog.goneVIew(1);
            }
            createDialog.goneVIew(3);
            if (chatInfo.getUnreadNum() <= 0) {//未读数量小于等于时候，文字为标为未读
                createDialog.setTvUnread("标为未读");
            } else {
                createDialog.setTvUnread("标为已读");
            }
            createDialog.setTitleName(chatInfo.getChatName());
            createDialog.show();
            return true;
        }

    }

    /**
     * Unlike dismissDialog, this has no null check; initControl creates progressDialog before its
     * first call.
     */
    public void showDialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * A Handler built with no Looper uses the creating thread's queue, here the UI thread. Codes:
     * 0 from DBHelper success, 1 a database failure, 2 a full refresh that also starts the
     * service, 3 a list from chatQueryBack, and 4 an unread count for the title.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Case 0 clears isChatRefresh after starting one ImageLoadTask, so avatars
                    // load once per raise of the flag.
                    if (chatlistAdapter.getCount() > 0 && ImApplation.getSingleTon().isChatRefresh) {
                        //如果list中有数据
                        ImApplation.getSingleTon().isChatRefresh = false;//停止加载头像标志位
                        new ImageLoadTask(chatlistAdapter, context).execute();
                    }
                    chatlistAdapter.notifyDataSetChanged();
                    hideNull();
                    break;
                case 1:
                    Log.e(tag, "数据库操作失败！");
                    break;
                case 2:
                    if (chatlistAdapter.getCount() > 0 && ImApplation.getSingleTon().isChatRefresh) {
                        //如果list中有数据
                        ImApplation.getSingleTon().isChatRefresh = false;//停止加载头像标志位
                        new ImageLoadTask(chatlistAdapter, context).execute();
                    }

                    dismissDialog();
                    chatlistAdapter.notifyDataSetInvalidated();
                    hideNull();

                    Log.i(tag, "handler 2 检查未接消息...");

                /*启动service链接通讯助理*/
                    Intent startIntent = new Intent(context, ReceiveMessageService.class);
                    context.startService(startIntent);

                    break;
                case 3:
                    try {
                        // Unlike cases 0 and 2, this branch leaves isChatRefresh set, so each list
                        // load while the flag stays true starts another ImageLoadTask.
                        chatlistAdapter.setData(chatlist);
                        chatlistAdapter.notifyDataSetInvalidated();
                        hideNull();
                        dismissDialog();
                        if (chatlistAdapter.getCount() > 0 && ImApplation.getSingleTon().isChatRefresh) {
                            //如果list中有数据
                            new ImageLoadTask(chatlistAdapter, context).execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    doSetTitle(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onHandleMessage(android.os.Message msg) {

    }

    /**
     * 判断是否连网
     *
     * @return
     */
    private boolean isConnectNet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_info = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected, the same as a network that is present but
        // not connected.
        return active_info != null && active_info.isConnected();
    }

    public void pInvites(List<ChatUser> users, int chatID) {
        int logUserID = ImApplation.getSingleTon().getLogUserID(this);
        StringBuffer userString = new StringBuffer();
        StringBuffer noLoginString = new StringBuffer();
        StringBuffer user = new StringBuffer();
        // The user's own id is skipped. Names are joined with "、". Members whose isLogined is 0
        // are also collected by name, and their phones with a trailing comma. Example: X logged in
        // and Y not, with phone p, gives "X、Y", then "Y" and "p,".
        for (int i = 0; i < users.size(); i++) {
            ChatUser chatuser = users.get(i);
            ChatUser dbUserByUserId2 = ImApplation.getSingleTon().getChatUser(this, chatuser.getUserId() + "");
            if (chatuser.getUserId() != logUserID) {
                userString.append(dbUserByUserId2.getUsername()).append("、");
                if (dbUserByUserId2.getIsLogined() == 0) {
                    noLoginString.append(dbUserByUserId2.getUsername()).append("、");
                    user.append(dbUserByUserId2.getPhone()).append(",");
                }
            }
        }
        String content = userString.toString();
        if (content.endsWith("、")) {
            content = content.substring(0, content.lastIndexOf("、"));
        }
        ChatRecord chatRecord = GenerateChatRecord.createMyInviteDM(content);
        chatRecord.setMessageType(1);
        // The table name comes from the format pattern filled with the chat id and the user's own
        // id.
        String table = dbmanager.getTable("Chatrecord_%s_%s", chatID, ImApplation.getSingleTon().getLogUserID(this));
        dbmanager.saveChatRecord(chatRecord, table);
        // The same ChatRecord object is reused with new content and saved a second time, but only
        // when at least one member has never logged in.
        if (noLoginString.length() > 0) {
            String noLogin = noLoginString.toString();
            noLogin = noLogin.substring(0, noLogin.length() - 1);
            chatRecord.setContent(String.format("%s未登陆过通讯助理 , 是否要给他发送推荐短信", noLogin) + ":" + user.toString());
            dbmanager.saveChatRecord(chatRecord, table);
        }
    }

    /**
     * 添加常用 功能
     *
     * @param chatbean
     */
    private void addModule(List<Chat> chatbean) {
        List<Chat> moduleTypeList = ImApplation.getSingleTon().getModuleTypeList(this);
        // A null module list is skipped. Otherwise its entries are saved and listed together with
        // the server's chats.
        if (moduleTypeList != null) {
            chatbean.addAll(moduleTypeList);
        }

    }

    @Override
    public void doDelete(Context context, Chat chat) throws ChatNotFindException, IllegalOperation {
        // The chat is looked up by its id as a string. A missing row throws ChatNotFindException,
        // and group types other than 1 and 2 throw IllegalOperation. The deletion then uses the
        // passed object, not the fetched one.
        Chat tempChat = dbmanager.getChatById(chat.getChatId() + "");
        if (tempChat == null) {
            throw new ChatNotFindException();
        }
        if (ChatGroupType.CHAT_GROUPTYPE_1.getValue() != tempChat.getChatGroupType() && ChatGroupType.CHAT_GROUPTYPE_2.getValue() != tempChat.getChatGroupType()) {
            throw new IllegalOperation("非法操作，无权处理该回话Id的会话！");
        }
        deleteChat(chat);
    }

    @Override
    public void doSetTop(Context context, Chat chat) {
        setTop(chat);
    }

    @Override
    public void doCancleTop(Context context, Chat chat) {
        cancleTop(chat);
    }

    @Override
    public void doRead(Context context, Chat chat) {
        setRead(chat);
    }

    @Override
    public void doUnRead(Context context, Chat chat, int unReadCount) {
        setUnRead(chat, unReadCount);
    }

    @Override
    public void doSelected(Context context, Chat chat) {

    }

    @Override
    public void doDoubleClicked(Context context, Chat chat) {
        /*双击事件*/

    }

    @Override
    public void doClicked(Context context, Chat chat, View itemView) {
	/*单击事件*/
        if (!isForSelect) {//主动点击时候打开聊天界面
            if (chat.getChatGroupType() == 4 && 10987522 == ImApplation.getSingleTon().getLogUserID(context)) {
                Intent intent = new Intent(context, ManagerFirstActivity.class);
                startActivity(intent);
            } else {
                openChatPage(chat);
            }
        } else {//转发至其他列表 选择时候
            openForwardPage(chat, itemView);
        }
    }

    @Override
    public void doLeftSlide(Context context, Chat chat) {

    }

    @Override
    public void doRightSlide(Context context, Chat chat) {

    }

    @Override
    public void doOther(Context context, Chat chat, Object... objects) {

    }

    @Override
    public void doOpenChat(Context context, Chat chat) throws ChatNotFindException, IllegalOperation {
        // Applies the same existence and group-type checks as doDelete before opening the chat
        // page.
        Chat tempChat = dbmanager.getChatById(chat.getChatId() + "");
        if (tempChat == null) {
            throw new ChatNotFindException();
        }
        if (ChatGroupType.CHAT_GROUPTYPE_1.getValue() != tempChat.getChatGroupType() && ChatGroupType.CHAT_GROUPTYPE_2.getValue() != tempChat.getChatGroupType()) {
            throw new IllegalOperation("非法操作，无权处理该会话Id的会话！");
        }
        openChatPage(chat);
    }

    @Override
    public List<Chat> getChatListByChatRank(Context context, int chatRank) throws IllegalOperation {
        // Any rank other than the default is read straight from the database on the calling
        // thread.
        if (ImDefine.IM_CHAT_RANK1 == chatRank) {//IM默认群组，无法获取
            throw new IllegalOperation("无权获得IM默认群组！");
        }
        return dbmanager.Chatquery(this, "Chat", chatRank);
    }

    /**
     * 判断用户是否已经历史登录过
     *
     * @return
     */
    public boolean UserIsLogin() {
        boolean userisLogin = false;
        try {
            // Reads context, so it must run after initControl assigns it.
            String historyLoginUser = PreferencesUtil.getPreferenceData(context, historyLoginUserKey, "");
            // saveLoginUser appends ",id" on each call, for example "" then ",5" then ",5,8". This
            // check looks for the id as a whole comma-separated entry in that string. Any exception
            // counts as not logged in.
            if (!"".equals(historyLoginUser) && -1 != (historyLoginUser + ",").indexOf("," + ImApplation.getSingleTon().getLogUserID(this) + ",")) {
                userisLogin = true;
            }
        } catch (Exception e) {
        }
        return userisLogin;
    }

    /**
     * 缓存已登陆用户Id
     */
    public void saveLoginUser() {
        try {
            // Appends without looking for an existing entry; a repeated id does not change the
            // result of UserIsLogin.
            String historyLoginUser = PreferencesUtil.getPreferenceData(context, historyLoginUserKey, "");
            PreferencesUtil.setPreferenceData(context, historyLoginUserKey, historyLoginUser + "," + ImApplation.getSingleTon().getLogUserID(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空已缓存头像
     */
    public void clearPNG() {
        // Deletes the cached head images on a background thread each time the screen is built; the
        // avatars are loaded again by ImageLoadTask once the list arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtil.clearHeadFile();
            }
        }).start();
    }

    /**
     * 获取未读数量并且设置标题
     */
    private void getUnreadCountAndSetTitle() {
        // The count comes back through getUnreadCountBack as message 4.
        new GetUnReadCountTask(this, this).execute();
    }

    /**
     * 设置Title
     *
     * @param msg
     */
    private void doSetTitle(android.os.Message msg) {
        try {
            if (!isForSelect) {
                String title = ImApplation.getSingleTon().getImTitle(context);
                // Example: title "X" with a count of 3 shows "X(3)"; a count of 0 leaves "X". In
                // select mode the "发送给" title is kept.
                if (msg.arg1 > 0) {
                    title = title + "(" + msg.arg1 + ")";
                }
                tv_biaoti.setText(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showForSelect() {
        // Shows tv_new, wires it to onClick, and shows the tv_zuijin label; both are used only in
        // select mode.
        TextView tvNew = (TextView) findViewById(R.id.tv_new);
        TextView zuijin = (TextView) findViewById(R.id.tv_zuijin);
        tvNew.setVisibility(View.VISIBLE);
        tvNew.setOnClickListener(this);
        zuijin.setVisibility(View.VISIBLE);
    }

    @Override
    public void chatQueryBack(final List<Chat> chatlist) {
        // Replaces the field with the task's list, so row clicks index into it. Case 3 then gives
        // the same list to the adapter.
        this.chatlist = chatlist;
        handler.sendEmptyMessage(3);
    }

    @Override
    public void getUnreadCountBack(int count) {
        // Passes the count in arg1 so doSetTitle can read it on the handler's thread.
        android.os.Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.arg1 = count;
        handler.sendMessage(msg);
    }


    /**
     * Counts ACTION_DOWN events on the title bar. On every second press the counter resets, and
     * the list scrolls to the top only if the gap was under 1000 ms. Example: presses at t and
     * t+600 scroll; presses at t and t+1500 do not, and the next press starts a new pair.
     */
    class onDoubleClick implements View.OnTouchListener {
        int count = 0;
        int firClick = 0;
        int secClick = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    // The int cast wraps the millisecond clock, but subtracting two wrapped values
                    // still yields the true gap for short intervals.
                    firClick = (int) System.currentTimeMillis();

                } else if (count == 2) {
                    secClick = (int) System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        //双击事件
                        System.out.println("双击了");
                        lv_im_main.post(new Runnable() {
                            @Override
                            public void run() {
                                lv_im_main.smoothScrollToPosition(0);
                            }
                        });
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            // Returns true for every event, so the title bar consumes all of its touches.
            return true;
        }
    }

}
