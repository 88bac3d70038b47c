/*
 * Takes raw message strings that hold a JSON array of chats and queues them. One background thread
 * at a time drains the queue, so messages are handled one after another. For each batch the code
 * turns every chat into SQL statements and event texts, hands them to DBManager.doTransaction in
 * one call, then may post a notification and broadcasts a summary. Operation messages (chatType 1)
 * are dispatched on their operationType, and all other chats are saved as chat records. A batch
 * that throws is stored as a MsgCache row. The shared state is the singleton's context, dbManager
 * and loginId; getSingleInstance refreshes context and loginId on every call, and checkLoginId
 * rereads loginId before per-user work.
 */
package com.pellaro.im.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.jpushreceiver.JPushApplation;
import com.example.jpushreceiver.utils.NotificationUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.im.ImApplation;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.entity.SaveOrUpdateChatInfo;
import com.pellaro.im.services.NotificationClickServices;
import com.pellaro.model.Aid;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;
import com.pellaro.model.MsgCache;
import com.pellaro.model.MsgInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 此方法多线程，同时来消息时串行处理 该类为消息解析类，用于解析获取到的消息
 */
public class ReceiveMessageUtil {
    /**
     * Lazily created under the class lock in getSingleInstance; there is one per process, along
     * with its single ParsesMessage queue.
     */
    private static ReceiveMessageUtil instance;
    // 消息解析队列，用来串行处理收到的消息
    private ParsesMessage parsesMessage;
    /**
     * Set only when it is still null, so the DBManager from the first call's context is kept for
     * the life of the singleton.
     */
    private DBManager dbManager;
    /**
     * Id of the logged-in user. It is compared with user ids in messages and passed to getTable as
     * the second argument when building per-user table names.
     */
    private int loginId;
    /**
     * Replaced on every getSingleInstance call, so broadcasts, preferences and user lookups use
     * the context of the most recent caller.
     */
    private Context context;
    private final String tag = "ReceiveMessageUtil";
    // 消息解析队列是否为执行状态
    private boolean isParsesMessageRunning = false;

    /**
     * Creates the only ParsesMessage, so every message shares one queue and one monitor.
     */
    private ReceiveMessageUtil() {
        parsesMessage = new ParsesMessage();
    }

    /**
     * Even when the instance already exists, each call swaps in the new context and rereads
     * loginId before returning.
     */
    public static synchronized ReceiveMessageUtil getSingleInstance(
            Context context) {
        if (instance == null)
            instance = new ReceiveMessageUtil();
        // A later call with a different context does not replace an existing DBManager.
        if (instance.dbManager == null)
            instance.dbManager = DBManager.getDBManger(context);
        instance.context = context;
        instance.checkLoginId();
        return instance;
    }

    /**
     * Read again on every call: a company switch changes the login user without ending the
     * process, and this singleton lives on.
     */
    private void checkLoginId() {
        loginId = ImApplation.getSingleTon().getLogUserID(context);
    }

    /**
     * 方法描述：处理接收的消息，将消息放置解析队列，并在子线程中继续给消息解析
     *
     * @param msg
     *            表示要解析的消息（需要包含json格式的内容）
     */
    public void parsesMessage(String msg) {
        // Null, empty and "[]" inputs are dropped here, before they are queued, so they never
        // start a worker thread.
        Log.i(tag, "parsesMessage-->" + msg);
        if (msg == null || "".equals(msg) || "[]".equals(msg))
            return;
        // Only enqueues and returns; parsing happens on the worker thread started by
        // ParsesMessage.
        parsesMessage.doParsesMessage(msg);
    }

    // 解析消息
    class ParsesMessage implements Runnable {
        /**
         * FIFO of raw payloads, guarded by this ParsesMessage's monitor. The head stays in the
         * queue while it is being processed and is polled only afterwards.
         */
        private Queue<String> messageData = new LinkedList<String>();

        /**
         * 方法描述：做具体的消息处理方法
         *
         * @param msg
         */
        public synchronized void doParsesMessage(String msg) {
            // Runs under this object's monitor, so adding to the queue and checking or setting the
            // running flag happen as one step with respect to run()'s own synchronized blocks.
            Log.i(tag, msg);
            // When called through parsesMessage this branch is never taken, because that method
            // filters null and empty input first. Any other caller gets an error broadcast
            // instead.
            if (msg == null || "".equals(msg)) {
                sendMessage("com.pellaro.im.synchOperating.error.action", "空的消息", "");
            } else {
                messageData.add(msg);
                // 如果当前没有子线程处理，重新启动新的子线程
                if (!instance.isParsesMessageRunning) {
                    // The flag is set before the thread starts, inside the synchronized method, so
                    // two concurrent callers cannot both start a worker.
                    instance.isParsesMessageRunning = true;
                    // The new thread runs this same Runnable, so it reads the same messageData
                    // that callers append to.
                    new Thread(this).start();
                }
            }
        }

        @Override
        public void run() {
            // doParsesMessage sets the flag when it starts this thread, and starts no other while
            // it is true. It is cleared only when the loop below ends.
            // 从队列头获取字符串
            try {
                // Peeking rather than polling leaves the message at the head while it is
                // processed. The loop polls it only after the work finishes.
                String message = messageData.peek();
                Log.i(tag, "messageData.peek():" + message);
                // The loop goes on while the head is a non-empty string other than "[]". Each pass
                // handles one queued payload in arrival order.
                while (message != null && !"".equals(message)
                        && !"[]".equals(message)) {
                    try {
                        // Calls the outer class's private doParsesMessage through the singleton,
                        // not this class's method of the same name. Each payload gets its own
                        // parse and transaction.
                        instance.doParsesMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed batch is reported with the error action, then its raw text is
                        // kept so it is not lost.
                        sendMessage("com.pellaro.im.synchOperating.error.action",
                                "消息处理异常。", "");
                        Log.i(tag, "消息处理异常:" + message);
                        Log.i(tag, "异常消息将存入缓存，存储中...");
                        try {
                            // Timestamp in 24-hour local time with seconds, taken when the failure
                            // is caught, not when the message arrived.
                            SimpleDateFormat dataFormate = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            // Stores the entire payload string. If this save also throws, the
                            // payload is only logged and is then removed from the queue like any
                            // other.
                            MsgCache cache = new MsgCache();
                            cache.setMsgData(message);
                            cache.setTime(dataFormate.format(new Date()));
                            DBManager.getDBManger(context).saveMsgCache(cache);
                            Log.i(tag, "存入缓存消息成功。");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.i(tag, "存入缓存消息失败，该条消息将丢失！");
                        }
                    } finally {
                        synchronized (this) {
                            // Runs after success, failure or a failed cache save alike, so a
                            // payload that always throws cannot keep the loop on the same head.
                            messageData.poll();
                        }
                    }
                    // 继续获取队列数据
                    synchronized (this) {
                        message = messageData.peek();
                        // Cleared in the same step that finds the queue empty, so a message added
                        // after it starts a new thread.
                        if (message == null)
                            instance.isParsesMessageRunning = false;
                    }
                }
            } catch (Exception e) {
                // An exception outside the per-message handling ends the thread. Clearing the flag
                // lets the next enqueue start a fresh worker to drain whatever is still queued.
                e.printStackTrace();
                synchronized (this) {
                    instance.isParsesMessageRunning = false;
                }
            }
        }
    }

    /**
     * 方法描述：发布广播消息，通知有新消息到来
     *
     * @param intentContype
     *            表示广播的类型，会在action中得到标记
     * @param msg
     *            表示广播内容
     * @param operationType
     *            表示操作类型，会在action中得到标记
     */
    private void sendMessage(String intentContype, String msg,
                             String operationType) {
        Log.i(tag, "发布广播消息   :" + msg);
        // The intent names no component, so it reaches whichever receivers are registered for the
        // given action. Receivers read the "msg" and "operationType" extras.
        Intent intent = new Intent();
        intent.setAction(intentContype); // 添加广播接受者类型，会根据此类型找到指定广播接受者
        intent.putExtra("msg", msg);
        intent.putExtra("operationType", operationType);
        context.sendBroadcast(intent);
    }

    /**
     * 方法描述：解析消息（对数据处理后刷新界面）
     *
     * @param msg
     *            表示要解析的消息（需要包含json格式的内容）
     * @throws Exception
     */
    private void doParsesMessage(String msg) throws Exception {
        // Locks on the payload's own String object. The serial worker loop already keeps batches
        // from overlapping.
        synchronized (msg) {
            Log.i(tag, msg + "");
            // 消息解析
            try {
                // Each element of the JSON array becomes one Chat. Everything below works through
                // them in array order, so an operation that creates a group must come before chat
                // messages for that group in the same array.
                List<Chat> chatbean = JSON.parseArray(msg, Chat.class);
                // Collects text for the broadcast's "msg" extra; for example quit appends a
                // removal confirmation with the chat id.
                final StringBuffer buString = new StringBuffer();
                // Gets each operation message's type followed by a comma, so two operations give
                // for example "synchAddUsers,synchChatGroupName,", with the trailing comma kept.
                final StringBuffer operationType = new StringBuffer();

                // Raw delete and drop statements; the create-table list and the two maps are all
                // handed to doTransaction together at the end of the batch.
                List<String> deleteSqlList = new ArrayList<>();
                List<String> creatTableSqlList = new ArrayList<>();
                // Ids of groups synchronised earlier in this batch. Their rows are not in the
                // database until the transaction runs, so the existence check below must be
                // skipped for them.
                List<Integer> synchChatGroupChatid = new ArrayList<>();

                // LinkedHashMap keeps insertion order; keys are "n:sql" with a unique n per statement
                // (DBManager.KEY_SEQ), so statements with the same SQL text all run.
                Map<String, Object[]> sqlObjects = new LinkedHashMap<>();
                // Group-sync statements are kept apart from sqlObjects and passed to doTransaction
                // as their own argument.
                Map<String, Object[]> sqlSynchGroup = new LinkedHashMap<>();
                for (final Chat chat : chatbean) {
                    Log.i(tag, "chat.getContent():" + chat.getContent());
                    // chatType 1 means the content is an Aid JSON describing a group or module
                    // operation; any other value is treated as a chat message.
                    if (chat.getChatType() == 1) {
                        Log.i(tag, "操作消息处理...");
                        Aid fromJson = JSON.parseObject(chat.getContent(),
                                Aid.class);
                        operationType.append(fromJson.getOperationType() + ",");
                        if ("synchAddUsers".equals(
                                fromJson.getOperationType())) {
                            Log.i(tag, "synchAddUsers start...");
                            this.doSynchAddUsers(chat, fromJson,
                                    creatTableSqlList, sqlObjects, buString);
                            // Sets isChatRefresh on the application singleton; nothing in this
                            // class reads it.
                            ImApplation.getSingleTon().isChatRefresh = true;

                            // Marks the group as not deleted. The loop end adds the same kind of
                            // statement again for every chat, and since each map key is unique
                            // both statements are kept.
                            Object[] upIsDelete = dbManager.getUpIsDelete(chat);
                            sqlObjects.put((String) upIsDelete[0],
                                    (Object[]) upIsDelete[1]); // 设置相关聊天群未删除。

                            // addGroup writes the event text into chat's content, which
                            // doSaveOperatorMessage then saves, so this call must come first.
                            addGroup(chat, fromJson.getAddUsers());

                            doSaveOperatorMessage(chat, sqlObjects, buString);
                            Log.i(tag, "synchAddUsers end.");
                        } else if ("synchRemoveUsers"
                                .equals(fromJson.getOperationType())) {
                            Log.i(tag, "synchRemoveUsers start...");
                            // The removal statements and the event record are keyed by the group
                            // id from Aid, which replaces whatever chatId the message carried.
                            chat.setChatId(fromJson.getChatGroupId());
                            this.doSynchRemoveUsers(chat, fromJson, sqlObjects,
                                    buString);
                            ImApplation.getSingleTon().isChatRefresh = true;

                            // When the removed user is the logged-in user, quit also appends a
                            // confirmation to buString.
                            quit(chat, fromJson.getRemoveUsers(),
                                    buString);

                            doSaveOperatorMessage(chat, sqlObjects, buString);
                            Log.i(tag, "synchRemoveUsers end.");
                        } else if ("synchChatGroup"
                                .equals(fromJson.getOperationType())) {
                            Log.i(tag, "synchChatGroup start...");
                            // The chat id is taken from the group object, so the create or update
                            // statements and the id recorded below refer to that group.
                            chat.setChatId(fromJson.getGroup().getChatGroupId());
                            this.doSynchChatGroup(chat, fromJson,
                                    creatTableSqlList, sqlSynchGroup, buString);
                            ImApplation.getSingleTon().isChatRefresh = true;

                            // chatGroupType was just read from the group attribute JSON inside
                            // doSynchChatGroup, so this check depends on running after it. Only
                            // type 1 groups get an invite record.
                            if (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_1
                                    .getValue()) {
                                pInvites(chat, fromJson.getUsers());
                                doSaveOperatorMessage(chat, sqlObjects, buString);
                            }
                            // Lets later chat messages in this same array for this group pass the
                            // existence check.
                            synchChatGroupChatid.add(chat.getChatId());
                            Log.i(tag, "synchChatGroup end.");
                        } else if ("synchChatGroupName"
                                .equals(fromJson.getOperationType())) {
                            Log.i(tag, "synchChatGroupName start...");
                            // Sets the new name on chat first; amendGroupName reads it back to
                            // build the event text.
                            doSynchChatGroupName(chat, fromJson,
                                    creatTableSqlList, sqlObjects, buString);
                            amendGroupName(chat);
                            doSaveOperatorMessage(chat, sqlObjects, buString);
                        } else if ("synchManager".equals(
                                fromJson.getOperationType())) {
                            // A manager change only updates the stored admin id and saves no event
                            // record.
                            doSynchChatAdminId(chat, fromJson,
                                    creatTableSqlList, sqlObjects, buString);
                        } else if ("synchDeleteChatGroup"
                                .equals(fromJson.getOperationType())) {
                            // Its statements go to deleteSqlList rather than sqlObjects, and no
                            // event record is saved.
                            doSynchDeleteChatGroup(deleteSqlList, chat);
                        } else {
                            // Any other operationType is treated as module data: the chat's last
                            // content, time, module type and unread count are updated.
                            moduleData(chat, fromJson, creatTableSqlList,
                                    sqlObjects, buString);
                        }
                        Log.i(tag, "操作消息处理结束！");
                    } else { // 聊天消息处理
                        Log.i(tag, "聊天消息处理开始...");
                        // 检测聊天消息所属内容是否允许存储
                        if (synchChatGroupChatid.indexOf(chat.getChatId()) == -1) {
                            // A chat unknown to the database is kept only when it is a type 4
                            // group; every other type hits continue, which also skips the
                            // not-deleted statement at the loop end.
                            if (!dbManager.isExist(chat.getChatId() + "")) {
                                Log.i(tag, "单位管理消息");
                                if (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_4
                                        .getValue()) {//单位通知
                                    // Goes through dbManager directly instead of being added to
                                    // sqlObjects for the batch transaction.
                                    dbManager.upChatId("178166985", chat.getChatId() + "");
                                } else {
                                    Log.e(tag, "未初始化的群组，该条消息将丢失，可能的原因是1.初始化群组失败2同一账号多手机登陆。\n丢失的消息内容为：" + chat.getContent());
                                    continue;
                                }
                            }
                        }
                        Log.i(tag, "聊天消息处理结束...");
                        // A chat message whose content does not parse as MsgInfo adds no
                        // statements here.
                        doSaveChatRecord(chat, sqlObjects, buString);

                        // A remind state of 1 turns the "IMShowReddot" preference on; this class
                        // never turns it off.
                        if (dbManager
                                .getChatRemindState(chat.getChatId() + "") == 1) {
                            PreferencesUtil.setPreferenceData(context, "IMShowReddot", true);
                        }
                    }
                    // Every chat that was not skipped by continue adds a not-deleted statement for
                    // its group.
                    Object[] upIsDelete = dbManager.getUpIsDelete(chat);
                    sqlObjects.put((String) upIsDelete[0],
                            (Object[]) upIsDelete[1]); // 设置相关聊天群未删除。
                }
                // 执行相应的操作，把creatTableSqlList,sqlSynchGroup,sqlObjects放入相关的事务执行中。
                dbManager.doTransaction(deleteSqlList, creatTableSqlList, sqlSynchGroup, sqlObjects);
                // Called only after doTransaction returns, so the unread counts it reads come
                // after this batch's statements were handed over.
                getNoteInfo(chatbean);
                Log.i(tag, buString.toString());
                // The success broadcast carries the collected texts and the comma-separated
                // operation types.
                sendMessage(
                        "com.pellaro.im.synchOperating.action",
                        buString.toString(), operationType.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Only the message text is rethrown; the stack trace is printed above. The worker
                // loop catches this and caches the raw payload.
                throw new Exception(e.getMessage());
            }
        }
    }

    private void doSaveOperatorMessage(Chat chat,
                                       Map<String, Object[]> sqlObjects, final StringBuffer buString) {
        // Event helpers set content to "" when they fail or have nothing to say, and such chats
        // get no record. The record is stored with messageType 1 and isRead 1, in the record table
        // built from the chat id and the login id.
        checkLoginId();
        if (!StringUtils.isNullOrEmpty(chat.getContent())) {
            ChatRecord chatRecord = new ChatRecord();
            chatRecord.setChatid(chat.getChatId());
            chatRecord.setTime(chat.getTime());
            chatRecord.setContent(chat.getContent());
            chatRecord.setSendUser(chat.getSendUser());
            chatRecord.setMessageType(1);
            chatRecord.setIsRead(1);
            Object[] saveObjects = dbManager.getSaveChatRecordInfo(chatRecord,
                    dbManager.getTable("Chatrecord_%s_%s", chat.getChatId(),
                            instance.loginId));
            // A null result from DBManager adds nothing to the batch.
            if (saveObjects != null)
                sqlObjects.put((String) saveObjects[0],
                        (Object[]) saveObjects[1]);
        }
    }

    private void doSynchAddUsers(Chat chat, Aid fromJson,
                                 List<String> creatTableSqlList, Map<String, Object[]> sqlObjects,
                                 final StringBuffer buString) {
        // 创建聊天群用户表，并添加用户到聊天群用户表
        SaveOrUpdateChatInfo saveOrUpdateChatInfo = dbManager.getSaveAddUser(
                chat, fromJson.getAddUsers());
        // Null or empty results from getSaveAddUser are skipped; anything else is merged into the
        // batch's lists.
        if (saveOrUpdateChatInfo.getCreatTableSqlList() != null
                && saveOrUpdateChatInfo.getCreatTableSqlList().size() > 0) {
            creatTableSqlList.addAll(saveOrUpdateChatInfo
                    .getCreatTableSqlList());
        }
        if (saveOrUpdateChatInfo.getSqlObjects() != null
                && saveOrUpdateChatInfo.getSqlObjects().size() > 0) {
            sqlObjects.putAll(saveOrUpdateChatInfo.getSqlObjects());
        }
        // Adds a group-info update statement after the user inserts.
        Object[] getud = dbManager.getUpPhoto(chat);
        sqlObjects.put((String) getud[0], (Object[]) getud[1]); // 更新群组信息
    }

    private void doSynchRemoveUsers(Chat chat, Aid fromJson,
                                    Map<String, Object[]> sqlObjects, final StringBuffer buString) {
        // getDelChatUserInfo gets the whole removeUsers string, and its parameters are stored as a
        // String array.
        Object[] object = dbManager.getDelChatUserInfo(chat,
                fromJson.getRemoveUsers());
        if (object != null)
            sqlObjects.put((String) object[0], (String[]) object[1]);// 移除用户信息
        Object[] getud = dbManager.getUpPhoto(chat);
        sqlObjects.put((String) getud[0], (Object[]) getud[1]); // 更新群组信息
    }

    private void doSynchChatGroup(Chat chat, Aid fromJson,
                                  List<String> creatTableSqlList,
                                  Map<String, Object[]> sqlSynchGroup,
                                  final StringBuffer buString) {
        checkLoginId();

        // A new group's creation time and last-activity time are both the message time.
        chat.setChatCreateTime(chat.getTime());

        // An admin id of 0 means the message carried none, so the group's admin id is used; a
        // non-zero value is kept.
        if (chat.getChatAdminId() == 0) {
            chat.setChatAdminId(fromJson.getGroup().getChatGroupAdminId());
        }

        List<ChatUser> users = fromJson.getUsers();
        // A null group name is stored as an empty string.
        chat.setChatName((fromJson.getGroup().getChatGroupName() == null ? ""
                : fromJson.getGroup().getChatGroupName()));
        chat.setTheLastTime(chat.getChatCreateTime());
        chat.setCurrUserId(loginId);
        // The group attribute is JSON object text. Its chatGroupType field sets the type; on a
        // JSONException the type keeps its earlier value and only the stack trace is printed.
        JSONTokener jsonParser = new JSONTokener(fromJson.getGroup()
                .getChatGroupAttribute());

        try {
            chat.setChatGroupType((((JSONObject) jsonParser.nextValue())
                    .getInt("chatGroupType")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Member ids are stored as strings, e.g. users 3 and 8 give ["3", "8"].
        List<String> userIdList = new ArrayList<>();
        for (ChatUser chatuser : users) {
            userIdList.add(chatuser.getUserId() + "");
        }
        chat.setUserIdList(userIdList);
        SaveOrUpdateChatInfo saveOrUpdateChatInfo = dbManager
                .getSaveOrUpdateChatInfo(chat);
        if (saveOrUpdateChatInfo.getCreatTableSqlList() != null
                && saveOrUpdateChatInfo.getCreatTableSqlList().size() > 0) {
            creatTableSqlList.addAll(saveOrUpdateChatInfo
                    .getCreatTableSqlList());
        }
        if (saveOrUpdateChatInfo.getSqlObjects() != null
                && saveOrUpdateChatInfo.getSqlObjects().size() > 0) {
            // These statements go to sqlSynchGroup, not sqlObjects.
            sqlSynchGroup.putAll(saveOrUpdateChatInfo.getSqlObjects());
        }
    }

    private void doSynchChatGroupName(Chat chat, Aid fromJson,
                                      List<String> creatTableSqlList, Map<String, Object[]> sqlObjects,
                                      final StringBuffer buString) {
        // The new name is set on chat before the update statement is built, and amendGroupName
        // later reads it back.
        chat.setChatName(fromJson.getNewChatGroupName());
        Object[] object = dbManager.getUpChatNameInfo(chat);
        if (object != null)
            sqlObjects.put((String) object[0], (String[]) object[1]);
    }

    private void doSynchChatAdminId(Chat chat, Aid fromJson,
                                    List<String> creatTableSqlList, Map<String, Object[]> sqlObjects,
                                    final StringBuffer buString) {
        // managerId arrives as a string. A non-numeric value throws NumberFormatException, which
        // fails the whole batch and sends the payload to the cache.
        chat.setChatAdminId(Integer.parseInt(fromJson.getManagerId()));
        Object[] object = dbManager.getUpChatAdminId(chat);
        if (object != null)
            sqlObjects.put((String) object[0], (String[]) object[1]);
    }

    /**
     * Removes the current user's group row and drops both of that user's tables for it. chatId
     * is an int, so only a number is concatenated into the SQL.
     */
    private void doSynchDeleteChatGroup(List<String> deleteSqlList, Chat chat) {
        checkLoginId();
        // Three statements are queued in this order: the group row, then the record table and the
        // user table, both named from the chat id and login id.
        String chatdelete = "delete from Chat"
                + " where chatId = " + chat.getChatId() + " and currUserId = " + loginId;
        String deleteChatrecordTable = "drop table "
                + dbManager.getTable("Chatrecord_%s_%s",
                chat.getChatId(), loginId);
        String deleteChatuserTable = "drop table "
                + dbManager.getTable("Chatuser_%s_%s",
                chat.getChatId(), loginId);
        deleteSqlList.add(chatdelete);
        deleteSqlList.add(deleteChatrecordTable);
        deleteSqlList.add(deleteChatuserTable);
    }

    private void moduleData(Chat chat, Aid fromJson,
                            List<String> creatTableSqlList, Map<String, Object[]> sqlObjects,
                            final StringBuffer buString)
            throws UnsupportedEncodingException {
        // 其他操作消息
        String column = URLDecoder.decode(fromJson.getColumn(), "UTF-8");
        // Column and title are URL-encoded UTF-8. With column "News" and title "Hi" the last
        // content becomes "News: Hi"; with an empty column it is just "Hi".
        String title = URLDecoder.decode(fromJson.getTitle(), "UTF-8");
        if (StringUtils.isNullOrEmpty(column)) {
            chat.setTheLastContent(title);
        } else {
            chat.setTheLastContent(column + ": " + title);
        }
        chat.setTheLastTime(chat.getTime());
        // The operation type itself is stored as the module type, so each unknown operation name
        // acts as its own module.
        chat.setChatModuleType(fromJson.getOperationType());
        chat.setUnreadNum(1);
        Object[] object = dbManager.getUpModuleData(chat);// 更新模块信息
        if (object != null)
            sqlObjects.put((String) object[0], (String[]) object[1]);
    }

    private void doSaveChatRecord(Chat chat,
                                  Map<String, Object[]> sqlObjects, final StringBuffer buString) {
        // Content must parse as MsgInfo; otherwise the chat adds no record and no last-state
        // update, and is only logged.
        checkLoginId();
        // 聊天记录消息处理
        MsgInfo msgInfo;
        final String msgInfoStr = chat.getContent();
        Log.i(tag, "messageContent:" + msgInfoStr);
        msgInfo = null;
        if (msgInfoStr != null && !"".equals(msgInfoStr)) {
            try {
                // A parse failure leaves msgInfo null, which leads to the drop branch below.
                msgInfo = JSON.parseObject(msgInfoStr, MsgInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (msgInfo != null) {
            // The record and chat are built before MsgTypeDealUtil runs and turned into statements
            // only after it, so whatever it sets on them is what gets stored.
            final ChatRecord chatRecord = new ChatRecord();
            chatRecord.setContent(msgInfoStr);
            chatRecord.setChatid(chat.getChatId());
            chatRecord.setTime(chat.getTime());
            chatRecord.setSendUser(chat.getSendUser());

            chat.setTheLastTime(chat.getTime());

            // 消息处理
            MsgTypeDealUtil.receiveDifferentMsg(context, msgInfoStr,
                    msgInfoStr, msgInfo, chatRecord, chat);

            // Built after MsgTypeDealUtil, so the last-state update uses the chat as that call
            // left it.
            Object[] theLastState = dbManager.getUpTheLastStateInfo(chat);
            if (theLastState != null)
                sqlObjects.put((String) theLastState[0],
                        (String[]) theLastState[1]);

            // Type 4 groups add a home-page state statement only when the manager-first setting is
            // on.
            if (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_4.getValue()) {
                // 单位通知设置firstIcon
                if (ImApplation.getSingleTon().getIsManagerFirst(context)) { // 首页icon显示管理端。

                    Object[] firstState = dbManager.getUpManagerFirstStateInfo(chat);
                    if (firstState != null)
                        sqlObjects.put((String) firstState[0],
                                (String[]) firstState[1]);
                }
            }

            // The record insert goes into the record table built from the chat id and login id, as
            // the last statement for this chat.
            Object[] saveObjects = dbManager.getSaveChatRecordInfo(chatRecord,
                    dbManager.getTable("Chatrecord_%s_%s",
                            chat.getChatId(), loginId));
            if (saveObjects != null)
                sqlObjects.put((String) saveObjects[0],
                        (Object[]) saveObjects[1]);
        } else {
            Log.e(tag, "未能成功解析的消息，将丢失此消息：" + msgInfoStr);
        }
    }

    /**
     * 方法描述：初始化群聊时调用，生成邀请加入群聊的动态消息
     *
     * @param chat
     * @param users
     */
    public void pInvites(final Chat chat, List<ChatUser> users) {
        // Builds the invite text from the sender's name, which is empty when the sender is not
        // found, and the names of the other members. Any exception sets content to "", so no event
        // record is saved.
        checkLoginId();
        try {
            ChatUser chatUser = ImApplation.getSingleTon().getChatUser(context,
                    chat.getSendUser() + "");
            if (chatUser == null) {
                chatUser = new ChatUser();
                chatUser.setUsername("");
            }
            StringBuffer userString = new StringBuffer();
            for (int i = 0; i < users.size(); i++) {
                ChatUser chatuser = users.get(i);
                // Skips the logged-in user and the sender; members with no stored user are left
                // out.
                if (loginId != chatuser.getUserId()
                        && chat.getSendUser() != chatuser.getUserId()) {
                    ChatUser dbUser = ImApplation.getSingleTon().getChatUser(
                            context, chatuser.getUserId() + "");
                    if (dbUser != null)
                        userString.append(dbUser.getUsername() + "、");
                }
            }

            if (StringUtils.isNullOrEmpty(userString.toString())) {
                chat.setContent(String.format("%s 邀请你加入群聊",
                        chatUser.getUsername()));
            } else {
                // Drops the trailing "、". For example, users 1 (self), 2 (sender), 3 "Li" and 4
                // "Wang" give "… 群聊参与人还有：Li、Wang".
                String substring = userString.toString().substring(0,
                        userString.length() - 1);
                chat.setContent(String.format("%s 邀请你加入群聊，群聊参与人还有：%s",
                        chatUser.getUsername(), substring));
            }
        } catch (Exception e) {
            chat.setContent("");
        }
    }

    /**
     * 方法描述：添加人员到群组时调用，根据chat的content分析并得到动态消息
     *
     * @param chat
     * @param user
     */
    public void addGroup(final Chat chat, String user) {
        checkLoginId();
        try {
            // user is a comma-separated id list. A non-numeric id throws in parseInt, and the
            // catch sets content to "".
            String[] users = user.split(",");
            StringBuffer userString = new StringBuffer();
            for (int i = 0; i < users.length; i++) {
                // The separator is added only when the id is not the last one, so "5,9" with both
                // found gives "N5、N9".
                if (loginId != Integer.parseInt(users[i])) {
                    ChatUser dbUser = ImApplation.getSingleTon().getChatUser(
                            context, users[i]);
                    if (dbUser != null) {
                        userString.append(dbUser.getUsername());
                        if (i < users.length - 1)
                            userString.append("、");
                    }
                }
            }
            // Compares string forms. If the logged-in user is among the added ids, the text reads
            // "sender invited you and others"; otherwise it only lists the names that joined.
            if (Arrays.asList(users).contains(loginId + "")) {
                ChatUser dbUserByUserId = ImApplation.getSingleTon()
                        .getChatUser(context, chat.getSendUser() + "");
                if (!StringUtils.isNullOrEmpty(userString.toString())) {
                    String substring = userString.toString();
                    // 去掉末尾多余的分隔符
                    if (substring.endsWith("、"))
                        substring = substring.substring(0, substring.length() - 1);
                    chat.setContent(String.format("%s 邀请你和%s加入群聊",
                            dbUserByUserId.getUsername(), substring));
                } else {
                    chat.setContent(String.format("%s 邀请你加入群聊",
                            dbUserByUserId.getUsername()));
                }
            } else {
                // When none of the added ids resolve to a stored user, content is "" and no event
                // record is saved.
                if (!StringUtils.isNullOrEmpty(userString.toString())) {
                    chat.setContent(String.format("%s 加入群聊",
                            userString.toString()));
                } else {
                    chat.setContent("");
                }
            }
        } catch (Exception e) {
            chat.setContent("");
        }
    }

    /**
     * 方法描述：退出群组时调用，根据chat的content分析并得到动态消息
     *
     * @param chat
     * @param quitid
     */
    public void quit(final Chat chat, String quitid, StringBuffer buString) {
        checkLoginId();
        try {
            // quitid is a single id. For the logged-in user, the text says who removed them, and
            // "被踢出群确认:<chatId>," is added to the broadcast.
            if (loginId == Integer.parseInt(quitid)) {
                ChatUser senduser = ImApplation.getSingleTon().getChatUser(context,
                        chat.getSendUser() + "");
                buString.append("被踢出群确认:" + chat.getChatId() + ",");
                chat.setContent(String.format("你被%s请出了本讨论组",
                        senduser.getUsername()));
            } else {
                // A user missing from storage makes getUsername throw, and the catch leaves
                // content empty.
                ChatUser dbUserByUserId = ImApplation.getSingleTon()
                        .getChatUser(context, quitid);
                chat.setContent(String.format("%s 退出群聊",
                        dbUserByUserId.getUsername()));
            }
        } catch (Exception e) {
            chat.setContent("");
        }
    }

    /**
     * 方法描述：修改群组名称时调用
     *
     * @param chat
     */
    public void amendGroupName(final Chat chat) {
        try {
            // Uses the name set on chat by doSynchChatGroupName; an unknown sender ends in the
            // catch with content "".
            ChatUser dbUserByUserId = ImApplation.getSingleTon().getChatUser(
                    context, chat.getSendUser() + "");
            chat.setContent(String.format("%s修改群名为“%s”",
                    dbUserByUserId.getUsername(), chat.getChatName()));
        } catch (Exception e) {
            chat.setContent("");
        }
    }

    /**
     * 方法描述：设置一个默认的聊天群名称，在初始化聊天群时调用。
     *
     * @param users
     */
    public String pChatName(List<ChatUser> users) {
        // Uses at most the first five users, skipping the logged-in user. For users 1, 2, 3 with
        // loginId 1 it gives "N2、N3". Nothing here catches an exception, so if getChatUser returns
        // null the call throws to its caller.
        checkLoginId();
        int num = 5;
        StringBuffer chatNameBuffer = new StringBuffer();
        if (users.size() < 5)
            num = users.size();
        for (int i = 0; i < num; i++) {
            if (loginId != users.get(i).getUserId()) {
                if (i < num - 1) {
                    chatNameBuffer.append(ImApplation
                            .getSingleTon()
                            .getChatUser(context,
                                    users.get(i).getUserId() + "")
                            .getUsername() + "、");
                } else {
                    chatNameBuffer
                            .append(ImApplation
                                    .getSingleTon()
                                    .getChatUser(context,
                                            users.get(i).getUserId() + "")
                                    .getUsername());
                }
            }
        }
        return chatNameBuffer.toString();
    }

    // 根据未读消息在通知栏显示提示
    private void getNoteInfo(List<Chat> chatbean) {
        // A notification is considered only when at least one chat in the batch is not in the
        // shielded list.
        List<Integer> shieldChat = dbManager.getShieldChat();
        boolean isNote = false;
        for (final Chat chat : chatbean) {
            if (!shieldChat.contains(chat.getChatId())) {
                isNote = true;
                break;
            }
        }
        if (isNote) {
            if (ImApplation.getSingleTon().isShowNote(context)) {
                // Counts unread messages over all chats returned for "0", not just this batch. For
                // example, two chats with 3 and 1 unread give "2个联系人 发来4条消息".
                List<Chat> chatList = dbManager.getUnreadChatAndUnreadNum("0");
                int count = 0;
                for (Chat chat : chatList) {
                    count = count + chat.getUnreadNum();
                }
                String notifyContent;
                String notifytitle = ImApplation.getSingleTon().getImTitle(
                        context);
                // With exactly one unread chat the title is its name, or a name pinned from its
                // members. One message shows "sender:last content"; more show the count.
                if (chatList.size() == 1) {
                    notifytitle = chatList.get(0).getChatName();
                    if (StringUtils.isNullOrEmpty(notifytitle)) {
                        notifytitle = dbManager.pinChatName(chatList.get(0)
                                .getUserIdList());
                    }
                    if (count == 1) {
                        notifyContent = getName(chatList.get(0).getSendUser()
                                + "")
                                + ":"
                                + chatList.get(0).getTheLastContent();
                    } else {
                        notifyContent = "发来" + count + "条消息";
                    }
                } else {
                    notifyContent = chatList.size() + "个联系人 发来" + count + "条消息";
                }
                // Posts nothing when no chat or no message is unread, and isShowNote is checked a
                // second time.
                if (chatList.size() > 0
                        && count > 0
                        && ImApplation.getSingleTon().isShowNote(context)) {
                    // Takes the notification id registered for the "IM" key from the JPush
                    // application.
                    Integer notifyId = JPushApplation.getJPushApplation()
                            .getNotifyId("IM");
                    NotificationUtil.getSingleIntance().showNotification(
                            context,
                            notifytitle,
                            notifyContent,
                            notifyId,
                            ImApplation.getSingleTon().getDefaultGotoPage(
                                    context), NotificationClickServices.class,
                            ImApplation.getSingleTon().getNotifIconResource(
                                    context), false);

                }
            }
        }
    }

    /**
     * If getChatUser returns null, this throws; from getNoteInfo that exception reaches
     * doParsesMessage's catch after doTransaction has already run.
     */
    private String getName(String userid) {
        ChatUser dbUserByUserId = ImApplation.getSingleTon().getChatUser(
                context, userid);
        return dbUserByUserId.getUsername();
    }

}
