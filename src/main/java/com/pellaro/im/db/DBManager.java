/*
 * Keeps a per-login-user chat store in one SQLite database. It uses a shared Chat table whose rows
 * are keyed by chatId and currUserId, a Cache table of queued message payloads, and two tables per
 * chat, Chatrecord_<chatId>_<loginId> for messages and Chatuser_<chatId>_<loginId> for members.
 * The single instance from getDBManger holds the open writable database and the login id from
 * which every per-chat table name and currUserId filter is built. Writes either run at once or are
 * collected by the get...Info and get...Sql builders as {key, arguments} pairs and replayed by
 * doTransaction, which strips the prefix before ':' from each key. Read methods map rows to Chat
 * and ChatRecord objects and fill display fields such as unread counts, last-message text and
 * fallback names from the per-chat tables.
 */
package com.pellaro.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pellaro.im.ImApplation;
import com.pellaro.im.define.ChatGroupType;
import com.pellaro.im.define.ImDefine;
import com.pellaro.im.define.MediaType;
import com.pellaro.im.entity.SaveOrUpdateChatInfo;
import com.pellaro.im.utils.MsgTypeDealUtil;
import com.pellaro.im.utils.StringUtils;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatRecord;
import com.pellaro.model.ChatUser;
import com.pellaro.model.MsgCache;
import com.pellaro.model.MsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 数据库操作类，必须实现单例模式
 */
public class DBManager {

    /**
     * Context used for ImApplation lookups such as user names. getDBManger overwrites it on every
     * call, so it is the context of the most recent caller.
     */
    private Context context;
    /**
     * The shared instance. getDBManger replaces it when it is missing or its database has been
     * closed.
     */
    private static DBManager dbmanger;
    private final String tag = "DBManager";
    /**
     * Writable database opened once in the constructor. Most methods run against it, and
     * getDBManger rebuilds the whole instance when isOpen reports false.
     */
    private SQLiteDatabase sqlDb = null;
    /**
     * Login user id that goes into every per-chat table name and every currUserId filter. The
     * values 0 and -1 make getDBManger read it again from ImApplation.
     */
    private int loginId = 0;
    private DataBaseHelper dbOpenHelper;
    /** Unique prefix of the batch keys ("n:sql"), so statements with the same SQL text in one batch do not replace each other. */
    private static final java.util.concurrent.atomic.AtomicLong KEY_SEQ = new java.util.concurrent.atomic.AtomicLong();

    /**
     * Opens the writable database through DataBaseHelper and reads the login id at once. The
     * context field is not set here; getDBManger fills it in right after construction.
     */
    private DBManager(Context context) {
        dbOpenHelper = new DataBaseHelper(context);
        sqlDb = dbOpenHelper.getWritableDatabase();
        loginId = ImApplation.getSingleTon().getLogUserID(context);
    }

    /**
     * @return DBManager通过静态方法返回单例类对象
     * @param context 应用上下文
     */
    public static DBManager getDBManger(Context context) {
        // A new instance is built when none exists, when the old one has no helper or database, or
        // when its database was closed. Otherwise the open connection is reused.
        if (dbmanger == null || dbmanger.dbOpenHelper == null || dbmanger.sqlDb == null || !dbmanger.sqlDb.isOpen()) {
            dbmanger = new DBManager(context);
        }
        // The context is refreshed on every call, even when the instance is reused.
        dbmanger.context = context;
        // When reInit has cleared the id to 0, or it is -1, it is read again here, so table names
        // built afterwards use the current value.
        if (dbmanger.loginId == 0 || dbmanger.loginId == -1) {
            dbmanger.loginId = ImApplation.getSingleTon().getLogUserID(context);
        }
        return dbmanger;
    }

    /**
     * 重置登录用户ID，下次获取实例时重新读取
     */
    public void reInit() {
        // Only clears the id; it is reloaded on the next getDBManger call. Until then, methods
        // called on this instance build table names with 0 and filter currUserId by 0.
        loginId = 0;
    }

    /**
     * Batches the storage of several chats. Chats whose row already exists for this login user are
     * skipped. For the rest, the CREATE statements and keyed inserts from getSaveChatInfo are
     * merged and run by a single doTransaction call. The LinkedHashMap keeps merged keys in
     * insertion order. Member insert keys contain their table name inside the SQL, so members of
     * different chats do not overwrite each other.
     */
    public void saveChat(List<Chat> chatbeans) {
        List<String> creatTableSqlList = new ArrayList<String>();
        Map<String, Object[]> sqlObjects = new LinkedHashMap<String, Object[]>();
        for (Chat chatbean : chatbeans) {
            if (!isExist(chatbean.getChatId() + "")) {
                SaveOrUpdateChatInfo info = getSaveChatInfo(chatbean);
                if (info.getCreatTableSqlList() != null && info.getCreatTableSqlList().size() > 0) {
                    creatTableSqlList.addAll(info.getCreatTableSqlList());
                }
                if (info.getSqlObjects() != null && info.getSqlObjects().size() > 0) {
                    sqlObjects.putAll(info.getSqlObjects());
                }
            }
        }
        // Passes null for the delete list and the sync group. All CREATE statements run in the
        // first transaction, and the inserts run only if those did not throw.
        doTransaction(null, creatTableSqlList, null, sqlObjects);
    }

    /**
     * 数据库事务方法
     *
     * @param deleteSqlList     删除表的语句list
     * @param creatTableSqlList 创建表的时候的语句list
     * @param sqlSynchGroup     存储同步需要执行的带参数的sql语句和对应的参数
     * @param sqlObjects        存储需要执行的带参数的sql语句和对应的参数
     */
    public void doTransaction(List<String> deleteSqlList, List<String> creatTableSqlList,
                                          Map<String, Object[]> sqlSynchGroup, Map<String, Object[]> sqlObjects) {
        // Runs three phases, each in its own transaction: the delete and create statements, then
        // sqlSynchGroup, then sqlObjects. If any statement in the first phase throws SQLException,
        // that transaction rolls back and neither map runs. In the later phases each statement has
        // its own try/catch, so a failing entry is only logged and the rest are still committed.
        // sqlObjects must be non-null whenever the first phase succeeds, because its entrySet is
        // read unconditionally.
        boolean isCreateTableSuccess = true;
        try {
            sqlDb.beginTransaction();
            if (deleteSqlList != null) {
                for(String sql:deleteSqlList) {
                    Log.i(sql,"delete table sql:" +sql);
                    sqlDb.execSQL(sql);
                }
            }
            if (creatTableSqlList != null) {
                for(String sql:creatTableSqlList) {
                    Log.i(sql,"creat table sql:" +sql);
                    sqlDb.execSQL(sql);
                }
            }
            // Success is marked only after every statement ran, so endTransaction commits all
            // drops and creates together or none of them.
            sqlDb.setTransactionSuccessful();
        } catch (SQLException e) {
            // Any SQLException here cancels both map phases below.
            isCreateTableSuccess = false;
            e.printStackTrace();
        }finally{
            sqlDb.endTransaction();
        }
        if(isCreateTableSuccess){
            if (sqlSynchGroup != null) {
                Set<Map.Entry<String, Object[]>> synchGroup = sqlSynchGroup.entrySet();
                try {
                    sqlDb.beginTransaction();
                    for (Map.Entry<String, Object[]> entry : synchGroup) {
                        try {
                            String key = entry.getKey();
                            // Keys have the form prefix:sql. split(":")[1] keeps the text between
                            // the first and second colon, so the SQL must contain no ':' of its
                            // own or it is cut short. Example: "17:UPDATE Chat SET name=? WHERE
                            // chatId=?" yields the UPDATE statement.
                            key = key.split(":")[1];
                            Log.i("DBManager","insert sql:" +key);
                            // The value array is bound in order to the statement's ? placeholders.
                            // An exception from this entry is caught just below, so only this
                            // entry is skipped.
                            sqlDb.execSQL(key, entry.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached even when some entries failed, so the entries that succeeded are
                    // committed.
                    sqlDb.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                }finally {
                    sqlDb.endTransaction();
                }
            }
            // The main batch runs after the sync batch, so its statements see the sync batch's
            // changes.
            Set<Map.Entry<String, Object[]>> set = sqlObjects.entrySet();
            try {
                sqlDb.beginTransaction();
                for (Map.Entry<String, Object[]> entry : set) {
                    try {
                        String key = entry.getKey();
                        key = key.split(":")[1];
                        Log.i("DBManager","insert sql:" +key);
                        sqlDb.execSQL(key, entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sqlDb.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            }finally {
                sqlDb.endTransaction();
            }
        }
    }
    /**
     * Builds the statements that store one new chat, reading the database only for the
     * table-existence check. These are CREATE statements for its record and member tables when the
     * record table is missing, a keyed Chat insert, and one keyed insert per member id. It also
     * normalizes the chat object in place (name, group type, rank, unread count, currUserId). An
     * exception, such as a non-numeric member id or unparsable attribute JSON, is logged. The
     * returned info then has neither list set, because both setters run only at the end.
     */
    public SaveOrUpdateChatInfo getSaveChatInfo(Chat chat) {
        SaveOrUpdateChatInfo saveChartInfo = new SaveOrUpdateChatInfo();
        List<String> creatTableSqlList = null;
        Map<String, Object[]> sqlObjects = new HashMap<String, Object[]>();
        try {
            List<String> userIdList=chat.getUserIdList();
            // For the default group type, the real type is read from the chatGroupType field of
            // the chatGroupAttribute JSON object, and the last time starts at the creation time.
            // The cast assumes the attribute text is a JSON object; other text throws and the chat
            // is not saved.
            if(chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_DEFAULT.getValue()){
                chat.setChatName(chat.getChatName()==null?" ":chat.getChatName());
                chat.setTheLastTime(chat.getChatCreateTime());
                //java解析json串。
                JSONTokener jsonParser = new JSONTokener(chat.getChatGroupAttribute());
                //只解析chatGroupType的属性
                JSONObject person = (JSONObject) jsonParser.nextValue();
                chat.setChatGroupType(person.getInt("chatGroupType"));
            }
            if (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_4.getValue()) {
                // For type-4 chats, the chat whose name equals this literal is saved; when
                // getIsManagerFirst is true its last content is emptied and its unread count set
                // to 0. Any other type-4 chat returns with no statements unless getIsManagerFirst
                // is true, in which case it is stored at rank IM_CHAT_RANK2.
                if (chat.getChatName().equals("单位管理员")) {
                    if (ImApplation.getSingleTon().getIsManagerFirst(context)) {
                        chat.setTheLastContent("");
                        chat.setUnreadNum(0);
                    }
                } else {
                    if (!ImApplation.getSingleTon().getIsManagerFirst(context)) {
                        return saveChartInfo;
                    } else {
                        chat.setChatRank(ImDefine.IM_CHAT_RANK2);
                    }
                }
            }
            // currUserId must be set before getSaveChatSql, which writes chat.getCurrUserId() into
            // the row.
            chat.setCurrUserId(loginId);
            // getCreatTableSql returns null when the record table already exists, and the create
            // list then stays null.
            String[] sqls = getCreatTableSql(chat.getChatId() + "", loginId + "");
            if (sqls != null) {
                creatTableSqlList = new ArrayList<String>();
                for (String sql1 : sqls) {
                    creatTableSqlList.add(sql1);
                }
            }
            Object[] objs=getSaveChatSql(chat);
            // The Chat insert has a sequence-number key, while member inserts are keyed by user
            // id, so a member id listed twice yields only one insert.
            sqlObjects.put((String)objs[0],(Object[])objs[1]);
            if(userIdList!=null){
                for (String fromUserId : userIdList) {
                    ChatUser chatUser = new ChatUser();
                    // Member ids arrive as strings and must parse as int. One bad id aborts the
                    // whole chat through the outer catch.
                    chatUser.setUserId(Integer.parseInt(fromUserId));
                    Object[] values = getSaveChatUserSql(chatUser, getTable("Chatuser_%s_%s", chat.getChatId(), loginId));
                    sqlObjects.put((String) values[0], (Object[]) values[1]);
                }
            }
            saveChartInfo.setCreatTableSqlList(creatTableSqlList);
            saveChartInfo.setSqlObjects(sqlObjects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveChartInfo;
    }
    /**
     * Builds statements that either create a chat or revive an existing one. A missing chat gets
     * CREATE statements and a Chat insert, with type-4 chats at rank IM_CHAT_RANK2. An existing
     * chat gets the getUpChtaDelete update, which resets isdelete to 0 and rewrites chatAdminId
     * and, when not blank, the name. In both cases every listed member gets an insert keyed by
     * user id, without checking members already stored. The chat's currUserId is not set here, so
     * the insert uses whatever value the caller put in the chat.
     */
    public SaveOrUpdateChatInfo getSaveOrUpdateChatInfo(Chat chat) {
        SaveOrUpdateChatInfo saveChartInfo = new SaveOrUpdateChatInfo();
        List<String> creatTableSqlList = null;
        Map<String, Object[]> sqlObjects = new HashMap<String, Object[]>();
        String table = getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
        if (!isExist(chat.getChatId() + "")) {
            chat.setChatName(chat.getChatName()==null?" ":chat.getChatName());
            String[] sqls = getCreatTableSql(chat.getChatId() + "", loginId + "");
            if (sqls != null) {
                creatTableSqlList = new ArrayList<String>();
                for (String sql1 : sqls) {
                    creatTableSqlList.add(sql1);
                }
            }
            if (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_4.getValue()) {
                chat.setChatRank(ImDefine.IM_CHAT_RANK2);
            }
            Object[] objs=getSaveChatSql(chat);
            sqlObjects.put((String)objs[0],(Object[])objs[1]);
            saveChartInfo.setCreatTableSqlList(creatTableSqlList);
        }else{
            Object[] upIsDelete  =   getUpChtaDelete(chat);
            sqlObjects.put((String)upIsDelete[0],(Object[])upIsDelete[1]);
            saveChartInfo.setCreatTableSqlList(creatTableSqlList);
        }
        // This method has no catch, so a non-numeric member id throws NumberFormatException to the
        // caller. A null or empty member list leaves the map holding only the Chat statement.
        if(chat.getUserIdList()!=null&&chat.getUserIdList().size()!=0){
            List<String> userIdList=chat.getUserIdList();
            for (String fromUserId : userIdList) {
                ChatUser chatUser = new ChatUser();
                chatUser.setUserId(Integer.parseInt(fromUserId));
                Object[] values=getSaveChatUserSql(chatUser,table);
                sqlObjects.put((String)values[0],(Object[])values[1]);
            }
            saveChartInfo.setSqlObjects(sqlObjects);
        }else{
            saveChartInfo.setSqlObjects(sqlObjects);
        }
        return saveChartInfo;
    }

    /**
     * Builds member inserts for a comma-separated id list. An id gets an insert when the chat row
     * does not exist yet or the id is not in the member table. Both checks query the database for
     * each id, so ids added earlier in the same batch are not seen. Each id must parse as int; an
     * empty or non-numeric entry throws NumberFormatException to the caller. Duplicate ids
     * collapse to one entry because the key is the user id.
     */
    public SaveOrUpdateChatInfo getSaveAddUser(Chat chat,String  users) {
        SaveOrUpdateChatInfo saveChartInfo = new SaveOrUpdateChatInfo();
        Map<String, Object[]> sqlObjects = new HashMap<String, Object[]>();
        String[] UserIds=users.split(",");
        for (String userId : UserIds) {
            if (!isExist(chat.getChatId() + "")||!isUser(chat.getChatId(), userId)) {
                ChatUser chatUser = new ChatUser();
                chatUser.setUserId(Integer.parseInt(userId));
                Object[] values = getSaveChatUserSql(chatUser, getTable("Chatuser_%s_%s", chat.getChatId(), loginId));
                sqlObjects.put((String) values[0], (Object[]) values[1]);
            }
        }
        saveChartInfo.setSqlObjects(sqlObjects);
        return saveChartInfo;
    }
    /**
     * Stores one chat immediately rather than as a batch. The Chat row is inserted and its two
     * tables created only when the chat is new for this login user. Each listed member is then
     * inserted directly, without checking whether it is already present. insert writes loginId as
     * currUserId but writes neither chatRank nor chatModuleType. Any exception stops the remaining
     * members and is only logged.
     */
    public void saveChat(Chat chat){
        try {
            chat.setChatName(chat.getChatName()==null?" ":chat.getChatName());
            if (!isExist(chat.getChatId() + "")) {
                // The row is inserted before the tables are created, outside any transaction, so a
                // failing CREATE leaves the Chat row in place.
                insert(chat);
                createTable(chat.getChatId() + "", loginId + "");
            }
            if(chat.getUserIdList()!=null) {
                for (String fromUserId : chat.getUserIdList()) {
                    ChatUser chatUser = new ChatUser();
                    chatUser.setUserId(Integer.parseInt(fromUserId));
                    saveChatUser(chatUser, getTable("Chatuser_%s_%s", chat.getChatId(), loginId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存本地消息缓存
     *
     * @param msgCache
     */
    public void saveMsgCache(MsgCache msgCache) {
        try {
            // Appends one queued payload. getMsgCacheList orders by the Time value, and
            // deleteMsgCache takes the generated _ID.
            String sql = "insert into Cache("
                    + "Time,DataMsg ) values (?,?)";
            Object[] values = new Object[]{msgCache.getTime(), msgCache.getMsgData()};
            sqlDb.execSQL(sql, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地缓存消息队列
     */
    public List<MsgCache> getMsgCacheList() {
        // Returns the cache in ascending Time order. The list stays null, not empty, when the
        // table has no rows or the query fails, so callers must check for null.
        List<MsgCache> msgCacheList = null;
        MsgCache msgCache = null;
        Cursor cursor = null;
        try {
            cursor = sqlDb.query("Cache", null, null, null, null, null, "Time asc");
            while (cursor.moveToNext()) {
                try {
                    msgCache = new MsgCache();
                    // A row that cannot be read is logged and skipped; the remaining rows are
                    // still returned.
                    msgCache.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
                    msgCache.setTime(cursor.getString(cursor.getColumnIndex("Time")));
                    msgCache.setMsgData(cursor.getString(cursor.getColumnIndex("DataMsg")));
                    if (msgCacheList == null) {
                        msgCacheList = new ArrayList<MsgCache>();
                    }
                    msgCacheList.add(msgCache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgCacheList;
    }

    /**
     * 判断是否有本地缓存消息
     */
    public boolean isHaveCache() {
        Cursor cursor = null;
        boolean isHavaCache = false;
        try {
            // Reads the whole table only to test the row count. The result is also false when the
            // query throws.
            cursor = sqlDb.query("Cache", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isHavaCache = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isHavaCache;
    }

    /**
     * 删除单条本地缓存消息
     */
    public void deleteMsgCache(int id) {
        try {
            // Deletes the rows with this _ID. An unknown id deletes nothing, and the success line
            // is still logged.
            String[] whereArgs = {"" + id};
            // 删除条件
            String clause = "_ID" + " = ? ";
            // 删除操作
            sqlDb.delete("Cache", clause, whereArgs);
            Log.i("test", "删除Id为" + id + "的缓存消息数据成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除本地消息缓存
     */
    public void clearMsgCache() {
        // Removes every cached row. Unlike the other cache methods it has no catch, so a database
        // error reaches the caller.
        sqlDb.delete("Cache", null, null);
        Log.i("test", "删除所有缓存消息数据成功！");
    }

    /**
     * 更改会话置顶
     */
    public void upChatTop(Chat chat) {
        try {
            // Matches on chatId alone, not currUserId, so Chat rows with this chatId are updated
            // for every login user.
            String[] whereArgs = {chat.getChatId() + ""};
            String clause = "chatId = ? ";
            ContentValues values = new ContentValues();
            values.put("isTop", chat.getIsTop());
            sqlDb.update("Chat", values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改会话消息提醒设置
     *
     * @param chat
     */
    public void upChatRemind(Chat chat) {
        try {
            // Same chatId-only match as upChatTop. Rows whose isMessageRemind is 1 are the ones
            // getShieldChat lists.
            String[] whereArgs = {chat.getChatId() + ""};
            String clause = "chatId = ? ";
            ContentValues values = new ContentValues();
            values.put("isMessageRemind", chat.getIsMessageRemind());
            sqlDb.update("Chat", values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改聊天组名
     *
     * @param chat
     */
    public void upChatName(Chat chat) {
        try {
            // UPDATE 表名 SET
            // 列1 = 值1, 列2 = 值2...., 列n = 值n WHERE
            String[] whereArgs = {chat.getChatId() + ""};
            // A null name is stored as a single space. The list queries treat blank names as unset
            // and build a name with pinChatName, and getChatById shows a fixed placeholder
            // instead.
            String clause = "chatId = ? ";
            ContentValues values = new ContentValues();
            values.put("name", chat.getChatName()==null?" ":chat.getChatName());
            sqlDb.update("Chat", values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改ChatId
     */
    public boolean upChatId(String chatid, String toChatId) {
        // If toChatId is already stored for the login user, nothing changes and true is returned.
        // Otherwise the record and member tables are renamed first; if either throws, the Chat
        // row keeps its old chatId and false is returned.
        boolean isUpSuccess = true;
        if (!isExist(toChatId)) {
            try {
                // Both the old and the new table names use the current loginId, so only this
                // user's tables are renamed. The statements run one after another without a
                // transaction: if the member-table rename throws, the record table has already
                // been renamed.
                String sql = "ALTER " + " TABLE " + dbOpenHelper.getTable("Chatrecord_%s_%s", chatid + "", loginId + "") + " RENAME TO " + dbOpenHelper.getTable("Chatrecord_%s_%s", toChatId + "", loginId + "");
                String userSql = "ALTER " + " TABLE " + dbOpenHelper.getTable("Chatuser_%s_%s", chatid + "", loginId + "") + " RENAME TO " + dbOpenHelper.getTable("Chatuser_%s_%s", toChatId + "", loginId + "");
                String[] whereArgs = {chatid, loginId + ""};
                String clause = "chatId = ? and currUserId = ?";
                ContentValues values = new ContentValues();
                values.put("chatId", toChatId);
                sqlDb.execSQL(sql);
                sqlDb.execSQL(userSql);
                // Runs only after both renames succeeded, so the row does not point to toChatId
                // while its tables still carry the old name.
                sqlDb.update("Chat", values, clause, whereArgs);
                isUpSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                isUpSuccess = false;
            }
        }
        return isUpSuccess;
    }

    public void upChatPhoto(Chat chat, String photo) {
        // Same chatId-only match as upChatTop. There is no try/catch, so database errors reach the
        // caller.
        String[] whereArgs = {chat.getChatId() + ""};
        String clause = "chatId = ? ";
        ContentValues values = new ContentValues();
        values.put("photo", photo);
        sqlDb.update("Chat", values, clause, whereArgs);
    }

    /**
     * Returns {key, args} for a rename that doTransaction replays. The key is a fresh sequence
     * number, ':' and the UPDATE text. The args are the name (a single space when null) and the
     * chatId. The sequence key keeps two renames in the same map from overwriting each other.
     */
    public Object[] getUpChatNameInfo(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            String[] values = {chat.getChatName()==null?" ":chat.getChatName(), chat.getChatId() + ""};
            String updateSql = "UPDATE Chat SET name=? WHERE chatId=?";
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + updateSql;
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * Same {key, args} shape, but the admin id is written into the SQL text as a quoted literal
     * and only chatId is a bound argument.
     */
    public Object[] getUpChatAdminId(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            String[] values = {chat.getChatId() + ""};
            String updateSql = "UPDATE Chat SET chatAdminId=" + "'" + chat.getChatAdminId() + "'" + " WHERE chatId=?";
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + updateSql;
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }


    /**
     * 修改最后的状态，与值
     *
     * @param chat
     */
    public void upTheLastState(Chat chat) {
        // Writes the three last-message columns from the chat object and matches on chatId only; a
        // null value from the chat is stored as NULL.
        try {
            String[] whereArgs = {chat.getChatId() + ""};
            String clause = "chatId = ? ";
            ContentValues values = new ContentValues();
            values.put("theLastTime", chat.getTheLastTime());
            values.put("theLastContent", chat.getTheLastContent());
            values.put("sendUser", chat.getSendUser());
            sqlDb.update("Chat", values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改会话的删除状态
     *
     * @param chat
     */
    public void upIsDelete(Chat chat,int isdelete) {
        // Unlike the setters above, this update matches both chatId and currUserId, so only the
        // login user's row changes. The list queries show only rows with isdelete = 0.
        try {
            String[] whereArgs = {chat.getChatId() + "", loginId+""};
            String clause = "chatId = ? and currUserId = ?";
            ContentValues values = new ContentValues();
            values.put("isdelete", isdelete);
            sqlDb.update("Chat", values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除会话及其成员表和聊天记录表
     *
     * @param chat
     */
    public void chatDelete(Chat chat) {
        // Deletes the login user's Chat row first, then drops the member and record tables. The
        // drops have no IF EXISTS, so a missing member table throws, the record table is left in
        // place, and the error is only logged. deleteChat uses IF EXISTS instead.
        try {
            String[] whereArgs = {chat.getChatId() + "", loginId+""};
            String clause = "chatId = ? and currUserId = ?";
            sqlDb.delete("Chat", clause, whereArgs);
            String downChatUsersSql = "drop table " + getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
            String downChatrecordSql = "drop table " + getTable("Chatrecord_%s_%s", chat.getChatId(), loginId);
            sqlDb.execSQL(downChatUsersSql);
            sqlDb.execSQL(downChatrecordSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取lastState和lastContent
     *
     * @param chat
     * @return
     */
    public Object[] getUpTheLastStateInfo(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            // Batched counterpart of upTheLastState. sendUser and chatId are passed as strings,
            // and the arguments follow the placeholder order: time, content, sender, chatId.
            String[] values = {chat.getTheLastTime(), chat.getTheLastContent(), String.valueOf(chat.getSendUser()), String.valueOf(chat.getChatId())};
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE Chat SET ");
            sql.append("theLastTime =?, ");
            sql.append("theLastContent =?, ");
            sql.append("sendUser =? ");
            sql.append("WHERE ");
            sql.append("chatId =? ");
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql.toString();
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 获取managerFirst模块类型框最后消息的状态，与值
     *
     * @param chat
     * @return
     */
    public Object[] getUpManagerFirstStateInfo(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            // unreadNum is always set to 1 here. The content falls back to chat.getContent() when
            // theLastContent is null or empty. The chatId placeholder is bound to the fixed number
            // written in this array, not to chat.getChatId().
            String[] values = {chat.getTheLastTime(),
                    StringUtils.isNullOrEmpty(chat.getTheLastContent()) ? chat.getContent() : chat.getTheLastContent(),
                    String.valueOf(1), String.valueOf(chat.getSendUser()), String.valueOf(178166985)};
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE Chat SET ");
            sql.append("theLastTime =?, ");
            sql.append("theLastContent =?, ");
            sql.append("unreadNum =?, ");
            sql.append("sendUser =? ");
            sql.append("WHERE ");
            sql.append("chatId =? ");
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql.toString();
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 获取模块类型框最后消息的状态，与值
     *
     * @param chat
     * @return
     */
    public Object[] getUpModuleData(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            // Selects rows by chatModuleType instead of chatId, so every Chat row with that module
            // type, for any currUserId, gets the same last time, content and unread count.
            String[] values = {chat.getTheLastTime(), chat.getTheLastContent(), String.valueOf(chat.getUnreadNum()), String.valueOf(chat.getChatModuleType())};
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE Chat SET ");
            sql.append("theLastTime =?, ");
            sql.append("theLastContent =?,");
            sql.append("unreadNum =?");
            sql.append("WHERE ");
            sql.append("chatModuleType =? ");
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql.toString();
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 获取用于退出操作的Object[]
     *
     * @param chat
     * @return
     */
    public Object[] getUpIsDelete(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            // Chooses between two statements. A null or blank name only resets isdelete to 0 and
            // keeps the stored name; a non-blank name is written as well. Example: name "  " gives
            // args {"0", chatId}, and name "Team" gives {"0", "Team", chatId}.
            boolean isUpChatName = chat.getChatName() == null || chat.getChatName().trim().equals("") ? true : false;
            String[] values = null;
            StringBuffer sql = new StringBuffer();
            if (isUpChatName) {
                values = new String[]{"0", String.valueOf(chat.getChatId())};
                sql.append("UPDATE Chat SET ");
                sql.append("isdelete = ? ");
                sql.append("WHERE ");
                sql.append("chatId = ? ");
            } else {
                values = new String[]{"0", chat.getChatName(), String.valueOf(chat.getChatId())};
                sql.append("UPDATE Chat SET ");
                sql.append("isdelete = ? ");
                sql.append(" , name = ? ");
                sql.append("WHERE ");
                sql.append("chatId = ? ");
            }
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql.toString();
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 获取用于踢人操作的Object[]
     *
     * @param chat
     * @return
     */
    public Object[] getUpChtaDelete(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            // Same choice as getUpIsDelete, with chatAdminId added. getSaveOrUpdateChatInfo uses
            // it to revive an existing chat. Each branch's values array matches its placeholders:
            // three in the first branch, four in the second.
            boolean isUpChatName = chat.getChatName() == null || chat.getChatName().trim().equals("") ? true : false;
            String[] values = null;
            StringBuffer sql = new StringBuffer();
            if (isUpChatName) {
                values = new String[]{"0",chat.getChatAdminId()+"",String.valueOf(chat.getChatId())};
                sql.append("UPDATE Chat SET ");
                sql.append("isdelete = ? ,");
                sql.append("chatAdminId = ? ");
                sql.append("WHERE ");
                sql.append("chatId = ? ");
            } else {
                values = new String[]{"0", chat.getChatName(),chat.getChatAdminId()+"", String.valueOf(chat.getChatId())};
                sql.append("UPDATE Chat SET ");
                sql.append("isdelete = ? ");
                sql.append(" , name = ? ");
                sql.append(" , chatAdminId = ? ");
                sql.append("WHERE ");
                sql.append("chatId = ? ");
            }
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql.toString();
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 获取通知成员更新的SQL语句，因为Insert语句是“追加”，所以用此方法
     *
     * @param chat
     * @return
     */
    public String getClearChatUserTable(Chat chat) {
        // Returns plain SQL with no parameters. It fits doTransaction's deleteSqlList, which runs
        // before the insert phases, so the member table is emptied before member inserts from the
        // same call are replayed.
        String deleteSql = "";
        try {
            deleteSql = "delete from " + getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleteSql;
    }

    /**
     * 获取清空会话头像的SQL语句和参数
     *
     * @param chat
     * @return
     */
    public Object[] getUpPhoto(Chat chat) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            // The photo is reset to a single space, not to NULL or an empty string.
            String[] values = {" ", String.valueOf(chat.getChatId())};
            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE Chat SET ");
            sql.append("photo =? ");
            sql.append("WHERE ");
            sql.append("chatId =? ");
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql.toString();
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 批量添加成员
     *
     * @param chat
     * @param newIds
     */
    public void addChatUsers(Chat chat,List<ChatUser> newIds){
        // Adds members one at a time through addChatUser, which checks the member table before
        // each direct insert. An id already present, or repeated in the list, is therefore
        // inserted only once.
        for(ChatUser id:newIds){
            addChatUser(chat, id.getUserId() + "");
        }
    }

    /**
     * 添加成员
     *
     * @param chat
     * @param newUserId
     */
    public void addChatUser(Chat chat, String newUserId) {
        try {
            // isUser also returns false when the member table is missing; the insert then fails
            // inside saveChatUser and is only logged. A non-numeric id is swallowed by the empty
            // catch, so the call does nothing.
            if (!isUser(chat.getChatId(),newUserId)) {
                ChatUser chatUser = new ChatUser();
                chatUser.setUserId(Integer.parseInt(newUserId));
                saveChatUser(chatUser, getTable("Chatuser_%s_%s", chat.getChatId(), loginId));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除成员
     *
     * @param chat
     * @param delUserId
     */
    public void delChatUser(Chat chat, String delUserId) {
        try {
            // Removes every row whose UserId matches the bound string from this chat's member
            // table.
            String[] whereArgs = {delUserId + ""};
            // 删除条件
            String clause = "UserId" + " = ? ";
            String tabName=getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
            // 删除操作
            sqlDb.delete(tabName, clause, whereArgs);
            Log.i(tag, "删除会话人员成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取删除聊天组成员的SQL语句和值
     *
     * @param chat
     * @param delUserId
     * @return
     */
    public Object[] getDelChatUserInfo(Chat chat, String delUserId) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            String[] values = {delUserId + ""};
            // Batched form of delChatUser. The sequence-number key keeps several deletions in one
            // map separate.
            String tabName=getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
            String deleteSql =  "DELETE FROM " + tabName +" WHERE UserId = ? ";
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + deleteSql;
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * 插入会话
     *
     * @param chat
     */
    public void insert(Chat chat) {
        // Inserts 15 columns directly, with currUserId taken from loginId. Unlike getSaveChatSql
        // it does not write chatModuleType or chatRank. Values bind in the order of the column
        // list, so the two lists must change together.
        try {
            // insert语句
            String sql = "insert into Chat("
                    + "chatId,chatAdminId,chatType,"
                    + "isAdmin,photo,unreadNum,"
                    + "name,theLastTime,theLastContent,"
                    + "theLastState,isMessageRemind,creatTime,"
                    + "chatGroupType,currUserId,isTop ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            Object[] values = new Object[]{chat.getChatId(), chat.getChatAdminId(), chat.getChatType(),
                    chat.getIsAdmin(), chat.getPhoto(), chat.getUnreadNum(), chat.getChatName(),
                    chat.getTheLastTime(), chat.getTheLastContent(), chat.getTheLastState(),
                    chat.getIsMessageRemind(), chat.getChatCreateTime(), chat.getChatGroupType(), loginId, chat.getIsTop()};
            sqlDb.execSQL(sql, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取插入Chat语句
     *
     * @param chat
     * @return
     */
    private Object[] getSaveChatSql(Chat chat) {
        // Inserts 17 columns, with currUserId taken from the chat object, so callers must set it
        // first. The values array must follow the column order of the SQL.
        Object[] objs = new Object[2];
        String sql = "insert into Chat("
                + "chatId,chatAdminId,chatType,"
                + "isAdmin,photo,unreadNum,"
                + "name,theLastTime,theLastContent,"
                + "theLastState,isMessageRemind,creatTime,"
                + "isTop,chatGroupType,chatModuleType,"
                + "chatRank,currUserId ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] values = new Object[]{chat.getChatId(), chat.getChatAdminId(), chat.getChatType(),
                chat.getIsAdmin(), chat.getPhoto(), chat.getUnreadNum(), chat.getChatName(),
                chat.getTheLastTime(), chat.getTheLastContent(), chat.getTheLastState(),
                chat.getIsMessageRemind(), chat.getChatCreateTime(), chat.getIsTop(),
                chat.getChatGroupType(), chat.getChatModuleType(), chat.getChatRank(), chat.getCurrUserId()};
        // The key is a sequence number, then ':' and the SQL, which is the form doTransaction splits.
        objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql;
        objs[1] = values;
        return objs;
    }

    //创建表执行
    public void createTable(String chat, String uid) {
        // Only the record table's existence is checked; if it exists, the member table is not
        // created either. The two CREATE statements run separately, so a failure on the second
        // leaves the record table in place and is only logged.
        if (!dbOpenHelper.tabbleIsExist(dbOpenHelper.getTable("Chatrecord_%s_%s", chat, uid))) {
            try {
                //创建Chatrecord表
                String sql = "CREATE TABLE " +
                        dbOpenHelper.getTable("Chatrecord_%s_%s", chat, uid) + "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, TableVer INT4 DEFAULT 1, "
                        + "ChatId TEXT, "
                        + "FromUserId TEXT, "
                        + "Time TEXT, "
                        + "IsRsead INTEGER DEFAULT 0, "
                        + "SendState TEXT NOT NULL, "
                        + "MessageType TEXT, "
                        + "MessageMediaType TEXT, "
                        + "Content TEXT, "
                        + "sendUser TEXT, "
                        + "isVoiceRead TEXT);";
                sqlDb.execSQL(sql);
                //创建Chatuser表
                sql = "CREATE TABLE " + dbOpenHelper.getTable("Chatuser_%s_%s", chat, uid) + "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, TableVer INT4 DEFAULT 1, "
                        + "UserId TEXT, "
                        + "username TEXT, "
                        + "Photo TEXT, "
                        + "Job TEXT, "
                        + "Email TEXT, "
                        + "Phone TEXT, "
                        + "Sex TEXT, "
                        + "ChatId TEXT, "
                        + "IsDelete INTEGER DEFAULT 0 );";
                sqlDb.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String[] getCreatTableSql(String chat, String uid) {
        String[] ss = null;
        String sql = "";
        // Returns the same two CREATE statements as createTable without running them. Index 0 is
        // the record table and index 1 the member table; the result is null when the record table
        // already exists.
        if (!dbOpenHelper.tabbleIsExist(dbOpenHelper.getTable("Chatrecord_%s_%s", chat, uid))) {
            ss = new String[2];
            sql = "CREATE TABLE " +
                    dbOpenHelper.getTable("Chatrecord_%s_%s", chat, uid) + "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, TableVer INT4 DEFAULT 1, "
                    + "ChatId TEXT, "
                    + "FromUserId TEXT, "
                    + "Time TEXT, "
                    + "IsRsead INTEGER DEFAULT 0, "
                    + "SendState TEXT NOT NULL, "
                    + "MessageType TEXT, "
                    + "MessageMediaType TEXT, "
                    + "Content TEXT, "
                    + "sendUser TEXT, "
                    + "isVoiceRead TEXT);";
            ss[0] = sql;
            sql = "CREATE TABLE " + dbOpenHelper.getTable("Chatuser_%s_%s", chat, uid) + "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, TableVer INT4 DEFAULT 1, "
                    + "UserId TEXT, "
                    + "username TEXT, "
                    + "Photo TEXT, "
                    + "Job TEXT, "
                    + "Email TEXT, "
                    + "Phone TEXT, "
                    + "Sex TEXT, "
                    + "ChatId TEXT, "
                    + "IsDelete INTEGER DEFAULT 0 );";
            ss[1] = sql;
        }
        return ss;
    }

    /**
     * Insert text for a record table. Its ten columns match, in order, the array from
     * getSaveChatRecordData, so the two must change together. The table name is concatenated into
     * the text, not bound.
     */
    private String getSaveChatRecordSql(String tables) {
        String sql = "insert into " + tables + "("
                + "ChatId,"
                + "FromUserId,"
                + "Time,"
                + "IsRsead,"
                + "SendState,"
                + "MessageType,"
                + "MessageMediaType,"
                + "Content,"
                + "sendUser,"
                + "isVoiceRead ) values (?,?,?,?,?,?,?,?,?,?)";
        return sql;
    }

    private Object[] getSaveChatRecordData(ChatRecord chatrecord) {
        Object[] objects = new Object[]{
                chatrecord.getChatid(),
                chatrecord.getFromUserId(),
                chatrecord.getTime(),
                chatrecord.getIsRead(),
                chatrecord.getSendState(),
                chatrecord.getMessageType(),
                chatrecord.getMessageMediaType(),
                chatrecord.getContent(),
                chatrecord.getSendUser(),
                chatrecord.getIsVoiceRead()
        };
        return objects;
    }

    /**
     * Inserts one record directly; only SQLException is caught.
     */
    public void saveChatRecord(ChatRecord chatrecord, String tables) {
        try {
            String sql = getSaveChatRecordSql(tables);
            Object[] objects = getSaveChatRecordData(chatrecord);
            sqlDb.execSQL(sql, objects);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param chatrecord
     * @Title upChatRecordState
     * @Description 修改消息状态
     */
    public void upChatRecordState(ChatRecord chatrecord,String tables) {
        try {
            // Updates only the send state and time of the row with this _ID.
            String[] whereArgs = {chatrecord.getId() + ""};
            String clause = "_ID" + " = ? ";
            ContentValues values = new ContentValues();
            values.put("SendState", chatrecord.getSendState());
            values.put("Time", chatrecord.getTime());
            sqlDb.update(tables, values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param chatrecord
     * @param tables
     * @Title upChatRecord
     * @Description 修改消息对应的内容
     */
    public void upChatRecord(ChatRecord chatrecord, String tables) {
        try {
            // Overwrites all ten data columns of the row with this _ID; the _ID itself is kept.
            String[] whereArgs = {chatrecord.getId() + ""};
            String clause = "_ID" + " = ? ";
            ContentValues values = new ContentValues();
            values.put("ChatId", chatrecord.getChatid());
            values.put("FromUserId",chatrecord.getFromUserId());
            values.put("Time",chatrecord.getTime());
            values.put("IsRsead",chatrecord.getIsRead());
            values.put("SendState",chatrecord.getSendState());
            values.put("MessageType",chatrecord.getMessageType());
            values.put("MessageMediaType",chatrecord.getMessageMediaType());
            values.put("Content",chatrecord.getContent());
            values.put("sendUser",chatrecord.getSendUser());
            values.put("isVoiceRead",chatrecord.getIsVoiceRead());
            sqlDb.update(tables, values, clause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the last row in cursor order (the query has no ORDER BY), or null when the table is
     * empty or missing. getEndChatRecord returns an empty record instead, but this result must be
     * checked for null.
     */
    public ChatRecord getFinal(int chatId) {
        Cursor cursor = null;
        ChatRecord chatRecord = null;
        try {
            cursor = sqlDb.query(getTable("Chatrecord_%s_%s", chatId, loginId), null, null, null, null, null, null);
            if (null != cursor && cursor.moveToLast()) {
                chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The catch closes and clears the cursor itself, so the finally block does not close
            // it a second time.
            try {
                cursor.close();
                cursor = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatRecord;
    }


    /**
     * Batched record insert with a sequence-number key, so two identical records in one map are
     * both kept.
     */
    public Object[] getSaveChatRecordInfo(ChatRecord chatrecord,String tables) {
        Object[] objs = null;
        try {
            objs = new Object[2];
            String sql = getSaveChatRecordSql(tables);
            Object[] values = getSaveChatRecordData(chatrecord);
            objs[0] = KEY_SEQ.incrementAndGet() + ":" + sql;
            objs[1] = values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objs;
    }

    /**
     * Inserts one member directly into the given table without a duplicate check; addChatUser does
     * that check before calling it.
     */
    public void saveChatUser(ChatUser chatuser, String tables) {
        try {
            String sql = "insert into " + tables + "("
                    + "UserId,"
                    + "username,"
                    + "Photo,"
                    + "Job,"
                    + "Email,"
                    + "Phone,"
                    + "Sex,"
                    + "ChatId,"
                    + "IsDelete ) values (?,?,?,?,?,?,?,?,?)";
            Object[] obs = {
                    chatuser.getUserId(),
                    chatuser.getUsername(),
                    chatuser.getPhoto(),
                    chatuser.getJob(),
                    chatuser.getEmail(),
                    chatuser.getPhone(),
                    chatuser.getSex(),
                    chatuser.getChatGroupId(),
                    chatuser.getIsDelete()
            };
            sqlDb.execSQL(sql, obs);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取保存ChatUser语句
     *
     * @param chatuser
     * @return
     */
    private Object[] getSaveChatUserSql(ChatUser chatuser, String tables) {
        Object[] objs = new Object[2];
        String sql = "insert into " + tables + "("
                + "UserId,"
                + "username,"
                + "Photo,"
                + "Job,"
                + "Email,"
                + "Phone,"
                + "Sex,"
                + "ChatId,"
                + "IsDelete ) values (?,?,?,?,?,?,?,?,?)";
        Object[] obs = {
                chatuser.getUserId(),
                chatuser.getUsername(),
                chatuser.getPhoto(),
                chatuser.getJob(),
                chatuser.getEmail(),
                chatuser.getPhone(),
                chatuser.getSex(),
                chatuser.getChatGroupId(),
                chatuser.getIsDelete()};
        // This key uses the user id instead of a sequence number. Within one map, a second insert for the
        // same user id and table replaces the first, so each member is inserted at most once per
        // batch.
        objs[0] = chatuser.getUserId() + ":" + sql;
        objs[1] = obs;
        return objs;
    }

    /**
     * 按格式（如Chatrecord_%s_%s）生成会话相关的表名
     *
     * @return String 表名
     */
    public String getTable(String tbales, int chat, int uid) {
        // Formats the pattern with the chat id and the user id. Example: ("Chatuser_%s_%s", 12, 7)
        // gives "Chatuser_12_7".
        return String.format(tbales, chat, uid);
    }

    /**
     * 查询多人聊天组
     *
     * @return
     */
    public List<Chat> Chatquery(Context context, String tableChat,int rank) {
        // Lists the login user's visible chats of one rank, pinned chats first and then by
        // theLastTime descending. Each row is filled in with counts, members, a name and
        // last-message text from its own tables. A row that throws is skipped, and so is a row
        // whose blank name cannot be built from its members.
        Cursor cursor = null;
        List<Chat> arrayList = new ArrayList<Chat>();
        try {
            // loginId and rank are written into the selection text. Only rows with isdelete = 0
            // appear, so upIsDelete(chat, 1) hides a chat without deleting it.
            String selection = "isdelete = 0 "+"and currUserId = '"+loginId+"' "+"and chatRank = "+rank;
            cursor = sqlDb.query(tableChat, null, selection, null, null, null, "isTop desc,theLastTime desc");
            arrayList = new ArrayList<Chat>();
            while (cursor.moveToNext()) {
                try {
                    Chat chat = new Chat();
                    chat.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
                    chat.setChatId(cursor.getInt(cursor.getColumnIndex("chatId")));
                    chat.setChatAdminId(cursor.getInt(cursor.getColumnIndex("chatAdminId")));
                    chat.setChatCreateTime(cursor.getString(cursor.getColumnIndex("creatTime")));
                    chat.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
                    chat.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
                    chat.setChatGroupType(cursor.getInt(cursor.getColumnIndex("chatGroupType")));
                    chat.setIsMessageRemind(cursor.getInt(cursor.getColumnIndex("isMessageRemind")));
                    chat.setChatRank(cursor.getInt(cursor.getColumnIndex("chatRank")));
                    chat.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));

                    // For group types 1 and 2, and for rank IM_CHAT_RANK2, the unread count is the
                    // number of record rows with IsRsead = 0. This applies only when the record
                    // table has at least one MessageType 0 row; otherwise the stored unreadNum is
                    // kept. Example: no type-0 records and a stored 4 gives 4; five type-0
                    // records, two of them unread, gives 2.
                    if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_1.getValue()||
                            chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_2.getValue()||
                            chat.getChatRank()==ImDefine.IM_CHAT_RANK2){
                        //有聊天记录时按记录统计未读数
                        chat.setUnreadNum(getChatrecordCount(chat.getChatId())<=0?cursor.getInt(cursor.getColumnIndex("unreadNum")):getUnreadNum(chat.getChatId()));
                    }else if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_4.getValue()&&chat.getChatRank()==ImDefine.IM_CHAT_RANK2){
                        chat.setUnreadNum(getUnreadNum(chat.getChatId()));
                    }else{
                        // Other chats keep the unreadNum column as stored.
                        chat.setUnreadNum( cursor.getInt(cursor.getColumnIndex("unreadNum")));
                    }
                    chat.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                    String tables = getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
                    // Members are loaded before the name fallback and before setLastContent,
                    // because both read this list.
                    chat.setUserIdList(getChatusersByChatId(tables, true));
                    String chatname = cursor.getString(cursor.getColumnIndex("name"));
                    if (chatname == null || "".equals(chatname.trim())) {
                        chatname = pinChatName(chat.getUserIdList());
                        // An empty built name removes the chat from the result.
                        if (StringUtils.isNullOrEmpty(chatname)) {
                            continue;
                        }
                    }
                    chat.setChatName(chatname);
                    // A type 1 or 2 group whose member table no longer holds the login user shows
                    // a fixed notice instead of its last message. In this case the stored last
                    // time is not copied.
                    if (!isUser(chat.getChatId(), loginId + "") && (chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_1.getValue() || chat.getChatGroupType() == ChatGroupType.CHAT_GROUPTYPE_2.getValue())) {
                        chat.setTheLastContent("你已不在该群");
                    } else {
                        // Takes the newest record whose MessageType is not 1. The returned record
                        // is empty, not null, when none exists, which is why content and time are
                        // checked for null.
                        ChatRecord sendChatRecord = getEndChatRecord(chat.getChatId(), 1);
                        if (sendChatRecord.getContent() != null && sendChatRecord.getTime() != null) {
                            setLastContent(sendChatRecord, cursor, chat);
                        } else {
                            chat.setTheLastContent(cursor.getString(cursor.getColumnIndex("theLastContent")));
                            chat.setTheLastTime(cursor.getString(cursor.getColumnIndex("theLastTime")));
                        }
                    }
                    chat.setTheLastState(cursor.getString(cursor.getColumnIndex("theLastState")));
                    chat.setChatModuleType(cursor.getString(cursor.getColumnIndex("chatModuleType")));
                    arrayList.add(chat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * @Title setLastContent
     * @Description 获取纯文字消息内容
     * @param sendChatRecord
     * @param cursor
     * @param chat
     */
    private void setLastContent(ChatRecord sendChatRecord, Cursor cursor, Chat chat) {
        // Produces the display text of a chat's last message. Content that starts with '{' is
        // parsed into MsgInfo; other content becomes a TEXT MsgInfo holding the raw text.
        // MsgTypeDealUtil turns it into display text. When that text is empty, or parsing failed,
        // the Chat row's stored theLastContent and theLastTime are used instead. The record's
        // content is overwritten with the display text.
        MsgInfo msgInfo = null;
        try {
            String content =  sendChatRecord.getContent();
            if (content != null && !"".equalsIgnoreCase(content) && content.trim().startsWith("{")) {
                msgInfo = JSON.parseObject(sendChatRecord.getContent(), MsgInfo.class);
            } else {
                msgInfo = new MsgInfo();
                msgInfo.setDescription(MediaType.TEXT.getDescription());
                if(content==null) {
                    content = "";
                }
                msgInfo.setT_value(content);
                msgInfo.setType(MediaType.TEXT.stringValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isHaveLasContent = false;
        if (msgInfo != null) {
            String lastContent = MsgTypeDealUtil.getLastRecordInfo(context,
                    msgInfo, sendChatRecord.getSendUser() + "");
            if (lastContent != null && !"".equals(lastContent)) {
                sendChatRecord.setContent(lastContent);
                isHaveLasContent = true;
            }
        }
        if (!isHaveLasContent) {
            chat.setTheLastContent(cursor.getString(cursor.getColumnIndex("theLastContent")));
            chat.setTheLastTime(cursor.getString(cursor.getColumnIndex("theLastTime")));
        } else {
            // The sender's name is prefixed only when the sender is not the login user, the
            // message type is not 1, and the member list has more than two entries. Example: three
            // members and a text from another user gives "<name> : <text>"; a two-member chat
            // gives the text alone. An unknown sender also gives the text alone.
            if ((loginId != sendChatRecord.getSendUser()) && (chat.getUserIdList() != null)
                    && (sendChatRecord.getMessageType() != 1) && (chat.getUserIdList().size() > 2)) {
                ChatUser chatUser = ImApplation.getSingleTon().getChatUser(context, "" + sendChatRecord.getSendUser());
                if (chatUser == null) {
                    chat.setTheLastContent(sendChatRecord.getContent());
                } else {
                    chat.setTheLastContent(chatUser.getUsername() + " : " + sendChatRecord.getContent());
                }
            } else {
                chat.setTheLastContent(sendChatRecord.getContent());
            }
            // On this path the time always comes from the record, not from the Chat row.
            chat.setTheLastTime(sendChatRecord.getTime());
        }
    }

    /**
     * 查询过滤掉多人聊天组
     *
     * @return
     */
    public List<Chat> ChatQueryFilter(String tableChat,int rank) {
        // Same listing as Chatquery, with group type 3 excluded. It differs in two ways. For types
        // 1 and 2 and rank IM_CHAT_RANK2 the unread count always comes from unread record rows,
        // with no fallback to the stored column. There is also no check for whether the login user
        // has left a group.
        Cursor cursor = null;
        List<Chat> arrayList = new ArrayList<Chat>();
        try {
            // chatGroupType is compared with the text '3', so type-3 rows are removed in SQL
            // before any per-chat table is read.
            String selection = "isdelete = 0 "+"and currUserId = '"+loginId+"' "+"and chatGroupType <>'3' " +"and chatRank = "+rank;
            cursor = sqlDb.query(tableChat, null, selection, null, null, null, "isTop desc,theLastTime desc");
            arrayList = new ArrayList<Chat>();
            while (cursor.moveToNext()) {
                try {
                    Chat chat = new Chat();
                    chat.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
                    chat.setChatId(cursor.getInt(cursor.getColumnIndex("chatId")));
                    chat.setChatAdminId(cursor.getInt(cursor.getColumnIndex("chatAdminId")));
                    chat.setChatCreateTime(cursor.getString(cursor.getColumnIndex("creatTime")));
                    chat.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
                    chat.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
                    chat.setChatGroupType(cursor.getInt(cursor.getColumnIndex("chatGroupType")));
                    chat.setIsMessageRemind(cursor.getInt(cursor.getColumnIndex("isMessageRemind")));
                    chat.setChatRank(cursor.getInt(cursor.getColumnIndex("chatRank")));
                    chat.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));

                    if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_1.getValue()||
                            chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_2.getValue()||
                            chat.getChatRank()==ImDefine.IM_CHAT_RANK2){
                        chat.setUnreadNum(getUnreadNum(chat.getChatId()));
                    }else if(chat.getChatGroupType()==ChatGroupType.CHAT_GROUPTYPE_4.getValue()&&chat.getChatRank()==ImDefine.IM_CHAT_RANK2){
                        chat.setUnreadNum(getUnreadNum(chat.getChatId()));
                    }else{
                        chat.setUnreadNum(cursor.getInt(cursor.getColumnIndex("unreadNum")));
                    }
                    chat.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                    String tables = getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
                    chat.setUserIdList(getChatusersByChatId(tables, true));
                    String chatname = cursor.getString(cursor.getColumnIndex("name"));
                    if (chatname == null || "".equals(chatname.trim())) {
                        chatname = pinChatName(chat.getUserIdList());
                        if (StringUtils.isNullOrEmpty(chatname)) {
                            continue;
                        }
                    }
                    chat.setChatName(chatname);
                    ChatRecord sendChatRecord = getEndChatRecord(chat.getChatId(),1);
                    if(sendChatRecord.getContent()!=null&&sendChatRecord.getTime()!=null) {
                        setLastContent(sendChatRecord, cursor, chat);
                    }else{
                        chat.setTheLastContent(cursor.getString(cursor.getColumnIndex("theLastContent")));
                        chat.setTheLastTime(cursor.getString(cursor.getColumnIndex("theLastTime")));
                    }
                    chat.setTheLastState(cursor.getString(cursor.getColumnIndex("theLastState")));
                    chat.setChatModuleType(cursor.getString(cursor.getColumnIndex("chatModuleType")));
                    arrayList.add(chat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Returns every row of the given record table, unfiltered, in the order SQLite returns them.
     * The list is empty when the table is missing.
     */
    public List<ChatRecord> getChatRecord(String tableChat) {
        Cursor cursor = null;
        List<ChatRecord> arrayList = new ArrayList<ChatRecord>();
        try {
            cursor = sqlDb.query(tableChat, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
                arrayList.add(chatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * @Title getNewChatRecord
     * @Description 获取新消息
     * @param tableChat
     * @param recordId
     * @param messageTypes 需排除的消息类型，-1表示不排除
     */
    public List<ChatRecord> getNewChatRecord(String tableChat, String recordId,int messageTypes) {
        Cursor cursor = null;
        List<ChatRecord> arrayList = new ArrayList<ChatRecord>();
        try {
            // Fetches rows with _ID greater than recordId, ordered by Time ascending. With
            // messageTypes -1 nothing else is filtered; otherwise that MessageType is excluded.
            // Example: messageTypes 1 gives the selection "_ID > ? and MessageType != 1".
            String _id = "";
            if (messageTypes != -1) {
                _id = "and MessageType != " + messageTypes;
            }
            cursor = sqlDb.query(tableChat, null, "_ID > ? " + _id, new String[]{recordId}, null, null, "Time asc");
            while (cursor.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
                arrayList.add(chatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


    /**
     * @Title getChatRecordImage
     * @Description 获取会话中所有图片消息
     * @param ChatID
     * @param senduser
     */
    public List<ChatRecord> getChatRecordImage(int ChatID, String senduser) {
        Cursor cursor = null;
        List<ChatRecord> arrayList = new ArrayList<ChatRecord>();
        try {
            // Selects type-0 records whose media type equals the IMG value, in table order.
            StringBuffer where = new StringBuffer();
            where.append(" MessageType = 0");
            where.append(" and MessageMediaType = '" + MediaType.IMG.stringValue() + "'");
            cursor = sqlDb.query(getTable("Chatrecord_%s_%s", ChatID, loginId), null, where.toString(), null, null, null, null);
            while (cursor.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
                arrayList.add(chatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * @Title getChatRecordVoice
     * @Description 获取指定时间及之后的语音消息
     * @param ChatID
     * @param date
     */
    public List<ChatRecord> getChatRecordVoice(int ChatID, String date) {
        Cursor cursor = null;
        List<ChatRecord> arrayList = new ArrayList<ChatRecord>();
        String mDate = date;
        // Every '|' is replaced by '.' before binding, but only when the first '|' is after index
        // 0. The value then goes through SQLite's datetime(), which returns NULL for text it
        // cannot parse, in which case no row matches.
        if(date.indexOf("|") > 0){
            mDate = date.replaceAll("\\|", ".");
        }
        try {
            StringBuffer where = new StringBuffer();
            where.append(" MessageType = 0");
            where.append(" and MessageMediaType = '" + MediaType.VOICE.stringValue() + "'");
            where.append(" and Time >= datetime(?) ");
            // Time >= datetime(?) compares the stored Time text with datetime's "YYYY-MM-DD
            // HH:MM:SS" output, so matches depend on Time being stored in that layout.
            cursor = sqlDb.query(getTable("Chatrecord_%s_%s", ChatID, loginId), null, where.toString(), new String[]{mDate}, null, null, "Time asc");
            while (cursor.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
                arrayList.add(chatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * @Title getUnReadChatRecordVoice
     * @Description 查询未读的语音消息
     * @param ChatID
     * @param date
     */
    public List<ChatRecord> getUnReadChatRecordVoice(int ChatID, String date) {
        Cursor cursor = null;
        List<ChatRecord> arrayList = new ArrayList<ChatRecord>();
        String mDate = date;
        if(date.indexOf("|") > 0){
            mDate = date.replaceAll("\\|", ".");
        }
        try {
            // Differs from getChatRecordVoice by the strict Time > comparison and by leaving out
            // records whose isVoiceRead is 1. Rows whose isVoiceRead is NULL are left out too,
            // because NULL != 1 is not true in SQL.
            StringBuffer where = new StringBuffer();
            where.append(" MessageType = 0");
            where.append(" and MessageMediaType = '" + MediaType.VOICE.stringValue() + "'");
            where.append(" and isVoiceRead != 1 ");
            where.append(" and Time > datetime(?) ");
            cursor = sqlDb.query(getTable("Chatrecord_%s_%s", ChatID, loginId), null, where.toString(), new String[]{mDate}, null, null, "Time asc");
            while (cursor.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
                arrayList.add(chatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public ChatRecord getEndChatRecord(int chatid, int messageTypes) {
        Cursor cursor = null;
        ChatRecord chatRecord = new ChatRecord();
        try {
            // Returns the record with the highest _ID, excluding MessageType messageTypes unless
            // it is -1; an empty selection means no filter. When nothing matches or the query
            // fails, a blank ChatRecord is returned, not null.
            String where = "";
            if (messageTypes != -1) {
                where = "MessageType != " + messageTypes;
            }
            cursor = sqlDb.query(getTable("Chatrecord_%s_%s", chatid, loginId), null, where, null, null, null, "_ID desc");
            if (cursor.moveToFirst()) {
                initChatRecordData(chatRecord, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chatRecord;
    }

    /**
     * 获取首条聊天记录
     *
     * @param chatid
     * @return
     */
    public ChatRecord getStartChatRecord(int chatid) {
        Cursor cursor = null;
        ChatRecord chatRecord = new ChatRecord();
        try {
            // Takes the first row in cursor order, since there is no ORDER BY. A blank ChatRecord
            // is returned when the table is empty.
            cursor = sqlDb.query(getTable("Chatrecord_%s_%s", chatid, loginId), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                initChatRecordData(chatRecord, cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chatRecord;
    }

    /**
     * 指定对话用户如果发言，返回true
     *
     * @param chatid
     * @param loginUser
     * @return
     */
    public boolean isLoginUserSpoken(int chatid, int loginUser) {
        Cursor cursor = null;
        boolean isLoginUserSpoken = false;
        try {
            // An id of 0 or less returns false without a query. Otherwise any record whose
            // sendUser equals loginUser makes the result true.
            if (loginUser > 0) {
                String where = "sendUser = " + loginUser;
                cursor = sqlDb.query(getTable("Chatrecord_%s_%s", chatid, loginId), null, where, null, null, null, null);
                if (cursor.moveToFirst()) {
                    isLoginUserSpoken = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isLoginUserSpoken;
    }

    public Chat getChatById(String chatid) {
        Cursor cursor = null;
        Chat chat = null;
        try {
            // The result of moveToNext is not checked. When no row matches, the first getInt
            // throws and the error is logged; the returned Chat is then the newly created object
            // with no fields set, not null.
            cursor = sqlDb.query("Chat", null, "chatId = ? "+"and currUserId = ? ", new String[]{chatid, "" + loginId}, null, null, null);
            cursor.moveToNext();
            chat = new Chat();
            chat.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
            chat.setChatId(cursor.getInt(cursor.getColumnIndex("chatId")));
            chat.setChatAdminId(cursor.getInt(cursor.getColumnIndex("chatAdminId")));
            chat.setChatCreateTime(cursor.getString(cursor.getColumnIndex("creatTime")));
            chat.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
            chat.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
            chat.setIsMessageRemind(cursor.getInt(cursor.getColumnIndex("isMessageRemind")));
            chat.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
            chat.setUnreadNum(cursor.getInt(cursor.getColumnIndex("unreadNum")));
            chat.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
            chat.setTheLastContent(cursor.getString(cursor.getColumnIndex("theLastContent")));
            chat.setTheLastState(cursor.getString(cursor.getColumnIndex("theLastState")));
            chat.setTheLastTime(cursor.getString(cursor.getColumnIndex("theLastTime")));
            chat.setChatGroupType(cursor.getInt(cursor.getColumnIndex("chatGroupType")));
            chat.setChatRank(cursor.getInt(cursor.getColumnIndex("chatRank")));
            String tables = getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
            chat.setUserIdList(getChatusersByChatId(tables, true));
            String chatName = cursor.getString(cursor.getColumnIndex("name"));
            // A blank stored name is shown as the fixed placeholder text, not as a name built from
            // members as in Chatquery.
            if (chatName == null || "".equals(chatName.trim())) {
                chatName = "未设置";
            }
            chat.setChatName(chatName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chat;
    }

    public List<Integer> getShieldChat() {
        Cursor cursor = null;
        List<Integer> arrayList = null;
        try {
            // Lists the chatIds of the login user's chats whose isMessageRemind is 1. The result
            // is null only when the query itself throws.
            cursor = sqlDb.query("Chat", null, "isMessageRemind = 1 and currUserId = " + loginId, null, null, null, null);
            arrayList = new ArrayList<Integer>();
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getInt(cursor.getColumnIndex("chatId")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * 通过条件寻找数据库,获取未读消息的Chat和Unread
     *
     * @return
     */
    public List<Chat> getUnreadChatAndUnreadNum(String ismessageremind) {
        Cursor cursor = null;
        List<Chat> arrayList = new ArrayList<Chat>();
        try {
            // Lists the login user's chats that have the given isMessageRemind value and unread
            // messages. Only group types 1 and 2 can pass; every other type is skipped.
            cursor = sqlDb.query("Chat", null, "isMessageRemind = ? and currUserId = '" + loginId + "'", new String[]{ismessageremind}, null, null, null);
            arrayList = new ArrayList<Chat>();
            while (cursor.moveToNext()) {
                Chat chat = new Chat();
                int chatId = cursor.getInt(cursor.getColumnIndex("chatId"));
                int unReadNum = getUnreadNum(chatId);
                int chatGroupType = cursor.getInt(cursor.getColumnIndex("chatGroupType"));
                boolean isNoDelete = (ChatGroupType.CHAT_GROUPTYPE_1.getValue() == chatGroupType || ChatGroupType.CHAT_GROUPTYPE_2.getValue() == chatGroupType ? true : false);
                // The count of unread record rows is tried first. If it is 0 or less, the stored
                // unreadNum column is tried, and the chat is skipped when that is also 0 or less.
                // Example: a type-1 chat with no unread rows and a stored 3 is listed with 3; a
                // type-4 chat is skipped whatever its counts.
                if (unReadNum <= 0 || !isNoDelete) {
                    //获取这条会话界面的未读
                    unReadNum = cursor.getInt(cursor.getColumnIndex("unreadNum"));
                    if (unReadNum <= 0 || !isNoDelete) {
                        continue;
                    }
                }
                chat.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
                chat.setChatId(cursor.getInt(cursor.getColumnIndex("chatId")));
                chat.setChatAdminId(cursor.getInt(cursor.getColumnIndex("chatAdminId")));
                chat.setChatCreateTime(cursor.getString(cursor.getColumnIndex("creatTime")));
                chat.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
                chat.setIsAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")));
                chat.setIsMessageRemind(cursor.getInt(cursor.getColumnIndex("isMessageRemind")));
                chat.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
                chat.setUnreadNum(unReadNum);
                chat.setSendUser(cursor.getInt(cursor.getColumnIndex("sendUser")));
                chat.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
                // Passing -1 includes every MessageType. The member list is set only after
                // setLastContent, so during that call the list is null and no sender name is
                // prefixed.
                ChatRecord sendChatRecord = getEndChatRecord(chat.getChatId(), -1);
                if(sendChatRecord.getContent()!=null&&sendChatRecord.getTime()!=null) {
                    setLastContent(sendChatRecord, cursor, chat);
                }else{
                    chat.setTheLastContent(cursor.getString(cursor.getColumnIndex("theLastContent")));
                    chat.setTheLastTime(cursor.getString(cursor.getColumnIndex("theLastTime")));
                }
                chat.setTheLastState(cursor.getString(cursor.getColumnIndex("theLastState")));
                String tables = getTable("Chatuser_%s_%s", chat.getChatId(), loginId);
                chat.setUserIdList(getChatusersByChatId(tables, true));
                // The name is taken as stored; unlike Chatquery, there is no fallback for a blank
                // name.
                chat.setChatName(cursor.getString(cursor.getColumnIndex("name")));
                arrayList.add(chat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * @Title getAllItems
     * @Description 获取聊天记录（分页）
     * @param tableChat
     * @param currentPage
     * @param pageSize
     * @param messageTypes 需排除的消息类型，-1表示不排除
     */
    public LinkedList<ChatRecord> getAllItems(String tableChat, int currentPage, int pageSize, int messageTypes) {
        Cursor cursor = null;
        String _id = "";
        LinkedList<ChatRecord> arrayList = new LinkedList<ChatRecord>();
        try {
            // Pages through the table newest first and returns each page oldest first; currentPage
            // starts at 1. Example: currentPage 3 and pageSize 20 give OFFSET 40, which reads the
            // rows with the 41st to 60th highest _ID. When messageTypes is not -1, a MessageType
            // filter is added as a WHERE clause.
            if (messageTypes != -1) {
                _id = " where MessageType != " + messageTypes;
            }
            int firstResult = (currentPage - 1) * pageSize;
            int maxResult = currentPage * pageSize;
            Log.i(tag,currentPage+"传"+pageSize+"当前页 "+firstResult+"跳过 "+maxResult);
            // The table name and the MessageType filter are concatenated into the text; only the
            // offset and the count are bound.
            String sql = "select * from " + tableChat + _id + " ORDER BY _ID desc limit ?,?";
            // At most pageSize rows are read per call.
            cursor = sqlDb.rawQuery(sql, new String[]{String.valueOf(firstResult), String.valueOf(pageSize)});
            while (cursor.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                initChatRecordData(chatRecord, cursor);
                // Inserting at the front turns the descending cursor into a list in ascending _ID
                // order.
                arrayList.addFirst(chatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Copies one positioned cursor row into the record. Every listed column must exist in the
     * cursor, or getColumnIndex returns -1 and the read throws.
     */
    private void initChatRecordData(ChatRecord chatRecord, Cursor cursor) {
        chatRecord.setId(cursor.getInt(cursor.getColumnIndex("_ID")));
        chatRecord.setChatid(cursor.getInt(cursor.getColumnIndex("ChatId")));
        chatRecord.setFromUserId(cursor.getInt(cursor.getColumnIndex("FromUserId")));
        chatRecord.setTime(cursor.getString(cursor.getColumnIndex("Time")));
        chatRecord.setIsRead(cursor.getInt(cursor.getColumnIndex("IsRsead")));
        chatRecord.setSendState(cursor.getInt(cursor.getColumnIndex("SendState")));
        chatRecord.setSendState(cursor.getInt(cursor.getColumnIndex("SendState")));
        chatRecord.setMessageType(cursor.getInt(cursor.getColumnIndex("MessageType")));
        chatRecord.setMessageMediaType(cursor.getString(cursor.getColumnIndex("MessageMediaType")));
        chatRecord.setContent(cursor.getString(cursor.getColumnIndex("Content")));
        chatRecord.setSendUser(cursor.getInt(cursor.getColumnIndex("sendUser")));
        chatRecord.setIsVoiceRead(cursor.getInt(cursor.getColumnIndex("isVoiceRead")));
    }

    /**
     * 获取表的记录条数
     *
     * @param tableChat
     * @return
     */
    public int getCount(String tableChat) {
        Cursor cursor = null;
        int length = 0;
        try {
            // Counts all rows of the given table. The result is also 0 when the table does not
            // exist, because the exception is caught.
            String sql = "select count(*) from " + tableChat;
            cursor = sqlDb.rawQuery(sql, null);
            cursor.moveToFirst();
            length = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * 判断聊天记录中的数据数量
     *
     * @param chatid
     * @return
     */
    public int getChatrecordCount(int chatid) {
        Cursor cursor = null;
        int length = 0;
        try {
            // Counts only MessageType 0 rows. Chatquery uses this count to decide whether the
            // unread count comes from the records or from the Chat row.
            String sql = "select count(*) from " + getTable("Chatrecord_%s_%s", chatid, loginId)+" where MessageType=0";
            cursor = sqlDb.rawQuery(sql, null);
            cursor.moveToFirst();
            length = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * 查询单个聊天组下的所有成员
     *
     * @param table
     * @return
     */
    public List<String> getChatusersByChatId(String table, boolean isFiltration) {
        Cursor cursor = null;
        List<String> useridlist = new ArrayList<String>();
        String userid = "";
        try {
            // Returns members in _ID order, keeping only ids that ImApplation resolves to a
            // ChatUser. With isFiltration false the login user is moved to the front; with true
            // every id keeps its position. Example: ids 12, 7, 30 with loginId 7 give [7, 12, 30]
            // for false and [12, 7, 30] for true. A non-numeric id throws in parseLong, which ends
            // the loop with the ids read so far.
            cursor = sqlDb.query(table, null, null, null, null, null, "_ID asc");
            while (cursor.moveToNext()) {
                userid = cursor.getString(cursor.getColumnIndex("UserId"));
                ChatUser chatUser = ImApplation.getSingleTon().getChatUser(context, userid);
                if (chatUser != null) {
                    long uid = Long.parseLong(userid);
                    if (uid == loginId) {
                        if (!isFiltration) {
                            useridlist.add(0, userid);
                        } else {
                            useridlist.add(userid);
                        }
                    } else {
                        useridlist.add(userid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return useridlist;
    }

    /**
     * 根据聊天组id查询所有未读记录
     *
     * @return
     */
    public int getUnreadNum(int chatid) {
        Cursor cursor = null;
        int length = 0;
        try {
            // Counts rows with IsRsead = 0 in the chat's record table; the result is 0 when the
            // table is missing.
            String sql = "select count(*) from " + getTable("Chatrecord_%s_%s", chatid, loginId) + " where IsRsead = 0";
            cursor = sqlDb.rawQuery(sql, null);
            cursor.moveToFirst();
            length = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * 根据会话ID聊天记录中置为未读
     */
    public void upChatUnread(int chatid) {
        try {
            // UPDATE 表名 SET
            // 列1 = 值1, 列2 = 值2...., 列n = 值n WHERE
            String tableName = getTable("Chatrecord_%s_%s", chatid, loginId);
            // Marks the chat unread: the login user's Chat row gets unreadNum 1, and the record
            // with the highest _ID gets IsRsead 0. With an empty record table the subquery yields
            // NULL and no record changes.
            String chatSql = "update Chat set unreadNum = 1 where chatId = " + chatid + " and currUserId = " + loginId;
            String sql = "update " + tableName + " set IsRsead = 0 where " + "_ID" + "=(select max(_ID) from " + tableName + ")";
            sqlDb.execSQL(chatSql);
            sqlDb.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据会话ID将聊天记录中全部设为已读
     */
    public void upIsRsead(int chatid) {
        try {
            // UPDATE 表名 SET
            // 列1 = 值1, 列2 = 值2...., 列n = 值n WHERE
            String tableName = getTable("Chatrecord_%s_%s", chatid, loginId);
            // Resets the stored unread count and marks every record read, so getUnreadNum then
            // returns 0 for this chat.
            String chatSql = "update Chat set unreadNum = 0 where chatId = " + chatid + " and currUserId = " + loginId;
            String sql = "update " + tableName + " set IsRsead = 1";
            sqlDb.execSQL(chatSql);
            sqlDb.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @Title updateVoiceIsRead
     * @Description 设置语音消息已经读
     * @param chatid
     * @param chatRecordId 参数
     */
    public void updateVoiceIsRead(int chatid,int chatRecordId) {
        try {
            String tableName = getTable("Chatrecord_%s_%s", chatid, loginId);
            // Sets isVoiceRead to 1 for one record, which removes it from the results of
            // getUnReadChatRecordVoice.
            String sql = "update " + tableName + " set isVoiceRead = 1 where _ID=" + chatRecordId;
            sqlDb.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param chat
     * @Description 清空聊天记录：
     */
    public void clean(Chat chat) {
        try {
            // Deletes all records but keeps the record table. It then stores an empty last content
            // through upTheLastState, which writes back the chat object's current theLastTime and
            // sendUser.
            sqlDb.delete(getTable("Chatrecord_%s_%s", chat.getChatId(), loginId), null, null);
            chat.setTheLastContent("");
            upTheLastState(chat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param chatid
     * @Description 删除指定会话和相关联的表
     */
    public void deleteChat(int chatid) {
        try {
            // Only the login user's Chat row is deleted. The table drops use IF EXISTS, so
            // missing tables are not an error.
            sqlDb.execSQL("DELETE FROM Chat where " + " " + "chatId=" + chatid + " and currUserId=" + loginId);
            sqlDb.execSQL("DROP TABLE IF EXISTS " + getTable("Chatrecord_%s_%s", chatid, loginId));
            sqlDb.execSQL("DROP TABLE IF EXISTS " + getTable("Chatuser_%s_%s", chatid, loginId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param userList
     * @return
     * @Description 拼写聊天会话名称（多人）
     */
    public String pinChatName(List<String> userList) {
        // Builds a name from at most the first five members, joined with '、'. When the list has
        // exactly two members the login user is skipped, so a two-person chat is named after the
        // other person. Members that ImApplation cannot resolve are left out. The result can be
        // empty, and Chatquery then hides the chat.
        if (userList != null && userList.size() > 1) {
            StringBuffer chatName = new StringBuffer();
            int size = 5;
            if (userList.size() < 5) {
                size = userList.size();
            }
            for (int i = 0; i < size; i++) {
                if (!(loginId == Integer.parseInt(userList.get(i)) && size == 2)) {
                    ChatUser chartUser = ImApplation.getSingleTon().getChatUser(context, userList.get(i));
                    if (chartUser != null) {
                        // The separator is added only when something has already been written, so
                        // a skipped or unknown first member leaves no leading '、'.
                        if (chatName.length() > 0 && i > 0) {
                            chatName.append("、");
                        }
                        chatName.append(chartUser.getUsername());
                    }
                }
            }
            return chatName.toString();
        } else {
            // With zero or one member, or a null list, the login user's own name is used, or a
            // single space when that user is unknown.
            ChatUser chatUser = ImApplation.getSingleTon().getChatUser(context, loginId + "");
            return chatUser != null ? chatUser.getUsername() + "" : " ";
        }
    }

    /**
     * 判断会话是否存在
     *
     * @param Chatid
     * @return
     */
    public Boolean isExist(String Chatid) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // True only when a Chat row exists for this chatId and the current login user; a query
            // error also yields false. Callers unbox the returned Boolean.
            cursor = sqlDb.query("Chat", null, "chatId = ? "+"and currUserId = ?", new String[]{Chatid, "" + loginId}, null, null, null);
            if (cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断用户是否在此会话中
     *
     * @param chatID
     * @param isUserid
     * @return
     */
    public Boolean isUser(int chatID, String isUserid) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // Matches the stored UserId text. The result is false when the member table does not
            // exist, because the query exception is caught.
            cursor = sqlDb.query(getTable("Chatuser_%s_%s", chatID, loginId), null, "UserId = ?", new String[]{isUserid}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 查询是否是部门组和固定组
     *
     * @param chatID
     * @return
     */
    public int getChatGroupType(int chatID) {
        Cursor cursor = null;
        int chatGroupType = 0;
        try {
            // Returns 0 when the chat has no row for this login user.
            cursor = sqlDb.query("Chat", null, "chatId = ? "+"and currUserId = ?", new String[]{chatID + "", loginId + ""}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    chatGroupType = cursor.getInt(cursor.getColumnIndex("chatGroupType"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chatGroupType;
    }


    /**
     * @param chatId    会话ID
     * @param adminId   登录账号ID
     * @return
     * @Description 通过会话ID 获取会话成员信息;
     */
    public List<ChatUser> getChatUser(int chatId, int adminId) {
        List<ChatUser> users = null;
        Cursor cursor = null;
        List<String> usersIds = new ArrayList<String>();
        try {
            // Reads member ids from the table named with adminId rather than the stored loginId,
            // then resolves them to users through the ImApplation implementation object. When the
            // table is missing, an empty id list is passed on.
            String tableUser = getTable("Chatuser_%s_%s", chatId, adminId);
            cursor = sqlDb.query(tableUser, null, null, null, null, null, null);
            usersIds = new ArrayList<String>();
            String userId = "";
            while (cursor.moveToNext()) {
                userId = cursor.getString(cursor.getColumnIndex("UserId"));
                usersIds.add(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        users = ImApplation.getSingleTon().getImImpleObject(context).getDbUserByUserId(usersIds);
        return users;
    }

    /**
     * @param tableChat
     * @param time
     * @return int
     * @Description 获取新增聊天记录的最大ID
     */
    public int getChatRecordId(String tableChat, String time) {
        SQLiteDatabase sqlListDataBase = null;
        Cursor cursor = null;
        int id = 0;
        try {
            // Walks every row whose Time is later than the given text and keeps the _ID of the
            // last one in cursor order; the result is 0 when none match. The database handle comes
            // from the helper rather than from sqlDb.
            sqlListDataBase = dbOpenHelper.getWritableDatabase();
            cursor = sqlListDataBase.query(tableChat, null, "Time > ?", new String[]{time}, null, null, null);
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("_ID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * @param recordId  消息ID
     * @param tables    数据库表名
     * @Description 删除单个聊天记录
     */
    public void delChatRecord(int recordId, String tables) {
        try {
            // Deletes the row with this _ID through a database handle from the helper. The success
            // line is logged even when no row matched.
            SQLiteDatabase sQLiteDatabase = dbOpenHelper.getWritableDatabase();
            sQLiteDatabase.delete(tables, "_ID" + " = ? ", new String[]{recordId + ""});
            Log.i("DBManager","删除成功！表名：" + tables + "记录ID" + recordId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推送状态
     *
     * @param chatid
     * @return
     */
    public int getChatRemindState(String chatid) {
        Cursor cursor = null;
        int remindState = 0;
        try {
            // Returns isMessageRemind from the login user's row. When no row exists the read
            // throws and 0 is returned.
            cursor = sqlDb.query("Chat", null, "chatId = ? "+"and currUserId = ? ", new String[]{chatid, "" + loginId}, null, null, null);
            cursor.moveToNext();
            remindState = cursor.getInt(cursor.getColumnIndex("isMessageRemind"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return remindState;
    }
}
