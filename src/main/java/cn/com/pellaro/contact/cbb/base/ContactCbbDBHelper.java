/*
 * Wraps one afinal FinalDb SQLite database that holds contact rows (user_list, mapped to
 * DBUserInfo), department rows (group_list, mapped to DBGroupInfo) and an update-time record
 * (DBUpdateTime), all reached through one lazily created helper. Nearly every method first calls
 * getSingle().getDbInstance(c), which opens or reopens the shared db field, and then uses that
 * field. Most methods build a where clause by string concatenation and pass it to FinalDb to
 * query, update or delete. The sync methods apply batches of rows in one transaction, keyed on an
 * action code. The selectAll and setUserChecked methods write the flg column, which
 * getUserInfoCheck reads back later.
 */
package cn.com.pellaro.contact.cbb.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUpdateTime;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.util.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * SuppressLint silences the lint warning about the hard-coded /data/data path that getDbInstance
 * passes to FinalDb.
 */
@SuppressLint("SdCardPath")
public class ContactCbbDBHelper {

    /**
     * Shared FinalDb handle. It is null until getDbInstance runs and is set back to null by
     * initDB. Each method reads it right after calling getDbInstance, so it uses the handle that
     * call left in place.
     */
    private FinalDb db;
    /**
     * Optional handler read by the selectAll overload that takes choiceIds, which posts empty
     * message 0 to it after its update. The other selectAll overload and updateUserInfoFlg take
     * their own Handler parameter instead.
     */
    public Handler hd;

    /**
     * The constructor is private and getSingle is the only caller, so every getSingle() inside the
     * methods returns this same object and refreshes the db field that the method reads next.
     */
    private ContactCbbDBHelper() {

    }

    /**
     * Creates the instance on the first call and stores it in Holder.dbHelper. Later calls return
     * that stored object.
     */
    public static ContactCbbDBHelper getSingle() {
        if (Holder.dbHelper == null) {
            Holder.dbHelper = new ContactCbbDBHelper();
        }

        return Holder.dbHelper;
    }

    /**
     * Returns the current handle without opening anything. It is null before getDbInstance has run
     * and after initDB.
     */
    public FinalDb getDB() {
        return db;
    }

    /**
     * Forgets the cached handle so that the next getDbInstance call builds a new FinalDb. The old
     * handle is not closed here.
     */
    public void initDB(){
        db = null;
    }
    
    /**
     * Reuses an open handle as is. It creates a new one when none exists, or when the wrapped
     * SQLiteDatabase reports that it is closed. The whole path string under the app's databases
     * directory is passed as the database name.
     */
    public FinalDb getDbInstance(final Context context) {
        if (db == null
                || (db != null && db.getDb() != null && !db.getDb().isOpen())) {
            // The version argument passed here is compared with the version stored in the file.
            // When they differ, the listener below runs.
            db = FinalDb.create(context,
                    "/data/data/" + context.getPackageName()
                            + "/databases/data", true, 12,
                    new FinalDb.DbUpdateListener() {

                        @Override
                        public void onUpgrade(SQLiteDatabase sdb, int oldVersion,
                                int newVersion) {
                            // On a version change the three tables are dropped, so contact, group
                            // and update-time data start empty. A failed drop is only printed, and
                            // the preference reset below still runs.
                            try {
                                sdb.execSQL("drop table if exists user_list");
                                sdb.execSQL("drop table if exists group_list");
                                sdb.execSQL("drop table if exists db_update_time");
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            // Blanks the udate and data preference keys together with the dropped
                            // tables, so values kept in preferences do not outlast the rows. A
                            // failure here is only logged.
                            try {

                                PreferencesUtil.setPreferenceData(context, "udate", "");
                                PreferencesUtil.setPreferenceData(context, "data", "");
                            } catch (Exception e) {
                                Log.i("mgk", "初始化失败");
                            }

                        }
                    });
        }
        return db;
    }

    /**
     * 同步通讯录组织信息
     */
    public void saveMobileGroupNew(Context c, List<DBGroupInfo> depList) {
        // Applies the whole batch in one transaction. Either every change is committed, or
        // endTransaction rolls all of them back if anything throws. A null list commits an empty
        // transaction.
        getSingle().getDbInstance(c);
        db.getDb().beginTransaction();
        try {
        if (depList != null) {
            for (int i = 0; i < depList.size(); i++) {
                DBGroupInfo group = depList.get(i);
                // Builds the member id text stored through setUserIdstr. Example: userIds [5, 7]
                // gives "(5,7)". An empty list stores an empty string, while a null list stores
                // "()".
                String idstr = "";
                if (group.getUserIds() != null) {
                    if (group.getUserIds().size() > 0) {
                        for (int j = 0; j < group.getUserIds().size(); j++) {
                            int id = group.getUserIds().get(j);
                            idstr += id;
                            if (j != group.getUserIds().size() - 1) {
                                idstr += ",";
                            }
                        }
                        group.setUserIdstr("(" + idstr + ")");
                    } else {
                        group.setUserIdstr(idstr);
                    }
                } else {
                    group.setUserIdstr("()");
                }
                // Action 1 is save-or-update keyed on groupId. It inserts when no row has that id
                // and otherwise overwrites the matching rows with this group's values.
                if (group.getAction() == 1) {
                    String whereClause = "groupId = " + group.getGroupId();
                    List<DBGroupInfo> list = db.findAllByWhere(
                            DBGroupInfo.class, whereClause);
                    if (list.size() == 0) {
                        db.save(group);
                    } else {
                        db.update(group, whereClause);
                    }
                } else if (group.getAction() == 3) {
                    // Action 3 first removes the users whose groupid equals the stored group's id,
                    // but only when that group row exists, and then deletes the group. Any action
                    // other than 1 or 3 is ignored.
                    String strWhere = "groupId = " + group.getGroupId();
                    List<DBGroupInfo> temp = db.findAllByWhere(
                            DBGroupInfo.class, strWhere);
                    if (temp.size() > 0) {
                        String str_Where = "groupid = "
                                + temp.get(0).getGroupId();
                        db.deleteByWhere(DBUserInfo.class, str_Where);
                    }

                    String where = "groupId = " + group.getGroupId();
                    db.deleteByWhere(DBGroupInfo.class, where);
                }
            }
        }
        // Reached only when the loop finished without an exception. Without this call,
        // endTransaction would roll the whole batch back.
        db.getDb().setTransactionSuccessful();
        } finally {
            // Runs on every exit. It commits or rolls back depending on whether
            // setTransactionSuccessful was reached.
            db.getDb().endTransaction();
        }
    }

    /**
     * Empties group_list for every unitType.
     */
    public void deleteDBGroupInfo(Context c) {
        getSingle().getDbInstance(c);
        db.deleteAll(DBGroupInfo.class);
    }

    /**
     * 根据userid获取用户的详细信息
     */
    public List<DBUserInfo> getUserInfoById(Context c, String userId) {
        // userId is concatenated without quotes, so it has to be numeric text. Returns every row
        // with that id, which may be an empty list.
        getSingle().getDbInstance(c);
        return db.findAllByWhere(DBUserInfo.class, "userId=" + userId);
    }

    public void deleteMobileUser(Context c) {
        getSingle().getDbInstance(c);
        // Removes only userType 1 rows. userType 2 rows, which clearPhoneContacts and
        // getAllPhoneUser handle, are kept.
        db.deleteByWhere(DBUserInfo.class, "userType=1");
    }

    /**
     * 通讯录人员信息
     */
    void saveMobileUserNew(Context c, List<DBUserInfo> depUserList,
                           boolean bNewData) {
        // Uses the same transaction pattern as saveMobileGroupNew, keyed on userId: action 3
        // deletes the row and action 1 saves or updates it. A null list throws inside the try, so
        // the transaction is still ended.
        getSingle().getDbInstance(c);
        try {
            db.getDb().beginTransaction();

            for (int i = 0; i < depUserList.size(); i++) {
                DBUserInfo user = depUserList.get(i);
                if (user.getAction() == 3) {
                    String where = "userId = " + user.getUserId();
                    db.deleteByWhere(DBUserInfo.class, where);
                }
                // 添加
                else if (user.getAction() == 1) {
                    String where_Clause = "userId = " + user.getUserId();
                    List<DBUserInfo> userInfo = db.findAllByWhere(
                            DBUserInfo.class, where_Clause);
                    if (userInfo.size() == 0) {
                        db.save(user);
                    } else {
                        db.update(user, where_Clause);
                    }
                }
            }

            db.getDb().setTransactionSuccessful();
        } finally {
            db.getDb().endTransaction();
        }
    }

    /**
     * 通过电话号码和名称查询DBuser
     */
    public DBUserInfo getUserInfoByuserPhoneAndUserName(Context c, String phone,
                                                        String userName) {
        // A null or empty phone returns null without opening the database. Otherwise it matches
        // rows whose phone or vNum is in the list built by PhoneNumberUtil.getPhonesStr and whose
        // userName equals the name. Single quotes are doubled, so O'Neil becomes O''Neil inside
        // the literal. A null name becomes the text null.
        DBUserInfo dbuser = null;
        if (phone != null && !"".equals(phone)) {
            getSingle().getDbInstance(c);

            StringBuffer where = new StringBuffer();
            where.append("(phone in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(") ");
            where.append(" or vNum in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(")) and userName='");
            where.append((userName == null ? null : userName.replace("'", "''")) + "'");

            // The userType order argument sorts the lowest type first, so when a number is shared
            // a userType 1 row wins over a userType 2 row. For a userType 1 hit, the department
            // name is copied from group_list.
            List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                    where.toString(), "userType");

            if (list != null && list.size() > 0) {
                dbuser = list.get(0);
                if (dbuser != null && dbuser.getUserType() == 1) {
                    dbuser.setGroupName(getGroupInfoByGroupId(c,
                            dbuser.getGroupId()).getGroupName());
                }
            }
        }
        return dbuser;
    }

    /**
     * 通过电话号码和名称查询DBuser
     */
    public DBUserInfo getUserInfoByuserPhoneAndUserNameGroupName(Context c, String phone,
                                                        String userName,int groupId) {
        // Runs the same lookup as getUserInfoByuserPhoneAndUserName, narrowed to one groupId.
        // Passing -1 leaves the group unrestricted and gives exactly the other method's result.
        DBUserInfo dbuser = null;
        if (phone != null && !"".equals(phone)) {
            getSingle().getDbInstance(c);

            StringBuffer where = new StringBuffer();
            where.append("(phone in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(") ");
            where.append(" or vNum in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(")) and userName='");
            where.append((userName == null ? null : userName.replace("'", "''")) + "'");
            if(-1 != groupId){
                where.append(" and groupId=");
                where.append(groupId + "");
            }

            List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                    where.toString(), "userType");

            if (list != null && list.size() > 0) {
                dbuser = list.get(0);
                if (dbuser != null && dbuser.getUserType() == 1) {
                    dbuser.setGroupName(getGroupInfoByGroupId(c,
                            dbuser.getGroupId()).getGroupName());
                }
            }
        }
        return dbuser;
    }

    public void clearPhoneContacts(Context c) {
        getSingle().getDbInstance(c);
        // Deletes every userType 2 row and leaves department members untouched.
        db.deleteByWhere(DBUserInfo.class, " userType=2");
    }

    /**
     * 获取数据库部门信息
     */
    public List<DBGroupInfo> getAllGroupInfo(Context c, String unitType) {
        // unitType is a comma list placed inside in(...). For example, "1,2" yields unitType
        // in(1,2). Rows are ordered by orderIndex.
        Log.e("WYK", "getAllGroupInfo");
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType in(" + unitType + ")", " orderIndex");
        Log.e("WYK", "getAllGroupInfo list.size():" + list.size());
        return list;
    }

    public List<DBGroupInfo> getAllGroupInfoOrderbyIndex(Context c,
                                                         String unitType) {
        // Runs the same query as getAllGroupInfo without the logging.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType in(" + unitType + ")", "orderIndex");
        return list;
    }

    public DBGroupInfo getGroupInfoByGroupId(Context c, int groupId) {
        // Returns the first group row with this id, or null when none exists. Many lookups in this
        // class use it to fill groupName.
        getSingle().getDbInstance(c);
        DBGroupInfo dbgroupinfo = null;
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "groupId=" + groupId);

        if (list != null && list.size() > 0) {
            dbgroupinfo = list.get(0);
        }
        return dbgroupinfo;
    }

    public List<DBGroupInfo> getGroupInfoByGroupIdList(Context c,
                                                       List<Integer> groupIdList) {
        // getInStr turns [3, 5] into "3,5" for the in (...) list.
        getSingle().getDbInstance(c);
        return db.findAllByWhere(DBGroupInfo.class, "groupId in ("
                + getInStr(groupIdList) + ")");
    }

    public List<DBGroupInfo> getParentGroupInfo(Context c, String groupIds) {
        // Top-level departments: unitType 1 rows with parentId 0, limited to the given comma list
        // of ids. A null result is replaced by an empty list, so callers can iterate it directly.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId=0 and groupId in (" + groupIds + ")",
                "orderIndex");
        if (list == null) {
            list = new ArrayList<DBGroupInfo>();
        }
        return list;
    }

    public List<DBGroupInfo> getParentGroupInfo(Context c) {
        // Lists all top-level unitType 1 departments by orderIndex. Unlike the filtered overload,
        // the list is returned exactly as FinalDb gives it.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId=0", "orderIndex");

        return list;
    }

    public List<DBGroupInfo> getChildGroupInfo(Context c, String groupIds) {
        // Lists the non-top-level unitType 1 departments among the given ids.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId!=0 and groupId in (" + groupIds + ")",
                " orderIndex");

        return list;
    }

    public List<DBGroupInfo> getGroupInfoByGroupIds(Context c, String groupIds) {
        // Lists the unitType 1 departments among the ids, whether top-level or not.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and groupId in (" + groupIds + ")", " orderIndex");

        return list;
    }

    public List<DBGroupInfo> getChildGroupInfoByPath(Context c, String path) {
        // Finds descendants at any depth by wrapping the stored path in commas and searching for
        // the id between commas. Example: path "1,12,30" becomes ",1,12,30,", which matches
        // '%,12,%' but not '%,2,%'. So id 2 cannot hit 12 or 20 by accident.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId!=0 and " + "','||[path]||','" + " like " +  "'%," +  path + ",%'",
                " orderIndex");

        return list;
    }

    public List<DBGroupInfo> getChildGroupInfoByPath(Context c, String groupIds, String path) {
        // Intersects the path match above with an explicit comma list of group ids.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId!=0 and groupId in (" + groupIds + ") and " + "','||[path]||','" + " like " +  "'%," +  path + ",%'",
                " orderIndex");

        return list;
    }

    public List<DBGroupInfo> getChildGroupInfo(Context c) {
        // Lists every non-top-level unitType 1 department by orderIndex.
        getSingle().getDbInstance(c);
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId!=0", " orderIndex");
        return list;
    }

    public List<DBGroupInfo> getGroupInfoListByName(Context c, String name) {
        // Substring search on groupName, with quotes doubled. A null name becomes the text null
        // inside the pattern.
        getSingle().getDbInstance(c);
        String s = name == null ? null : name.replace("'", "''");
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and groupName like '%" + s + "%'", " orderIndex");
        return list;
    }

    public List<DBUserInfo> getUserInfoByGroupIds(Context c, String groupIds,
                                                  boolean isNotShowHidden) {
        // When groupIds is null or empty the query is skipped and null is returned, not an empty
        // list. isNotShowHidden adds userState <>1, which leaves out rows in state 1.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = null;

        StringBuffer where = new StringBuffer();
        where.append(" groupId in (");
        where.append(groupIds);
        where.append(")");
        where.append(" and userType=1 ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }

        Log.i("mgk", "开始查询");
        if (groupIds != null && !groupIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString(),
                    "orderIndex");
        }
        Log.i("mgk", "结束查询");
        return list;
    }
    public List<DBUserInfo> getUserInfoByUserIds(Context c, String userIds,
                                                  boolean isNotShowHidden) {
        // Works like getUserInfoByGroupIds but filters on userId. Null or empty ids return null.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = null;

        StringBuffer where = new StringBuffer();
        where.append(" userId in (");
        where.append(userIds);
        where.append(")");
        where.append(" and userType=1 ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }

        Log.i("mgk", "开始查询");
        if (userIds != null && !userIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString(),
                    "orderIndex");
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    /**
     * 根据部门ID分页获取用户信息
     */
    public List<DBUserInfo> getUserInfoPageByGroupIds(Context c,
                                                      String groupIds, String roleGids, boolean isNotShowHidden,
                                                      boolean isManager,int page, int pageSize) {
        // Selects department members of every group whose comma-wrapped path contains groupIds,
        // optionally intersected with roleGids, and returns one page. Example: page 3 with
        // pageSize 20 appends limit 40,20, which skips the first 40 rows. page must be 1 or more
        // to get a non-negative offset.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = new ArrayList<DBUserInfo>();

        StringBuffer where = new StringBuffer();
        where.append(" groupId in (");
        where.append("select groupId from group_list where "+"','||[path]||','"+" like "+"'%,"+groupIds +",%'");
        if(roleGids != null && !roleGids.equals("")){
            where.append(" and groupId in (");
            where.append(roleGids);
            where.append(")");
        }
        where.append(")");
        where.append(" and userType=1 ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }

        // isManager keeps only rows with isVirtual=0.
        if (isManager) {
            where.append("and isVirtual=0 ");
        }
        where.append("order by groupId,orderIndex");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        Log.i("mgk", "开始查询");
        // The order by and limit text is carried at the end of the where string. With null or
        // empty groupIds the query is skipped and the empty list created above is returned.
        if (groupIds != null && !groupIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString());
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    /**
     * 通过部门ID及分页获取用户信息
     */
    public List<DBUserInfo> getUserInfoPageByGroupIds(Context c,
                                                      String groupIds, boolean isNotShowHidden, int page,
                                                      int pageSize) {
        // Direct-membership variant: groupIds is a plain comma list inside in (...), not a path
        // match. Paging works as in the overload above, and null or empty groupIds returns an
        // empty list.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = new ArrayList<DBUserInfo>();

        StringBuffer where = new StringBuffer();
        where.append(" groupId in (");
        where.append(groupIds);
        where.append(")");
        where.append(" and userType=1 ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }

        where.append("order by groupId,orderIndex");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);
        Log.i("mgk", "开始查询");
        if (groupIds != null && !groupIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString());
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    /**
     * 根据部门ID分页获取用户信息
     */
    public List<DBUserInfo> getUserInfoPageByGroupIds(Context c,
                                                      String groupIds, String roleGids, boolean isNotShowHidden, int page,
                                                      int pageSize,boolean hasEmail) {
        // Uses path-based paging as in the isManager overload. hasEmail keeps only rows whose
        // email contains an @, and there is no virtual-user filter.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = new ArrayList<DBUserInfo>();

        StringBuffer where = new StringBuffer();
        where.append(" groupId in (");
        where.append("select groupId from group_list where "+"','||[path]||','"+" like "+"'%,"+groupIds +",%'");
        if(roleGids != null && !roleGids.equals("")){
            where.append(" and groupId in (");
            where.append(roleGids);
            where.append(")");
        }
        where.append(")");

        where.append(" and userType=1 ");
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }

        where.append("order by groupId,orderIndex");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        Log.i("mgk", "开始查询");
        if (groupIds != null && !groupIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString());
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    /**
     * 根据部门ID分页获取用户信息
     */
    public List<DBUserInfo> getUserInfoPageByGroupIds(Context c,
                                                      String groupIds, String roleGids, boolean isNotShowHidden,boolean isShowChoiceId,String choiceIds, int page,
                                                      int pageSize,boolean hasEmail) {
        // isShowChoiceId picks the mode. When false, it lists exactly the users in choiceIds. When
        // true, it lists path-matched department members except choiceIds. In both modes groupIds
        // must be non-empty, or an empty list is returned.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = new ArrayList<DBUserInfo>();
        StringBuffer where = new StringBuffer();
        if(!isShowChoiceId){
            where.append(" userId in ("+choiceIds+") ");
        }else{
            where.append(" groupId in (");
            where.append("select groupId from group_list where "+"','||[path]||','"+" like "+"'%,"+groupIds +",%'");
            if(roleGids != null && !roleGids.equals("")){
                where.append(" and groupId in (");
                where.append(roleGids);
                where.append(")");
            }
            where.append(")");
            //去括号
            if (choiceIds.contains("(")) {
                // Parentheses are stripped so that the list can be wrapped once in not in (...).
                // For example, "(4,9)" becomes "4,9", and the closing one is removed inline below.
                // A null choiceIds throws at the contains call.
                choiceIds = choiceIds.replace("(","");
            }
            where.append(" and userId not in ("+(choiceIds.contains(")")?choiceIds.replace(")",""):choiceIds)+") ");
        }
        where.append(" and userType=1 ");
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        // When hidden rows are shown, rows with an empty phone are left out instead. The two
        // branches test opposite values of isNotShowHidden, so exactly one of these filters is
        // added.
        if(!isNotShowHidden){
            where.append(" and phone!=''");
        }
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        where.append("order by groupId,orderIndex");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);
        Log.i("mgk", "开始查询");
        if (groupIds != null && !groupIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString());
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    /**
     * When isShowAlreadyChoice is false, it lists the users in choicedUserId. When true, it lists
     * userIds. A page of -1 turns paging off and returns all matches. Null or empty userIds
     * returns an empty list in both modes.
     */
    public List<DBUserInfo> getUserInfoPageByUserIds(Context c,
                                                      String userIds, boolean isNotShowHidden,boolean isShowAlreadyChoice,String choicedUserId, int page,
                                                      int pageSize,boolean hasEmail) {
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = new ArrayList<DBUserInfo>();
        StringBuffer where = new StringBuffer();
        where.append(" userId in ");
        if(!isShowAlreadyChoice){
            where.append("(");
            where.append(choicedUserId+") ");
        }else{
            // Ids already wrapped, like "(3,8)", are used as given. Bare "3,8" gets wrapped.
            if(userIds != null && userIds.contains("(")){
                where.append(userIds);
            }else{
                where.append("("+userIds+")");
            }
        }
        where.append("");
        where.append(" and userType=1 ");
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        if(!isNotShowHidden){
            where.append("and phone!=''");
        }
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        where.append("order by groupId,orderIndex");
        if(-1 != page){
            where.append(" limit " + (page - 1) * pageSize + "," + pageSize);
        }
        Log.i("mgk", "开始查询");
        if (userIds != null && !userIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString());
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    /**
     * 根据用户ID分页获取用户信息
     */
    public List<DBUserInfo> getUserInfoPageByUserIds(Context c,
                                                     String userIds, boolean isNotShowHidden,  int page,
                                                     int pageSize,boolean isEmail,boolean isManager) {
        // Paged lookup by user ids with optional email, hidden-state and virtual filters. No order
        // by is added, so the database decides which rows each limit window holds.
        getSingle().getDbInstance(c);
        List<DBUserInfo> list = new ArrayList<DBUserInfo>();

        StringBuffer where = new StringBuffer();
        where.append(" userId in ");
            if(userIds != null && userIds.contains("(")){
                where.append(userIds);
            }else{
                where.append("("+userIds+")");
            }
        where.append("");
        where.append(" and userType=1 ");
        if(isEmail){
            where.append("and email like'%@%'");
        }
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }

        if (isManager) {
            where.append("and isVirtual=0 ");
        }
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        Log.i("mgk", "开始查询");
        if (userIds != null && !userIds.equals("")) {
            list = db.findAllByWhere(DBUserInfo.class, where.toString());
        }
        Log.i("mgk", "结束查询");
        return list;
    }

    //分页搜索
    public List<DBUserInfo> getPageSearchUserList(Context c, int type,
                                                  String search, boolean isNotShowHidden, String choiceIds,int page, int pageSize,boolean hasEmail) {
        // Reads the current user from the cbb_mobileUser preference to get its vgroup. search must
        // be non-null because replace is called on it.
        getSingle().getDbInstance(c);
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);
        // Quotes are doubled once and the escaped text is reused in every LIKE. The search matches
        // userName, phone or userPY anywhere, and phone2 only within the current user's vgroup. It
        // leaves out choiceIds, which must be a bare comma list.
        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        where.append(" and userId not in (");
        where.append(choiceIds+")");

        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (phone2 LIKE '%");
        where.append(s);
        where.append("%' "+" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");

        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class, where.toString());
        return list;
    }

    /**
     * 返回所选部门userNum
     */
    public int getUserNumByGroupIds(Context c, String groupIds) {
        // Counts userType 1 members of the listed groups; the order by does not change a count.
        // With null or empty groupIds the query is skipped and num is read from an empty DbModel.
        getSingle().getDbInstance(c);

        DbModel dbmodel = new DbModel();
        if (groupIds != null && !groupIds.equals("")) {
            dbmodel = db
                    .findDbModelBySQL("select count(*) as num from user_list where groupId in ("
                            + groupIds
                            + ") and userType=1 order by orderIndex");
        }

        return dbmodel.getInt("num");
    }

    /**
     * Gives the same count with choiceIds left out. choiceIds must be a bare comma list.
     */
    public int getUserNumByGroupIds(Context c, String groupIds,String choiceIds) {
        getSingle().getDbInstance(c);

        DbModel dbmodel = new DbModel();
        if (groupIds != null && !groupIds.equals("")) {
            dbmodel = db
                    .findDbModelBySQL("select count(*) as num from user_list where groupId in ("
                            + groupIds
                            + ")"+" and userId not in (" + choiceIds + ") and userType=1 order by orderIndex");

        }

        return dbmodel.getInt("num");
    }



    /**
     * 获取本地联系人
     */
    public List<DBUserInfo> getAllPhoneUser(Context c) {
        getSingle().getDbInstance(c);
        // Returns userType 2 rows sorted by userPY.
        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                " userType=2 ", "userPY");
        return list;
    }

    public void updateUserInfoFlg(Context c, DBUserInfo dbuser) {
        getSingle().getDbInstance(c);
        // Writes every field of dbuser back to its row through FinalDb.update(entity), which
        // matches on the entity's key.
        db.update(dbuser);
    }

    /**
     * Performs the same write, then posts empty message 0 so that the handler's owner can react. A
     * null handler skips the message.
     */
    public void updateUserInfoFlg(Context c, DBUserInfo dbuser, Handler hd) {
        getSingle().getDbInstance(c);
        db.update(dbuser);

        if (hd != null) {
            hd.sendEmptyMessage(0);
        }
    }

    public void clearCheckUser(Context c) {
        getSingle().getDbInstance(c);
        // Resets the selection flag on every row of both user types.
        db.exeSqlText("update user_list set flg=0");
    }

    /**
     * Builds the checked list from non-virtual rows with flg 1. It then resolves each checked
     * virtual row to the row its linkId points to.
     */
    public List<DBUserInfo> getUserInfoCheck(Context c) {
        getSingle().getDbInstance(c);
        List<DBUserInfo> list;
        try {
            list = db.findAllByWhere(DBUserInfo.class, " flg=1 and isVirtual=0");

            List<DBUserInfo> virtualUser = db.findAllByWhere(DBUserInfo.class, " flg=1 and isVirtual=1");

            if (virtualUser != null && virtualUser.size() > 0) {
                for (DBUserInfo info : virtualUser) {
                    int linkId = info.getLinkId();
                    // get(0) throws when no row has the linked id, which sends control to the
                    // catch below.
                    DBUserInfo user = getUserInfoById(c,
                            linkId + "").get(0);

                    if (user.getFlg() != 1) {// 关联的人未选中时加入列表
                        list.add(user);
                    }
                }
            }
        } catch (Exception e) {
            // Fallback after any failure: returns plain flg 1 rows, virtual ones included, without
            // resolving links.
            list = db.findAllByWhere(DBUserInfo.class, " flg=1");
        }

        return list;
    }

    public void setUserChecked(Context c, int userId) {
        getSingle().getDbInstance(c);
        // Marks a single row by userId.
        db.exeSqlText("update user_list set flg = 1 where userId = " + userId);

    }

    public void setUsersChecked(Context c, List<Integer> userIdList) {
        // A null or empty list returns before the database is opened. Example: [3, 5, 8] becomes
        // "3,5,8", because a comma is appended after each id and the last one is deleted.
        if (userIdList == null || userIdList.size() == 0) {
            return;
        }
        getSingle().getDbInstance(c);
        StringBuffer users = new StringBuffer();

        for (int id : userIdList) {
            users.append(id);
            users.append(",");
        }
        if (users.length() > 0) {
            users.deleteCharAt(users.length() - 1);
        }

        db.exeSqlText("update user_list set flg = 1 where userId in (" + users
                + ")");

    }

    public List<DBUserInfo> getSearchUserList(Context c, int type,
                                              String search, boolean isNotShowHidden) {
        getSingle().getDbInstance(c);

        // Unpaged search over userName, phone and userPY, with no vgroup or email condition.
        // search must be non-null.
        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR userPY LIKE '%");
        where.append(s);
        where.append("%')");

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }


    public int getUserNumBySearch(Context c, int type,
                                  String search, boolean isNotShowHidden) {
        getSingle().getDbInstance(c);
        // Counts the rows that the six-argument getPageSearchUserList pages through, using the
        // same LIKE conditions, with vNum tied to the current user's vgroup.
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);
        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("select count(*) as num from user_list where ");
        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (vNum LIKE '%");
        where.append(s);
        where.append("%' " +" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");
        // The new DbModel is replaced by the query result. num is the count column aliased in the
        // SQL.
        DbModel dbmodel = new DbModel();
        dbmodel = db
                .findDbModelBySQL(where.toString());
        return dbmodel.getInt("num");
    }
    public List<DBUserInfo> getPageSearchUserList(Context c, int type,
                                                  String search, boolean isNotShowHidden,int page, int pageSize,boolean hasEmail) {
        // Paged search with an optional email filter. vNum matches count only within the current
        // user's vgroup. Example: page 1 with pageSize 30 gives limit 0,30.
        getSingle().getDbInstance(c);
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);

        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (vNum LIKE '%");
        where.append(s);
        where.append("%' " +" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }

    public List<DBUserInfo> getPageSearchUserList(Context c, int type,
                                                  String search, boolean isNotShowHidden,String groupIds,int page, int pageSize,int isManager) {
        // Limits the search to the given comma list of groups. isManager is an int here, and only
        // the value 1 removes virtual users.
        getSingle().getDbInstance(c);
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);

        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append(" groupId in (");
        where.append(groupIds);
        where.append(") and userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        if(isManager==1){
            where.append("and isVirtual=0");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (vNum LIKE '%");
        where.append(s);
        where.append("%' " +" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }
    public List<DBUserInfo> getPageSearchUserList(Context c, int type,
                                                  String search, boolean isNotShowHidden,int page, int pageSize,boolean hasEmail,String userIds) {
        // Works like the hasEmail overload and also leaves out userIds, which go unwrapped into
        // not in (...).
        getSingle().getDbInstance(c);
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);

        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (vNum LIKE '%");
        where.append(s);
        where.append("%' " +" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");
        where.append(" and userId not in ("+userIds+")");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }

    public List<DBUserInfo> getPageSearchUserList(Context c, int type,
                                                  String search, boolean isNotShowHidden, int page, int pageSize, boolean hasEmail, String userIds, boolean isShowChoice) {
        // isShowChoice true keeps the already-chosen userIds in the results. False leaves them
        // out, as in the overload above.
        getSingle().getDbInstance(c);
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);

        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        if(hasEmail){
            where.append("and email like'%@%'");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (vNum LIKE '%");
        where.append(s);
        where.append("%' " +" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");
        if(!isShowChoice){
            where.append(" and userId not in ("+userIds+")");
        }
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }

    /**
     * 分页模糊查询用户
     */
    public List<DBUserInfo> getPageSearchUserList(Context c, int type,
                                                  String search, boolean isNotShowHidden,int page, int pageSize) {
        // Plain paged search with no email, group or exclusion filter.
        getSingle().getDbInstance(c);
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);

        String s = search.replace("'", "''");

        StringBuffer where = new StringBuffer();

        where.append("userType=");
        where.append(type);
        where.append(" ");
        if (isNotShowHidden) {
            where.append(" and userState <>1 ");
        }
        where.append(" and (userName LIKE '%");
        where.append(s);
        where.append("%' OR phone LIKE '%");
        where.append(s);
        where.append("%' OR (vNum LIKE '%");
        where.append(s);
        where.append("%' " +" and vgroup='"+user.getVgroup() +"') OR userPY LIKE '%");
        where.append(s);
        where.append("%')");
        where.append(" limit " + (page - 1) * pageSize + "," + pageSize);

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }



    public DBUserInfo getUserInfoByPhone(Context c, String phone) {
        getSingle().getDbInstance(c);
        // Resolves a number to a non-virtual contact: either phone is in the PhoneNumberUtil list,
        // or vNum equals the number exactly within the current user's vgroup. It never returns
        // null.
        CbbUserInfo user = PreferencesUtil.getPreferenceModel(c,"cbb_mobileUser",CbbUserInfo.class);
        StringBuffer where = new StringBuffer();
        where.append("(phone in(");
        where.append(PhoneNumberUtil.getPhonesStr(phone));
        where.append(") ");
        where.append(" or (vNum='");
        where.append((phone == null ? null : phone.replace("'", "''")) + "'");
        where.append(" and vgroup='"+user.getVgroup() +"'))");
        where.append(" and isVirtual=0");
        where.append(" order by userType");

        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());

        DBUserInfo dbuser = null;
        if (list.size() > 0) {
            dbuser = list.get(0);
            // The returned row's phone is overwritten with the number as passed in, not as stored.
            // The change is not saved.
            dbuser.setPhone(phone);
            if (dbuser.getUserType() == 1) {
                DBGroupInfo g1 = getGroupInfoByGroupId(c, dbuser.getGroupId());
                String groupNames = g1 == null ? null : g1.getGroupName();
                // Example: a member of group 12 whose parentId is 5, where group 5 has parentId 0,
                // is seen by a user in another group. The result is "name of 5 > name of 12". The
                // walk stops at parentId 0 or at a missing group.
                if(g1 != null && user.getGroupId() != g1.getGroupId()){
                    //和自己不在同一个部门时，拼接各级上级部门名称
                    int parentId = g1.getParentId();

                    while (parentId != 0) {
                        DBGroupInfo g2 = getGroupInfoByGroupId(c, parentId);
                        if (g2 == null) {
                            break;
                        }

                        groupNames = g2.getGroupName() + " > "
                                + groupNames;

                        parentId = g2.getParentId();
                    }
                }
                dbuser.setGroupName(groupNames);
            }else if(dbuser.getUserType() == 2){
                dbuser.setGroupName("本机号码");
            }

            return dbuser;
        } else {
            // An unmatched number gets a new, unsaved row whose name and phone are both the number
            // and whose groupName is a fixed label.
            dbuser = new DBUserInfo();
            dbuser.setUserName(phone);
            dbuser.setPhone(phone);
            dbuser.setGroupName("陌生号码");
            return dbuser;
        }
    }

    public void initData(Context c){
        // Removes department members and all groups. userType 2 rows and the update-time record
        // are kept.
        getSingle().getDbInstance(c);
        db.deleteByWhere(DBUserInfo.class, "userType = 1");
        db.deleteAll(DBGroupInfo.class);
    }

    /**
     * 通过电话号码查询DBuser
     */
    public DBUserInfo getUserInfoByuserPhone(Context c, String phone, int userType) {
        // Matches on phone only, not vNum, and on the given userType, compared as a quoted value.
        // A null or empty phone returns null.
        DBUserInfo dbuser = null;
        if (phone != null && !"".equals(phone)) {
            getSingle().getDbInstance(c);

            StringBuffer where = new StringBuffer();
            where.append("phone in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(") ");
            where.append("and userType='");
            where.append(userType + "'");

            List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                    where.toString());

            if (list != null && list.size() > 0) {
                dbuser = list.get(0);
                if (dbuser != null && dbuser.getUserType() == 1) {
                    dbuser.setGroupName(getGroupInfoByGroupId(c,
                            dbuser.getGroupId()).getGroupName());
                } else if (dbuser != null && dbuser.getUserType() != userType) {
                    dbuser = null;
                }
            }
        }
        return dbuser;
    }


    /**
     * 通过电话号码查询DBuser
     */
    public DBUserInfo getUserInfoByuserPhone(Context c, String phone) {
        // Matches phone or vNum against the PhoneNumberUtil list and orders by userType, so the
        // lowest type comes first. A null or empty phone returns null.
        DBUserInfo dbuser = null;
        if (phone != null && !"".equals(phone)) {
            getSingle().getDbInstance(c);

            StringBuffer where = new StringBuffer();
            where.append("phone in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(") ");
            where.append(" or vNum in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(") ");
            List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                    where.toString(), "userType");

            if (list != null && list.size() > 0) {
                dbuser = list.get(0);
                if (dbuser != null && dbuser.getUserType() == 1) {
                    dbuser.setGroupName(getGroupInfoByGroupId(c,
                            dbuser.getGroupId()).getGroupName());
                }
            }
        }
        return dbuser;
    }

    /**
     * Unlike getUserInfoByuserPhone, vNum must equal the raw number exactly. The database is
     * opened even when phone is empty.
     */
    public DBUserInfo getUserInfoByuserPhoneOrVnum(Context c, String phone) {
        DBUserInfo dbuser = null;
        getSingle().getDbInstance(c);
        if (phone != null && !"".equals(phone)) {

            StringBuffer where = new StringBuffer();
            where.append("phone in(");
            where.append(PhoneNumberUtil.getPhonesStr(phone));
            where.append(") ");
            where.append("or vNum='");
            where.append(phone.replace("'", "''") + "' ");
            where.append("order by userType");

            List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                    where.toString());

            if (list != null && list.size() > 0) {
                dbuser = list.get(0);
                if (dbuser.getUserType() == 1) {
                    dbuser.setGroupName(getGroupInfoByGroupId(c,
                            dbuser.getGroupId()).getGroupName());
                }
            }
        }
        return dbuser;
    }
    /**
     * Runs the caller's where text as is and fills groupName for userType 1 rows. Returns the
     * FinalDb list, empty or not.
     */
    public List<DBUserInfo> getUsersByWhere(Context c, String strWhere) {
        List<DBUserInfo> list = null;
        getSingle().getDbInstance(c);
        list = db.findAllByWhere(DBUserInfo.class, strWhere);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserType() == 1) {
                    list.get(i).setGroupName(getGroupInfoByGroupId(c,
                            list.get(i).getGroupId()).getGroupName());
                }
            }
            return list;
        }
        return list;
    }

    public void updateUserInfo(Context c, DBUserInfo user, String strWhere) {
        getSingle().getDbInstance(c);
        // Overwrites the rows matched by strWhere with the values in user.
        db.update(user, strWhere);

    }

    public void updateGroupInfo(Context c, DBGroupInfo groupInfo, int groupId) {
        getSingle().getDbInstance(c);
        // Overwrites every row whose groupId equals groupId with the values in groupInfo.
        db.update(groupInfo, "groupId=" + groupId);
    }

    /**
     * 查询所有人
     */
    public List<DBUserInfo> findAll(Context c, String orderBy, String asc) {
        getSingle().getDbInstance(c);

        // orderBy and asc are passed straight to FinalDb.findAll.
        List<DBUserInfo> list = db.findAll(DBUserInfo.class, orderBy, asc);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserType() == 1) {
                    try {
                        list.get(i).setGroupName(
                                getGroupInfoByGroupId(c,
                                        list.get(i).getGroupId()).getGroupName());
                    } catch (Exception e) {
                        // A failed group lookup is logged with its groupId and that row keeps its
                        // old groupName; the loop continues with the rest of the list.
                        Log.i("mgk", "错误部门：" + list.get(i).getGroupId());
                    }
                }
            }
            return list;
        }
        return list;
    }

    /**
     * 通过短号群组查询用户
     */
    public List<DBUserInfo> findUserByVgroup(Context c, String vGroup) {
        // A null or empty vGroup returns null. Otherwise it lists non-hidden, non-virtual userType
        // 1 rows in that vgroup sorted by userPY, and fills groupName only when the group exists.
        List<DBUserInfo> list = null;
        if (vGroup != null && !"".equals(vGroup)) {
            getSingle().getDbInstance(c);

            StringBuffer where = new StringBuffer();
            where.append("userType=1");
            where.append(" and userState <>1 ");
            where.append(" and vgroup ='");
            where.append(vGroup);
            where.append("' ");
            where.append(" and isVirtual=0");
            list = db.findAllByWhere(DBUserInfo.class,
                    where.toString(), "userPY");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserType() == 1) {
                        DBGroupInfo dBGroupInfo = getGroupInfoByGroupId(c, list.get(i).getGroupId());
                        if (dBGroupInfo != null) {
                            list.get(i).setGroupName(
                                    dBGroupInfo.getGroupName());
                        }
                    }
                }
                return list;
            }
        }
        return list;
    }

    /**
     * Narrows findUserByVgroup to one group and leaves out the given userId. Both are inserted
     * without quotes, so both must be numeric text.
     */
    public List<DBUserInfo> findUserByVgroup(Context c, String vGroup,String groupId,String userId) {
        List<DBUserInfo> list = null;
        if (vGroup != null && !"".equals(vGroup)) {
            getSingle().getDbInstance(c);

            StringBuffer where = new StringBuffer();
            where.append("userType=1");
            where.append(" and userState <>1 ");
            where.append(" and vgroup ='");
            where.append(vGroup);
            where.append("' and groupId=");
            where.append(groupId);
            where.append(" and userId !=");
            where.append(userId);
            where.append(" and isVirtual=0");
            list = db.findAllByWhere(DBUserInfo.class,
                    where.toString(), "userPY");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserType() == 1) {
                        list.get(i).setGroupName(
                                getGroupInfoByGroupId(c, list.get(i).getGroupId()).getGroupName());
                    }
                }
                return list;
            }
        }
        return list;
    }

    /**
     * 添加DBGroupInfo信息
     */
    public void addDBGroupInfo(Context c, DBGroupInfo dbGroupInfo) {
        // Null input is ignored. Otherwise a new group row is inserted.
        if (dbGroupInfo != null) {
            getSingle().getDbInstance(c);
            db.save(dbGroupInfo);
        }
    }

    /**
     * 添加本地联系人到数据库
     */
    public void addLoaclUser(Context c, DBUserInfo dbuser) {
        getSingle().getDbInstance(c);
        // Inserts a new row without checking for an existing row with the same userId.
        db.save(dbuser);
    }

    /**
     * 更新DBGroupInfo信息
     */
    public void updateDBGroupInfo(Context c, DBGroupInfo dbGroupInfo) {
        // Null input is ignored. Otherwise the row is written back by its key.
        if (dbGroupInfo != null) {
            getSingle().getDbInstance(c);
            db.update(dbGroupInfo);
        }
    }

    /**
     * 删除DBGroupInfo信息
     */
    public void deleteDBGroupInfo(Context c, DBGroupInfo dbGroupInfo) {
        // Null input is ignored. Otherwise the row matching the entity's key is deleted.
        if (dbGroupInfo != null) {
            getSingle().getDbInstance(c);
            db.delete(dbGroupInfo);
        }
    }

    public void deleteDBGroupInfoById(Context c, int groupId) {
        getSingle().getDbInstance(c);
        // Deletes by groupId. Unlike action 3 in saveMobileGroupNew, users of that group are left
        // in place.
        db.deleteByWhere(DBGroupInfo.class, "groupId=" + groupId);
    }

    /**
     * 根据父ID获取子部门信息
     */
    public List<DBGroupInfo> getChilrenDBGroupByGroupId(Context c, int groupId) {
        getSingle().getDbInstance(c);

        // Returns direct children only (parentId equal to groupId), not deeper levels. selectAll
        // and getVirtualNum use it to widen a group by one level.
        List<DBGroupInfo> list = db.findAllByWhere(DBGroupInfo.class,
                "unitType=1 and parentId=" + groupId, "orderIndex");
        return list;
    }

    /**
     * 添加DBuserInfo信息
     */
    public void addDBuserInfo(Context c, DBUserInfo dbuser) {
        getSingle().getDbInstance(c);
        // Inserts without checking for an existing row.
        db.save(dbuser);
    }

    /**
     * 删除DBuserInfo信息
     */
    public void deleteDBuserInfo(Context c, DBUserInfo dbuser) {
        getSingle().getDbInstance(c);
        // Deletes the row that matches the entity's key.
        db.delete(dbuser);
    }

    public int getGroupOrderIndex(Context c, int parentId, int index) {
        getSingle().getDbInstance(c);
        int endIndex = 0;
        // Returns the orderIndex found at zero-based position index among unitType 1 siblings
        // under parentId, sorted ascending. Index 0 gives the smallest. Returns 0 when
        // findDbModelBySQL yields null.
        String sql = "select orderIndex from group_list where unitType=1 and parentId="
                + parentId
                + " order by OrderIndex asc limit "
                + index
                + ",1";

        DbModel dbModel = db.findDbModelBySQL(sql);

        if (dbModel != null) {
            endIndex = dbModel.getInt("orderIndex");
        }

        return endIndex;

    }

    public int getUserOrderIndex(Context c, int groupId, int index) {
        getSingle().getDbInstance(c);
        int endIndex = 0;
        // Runs the same positional lookup among the users of one group, of any userType.
        String sql = "select orderIndex from user_list where groupId="
                + groupId
                + " order by OrderIndex asc limit "
                + index
                + ",1";

        DbModel dbModel = db.findDbModelBySQL(sql);

        if (dbModel != null) {
            endIndex = dbModel.getInt("orderIndex");
        }

        return endIndex;
    }

    public void sqlText(Context c, List<String> sqls) {
        getSingle().getDbInstance(c);
        // Runs the statements in order inside one transaction, so a statement that throws rolls
        // back the earlier ones. The finally block always ends the transaction.
        db.getDb().beginTransaction();
        try {
            for (String sql : sqls) {
                db.exeSqlText(sql);
            }
            db.getDb().setTransactionSuccessful();
        } finally {
            db.getDb().endTransaction();
        }
    }

    public void selectAll(Context c, int type, int flg, String id, boolean mail) {
        getSingle().getDbInstance(c);
        StringBuffer sql = new StringBuffer();
        // With type 0, flg is set on every user in the listed groups. Any other type targets user
        // ids, written as either "(3,4)" or "3,4". mail narrows the update to rows whose email
        // contains @.
        sql.append("update user_list set flg=" + flg);

        if (type == 0) {
            sql.append(" where groupId in (" + id + ")");
        } else {
            if (id != null && !id.equals("")) {
                if (id.contains("(")) {
                    sql.append(" where userId in " + id);
                } else {
                    sql.append(" where userId in (" + id + ")");
                }
            } else {
                // An empty id yields userId in (), which SQLite accepts as an empty list, so no
                // row is updated.
                sql.append(" where userId in ()");
            }
        }
        if (mail) {
            sql.append(" and email like '%@%'");
        }
        db.exeSqlText(sql.toString());
    }

    public void selectAll(Context c, int type, int flg, String id, String choiceIds, boolean mail, boolean isShowChoice) {
        getSingle().getDbInstance(c);
        StringBuffer sql = new StringBuffer();
        // With type 0, the single group id is widened to that group plus its direct children. flg
        // is then set on their members except choiceIds, or on exactly choiceIds when isShowChoice
        // is set. Afterward the hd field gets message 0; this overload has no Handler parameter.
        sql.append("update user_list set flg=" + flg);

        try {
            //去括号
            if (choiceIds.contains("(") || choiceIds.contains(")")) {
                choiceIds = choiceIds.replace("(", "");
                choiceIds = choiceIds.replace(")", "");
            }
            if (id.contains("(") || id.contains(")")) {
                id = id.replace("(", "");
                id = id.replace(")", "");
            }

            //得到所有的子id
            StringBuilder builder = new StringBuilder();
            // Integer.valueOf needs id to hold one number. A comma list throws here, the catch
            // prints it, and id stays in its stripped form. Example: "(8)" with children 11 and 12
            // becomes "8,11,12" for type 0 once the trailing comma is cut.
            List<DBGroupInfo> list = getChilrenDBGroupByGroupId(c, Integer.valueOf(id));
            builder.append(id);
            builder.append(",");
            for (DBGroupInfo info : list) {
                builder.append(info.getGroupId() + "");
                builder.append(",");
            }
            if (type == 0) {
                id = builder.toString().substring(0, builder.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == 0) {
            if (isShowChoice) {
                sql.append(" where userId in (" + choiceIds + ")");
            } else {
                sql.append(" where groupId in (" + id + ")");
                sql.append(" and userId not in (" + choiceIds + ")");
            }
        } else {
            if (id != null && !id.equals("")) {
                if (id.contains("(")) {
                    sql.append(" where userId in " + id);
                } else {
                    sql.append(" where userId in (" + id);
                    sql.append(")");
                }
            } else {
                sql.append(" where userId in ()");
            }
        }
        if (mail) {
            sql.append(" and email like '%@%'");
        }
        db.exeSqlText(sql.toString());
        if (hd != null) {
            hd.sendEmptyMessage(0);
        }
    }

    public void selectAll(Context c, int type, int flg, String id,
                          boolean mail, Handler hd, boolean iSearch, String searchIds) {
        getSingle().getDbInstance(c);
        StringBuffer sql = new StringBuffer();
        // iSearch switches the target from id to searchIds, which must already include its
        // parentheses, as in "(3,4)". The Handler parameter gets message 0 after the update.
        sql.append("update user_list set flg=" + flg);

        if (type == 0) {
            if (!iSearch) {
                sql.append(" where groupId in (" + id + ")");
            } else {
                sql.append(" where userId in " + searchIds);
            }
        } else {
            if (!iSearch) {
                if (id != null && !id.equals("")) {
                    if (id.contains("(")) {
                        sql.append(" where userId in " + id);
                    } else {
                        sql.append(" where userId in (" + id + ")");
                    }
                } else {
                    sql.append(" where userId in ()");
                }
            } else {
                if (searchIds != null && !searchIds.equals("")) {
                    sql.append(" where userId in " + searchIds);
                } else {
                    sql.append(" where userId in ()");
                }
            }
        }
        if (mail) {
            sql.append(" and email like '%@%'");
        }
        db.exeSqlText(sql.toString());
        if (hd != null) {
            hd.sendEmptyMessage(0);
        }
    }

    public List<DBUserInfo> getUserInfoByIdList(Context c, List<String> ids) {
        // Returns null for a null or empty list. Otherwise the string ids are joined without
        // quotes; for example, ["3","8"] gives userId in(3,8).
        if (ids == null || ids.size() == 0) {
            return null;
        }
        getSingle().getDbInstance(c);
        StringBuffer sb = new StringBuffer();
        for (String id : ids) {
            sb.append(id + ",");
        }
        String inStr = "";
        if (sb.length() > 0) {
            inStr = sb.substring(0, sb.length() - 1);
        }

        return db.findAllByWhere(DBUserInfo.class, " userId in(" + inStr + ")");
    }

    public List<DBUserInfo> serchUserByPhoneText(Context c, String searchText, boolean isNotShowHidden) {
        getSingle().getDbInstance(c);

        StringBuffer where = new StringBuffer();
        // Substring search on phone alone, across both user types. isNotShowHidden puts the
        // userState filter first.
        if (isNotShowHidden) {
            where.append(" userState <>1 ");
            where.append("and phone LIKE '%");
        } else {
            where.append(" phone LIKE '%");
        }
        where.append(searchText == null ? null : searchText.replace("'", "''"));
        where.append("%'");
        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list;
    }

    /**
     * Joins ids with commas; for example, [3, 5] becomes "3,5". Returns null for a null or empty
     * list.
     */
    private String getInStr(List<Integer> ids) {
        if (ids == null || ids.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int id : ids) {
            sb.append(id + ",");
        }
        if (sb.length() > 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取虚拟号码数量
     */
    public int getVirtualNum(Context c, int groupId) {
        getSingle().getDbInstance(c);
        // Counts isVirtual=1 rows in the group and its direct children. Example: group 4 with
        // children 9 and 10 queries groupId in (9,10,4).
        List<DBGroupInfo> childList = getChilrenDBGroupByGroupId(c, groupId);
        StringBuilder builder = new StringBuilder();
        for (DBGroupInfo info : childList) {
            builder.append(info.getGroupId() + "");
            builder.append(",");
        }
        builder.append(groupId);
        StringBuffer where = new StringBuffer();
        where.append("groupId in (");
        where.append(builder.toString() + ") ");
        where.append("and isVirtual=1");
        List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class,
                where.toString());
        return list != null ? list.size() : 0;
    }

    /**
     * 更新数据库更新时间
     */
    public void updateDbTime(Context c, String updateTime) {
        getSingle().getDbInstance(c);
        getUpdateTime(c);
        // Keeps a single record in use: the first DBUpdateTime row is updated in place, or a new
        // one is saved when the table is empty.
        List<DBUpdateTime> times = db.findAll(DBUpdateTime.class);
        if (times != null && times.size() > 0) {
            Log.e("WYK", "1");
            DBUpdateTime dbUpdateTime = times.get(0);
            dbUpdateTime.setLastUpdateTime(updateTime);
            db.update(dbUpdateTime);
        } else {
            Log.e("WYK", "2");
            DBUpdateTime time = new DBUpdateTime();
            time.setLastUpdateTime(updateTime);
            db.save(time);
        }

    }

    /**
     * 获取数据库更新时间
     */
    public String getUpdateTime(Context c) {
        getSingle().getDbInstance(c);
        List<DBUpdateTime> times = db.findAll(DBUpdateTime.class);
        // Returns the first record's time text, or an empty string when the table is empty.
        String lastUpdateTime = "";
        if (times != null && times.size() > 0) {
            DBUpdateTime dbUpdateTime = times.get(0);
            lastUpdateTime = dbUpdateTime.getLastUpdateTime();
        }
        return lastUpdateTime;
    }

    /**
     * 通过手机键盘数字进行模糊搜索
     */
    public List<ContactUser> searchByT9Num(Context c, String nums) {
        getSingle().getDbInstance(c);
        List<ContactUser> infos = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        // Joins two LIKE searches with union, each capped at 50 rows. The constant cc column is 1
        // for formattedNumber hits and 2 for phone hits, and order by cc lists the first kind
        // first. A row that matches both appears once in each part, because cc differs.
        builder.append("select phone,userId,userName,formattedNumber,fullPY,userType,groupName,userState,job,1 as cc from (select * from user_list where formattedNumber LIKE ?");
        builder.append(" limit 50)");
        builder.append(" union ");
        builder.append("select phone,userId,userName,formattedNumber,fullPY,userType,groupName,userState,job,2 as cc from (select * from user_list where phone LIKE ?");
        builder.append(" limit 50)");
        builder.append(" order by cc");
        Log.e("WYK",System.currentTimeMillis()+":1");
        Cursor cursor = null;
        try {
            // The digits are bound as ? parameters, so nums is never parsed as SQL. For example,
            // "23" becomes %23% in both slots.
            String pattern = "%" + nums + "%";
            cursor = db.getDb().rawQuery(builder.toString(), new String[]{pattern, pattern});

            if (cursor == null) {
                return infos;
            }
            while (cursor.moveToNext()) {
                // Each row is converted in its own try, so an unreadable row is printed and
                // skipped while the rest are still returned.
                try {
                    ContactUser user = new ContactUser();
                    int userId = cursor.getInt(cursor.getColumnIndex("userId"));
                    String phone = cursor.getString(cursor.getColumnIndex("phone"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String formattedNumber = cursor.getString(cursor.getColumnIndex("formattedNumber"));
                    String fullPY = cursor.getString(cursor.getColumnIndex("fullPy"));
                    int userType = cursor.getInt(cursor.getColumnIndex("userType"));
                    String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                    String job = cursor.getString(cursor.getColumnIndex("job"));
                    user.setContact_id(userId);
                    user.setPhoneNum(phone);
                    user.setName(userName);
                    user.setFormattedNumber(formattedNumber);
                    user.setPinyin(fullPY);
                    user.setUserType(userType);
                    user.setGroupName(groupName);
                    user.setJob(job);
                    infos.add(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every exit, including after a failed query or read.
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("WYK",System.currentTimeMillis()+":2");
        return infos;

    }

    /**
     * Holds the instance that getSingle creates on first use and returns afterward.
     */
    private static class Holder {
        private static ContactCbbDBHelper dbHelper;

    }
}
