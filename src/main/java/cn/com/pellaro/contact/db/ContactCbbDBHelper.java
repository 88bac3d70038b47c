/*
 * Keeps the contact users (user_list), groups (group_list) and a last-update-time record in one
 * SQLite database opened through the afinal FinalDb library, and answers the app's contact queries
 * from it. Every public method first calls getDbInstance on the shared helper so that the single
 * db field is open, reopening it after initDB has closed it, and then works on that field. Queries
 * are built as SQL text and passed either to FinalDb's where-clause methods or as raw SQL to the
 * underlying SQLiteDatabase. The two sync methods apply server change lists inside one transaction
 * using action codes, and the flg column carries a per-user selection mark that several methods
 * set, clear, count and read.
 */
package cn.com.pellaro.contact.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUpdateTime;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.PhoneNumberUtil;

import com.pellaro.base.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
* 描述：数据库帮助类
*/
@SuppressLint("SdCardPath")
public class ContactCbbDBHelper {

	/**
	 * The one FinalDb connection shared by all methods; null before the first getDbInstance call
	 * and again after initDB.
	 */
	private FinalDb db;
	public Handler hd;

	/**
	 * Private so that instances come only from getSingle.
	 */
	private ContactCbbDBHelper() {}

	/**
	 * The holder field starts null; getSingle, not the holder's initializer, creates the instance.
	 */
	private static class Holder {
		private static ContactCbbDBHelper dbHelper = null;
	}

	/**
	 * Creates the helper on first call and returns the same one afterwards, so every method below
	 * reads and writes the same db field.
	 */
	public static ContactCbbDBHelper getSingle() {
		if (Holder.dbHelper == null) {
			Holder.dbHelper = new ContactCbbDBHelper();
		}
		return Holder.dbHelper;
	}
	

	public FinalDb getDB(){
		return this.db;
	}
	
	/**
	 * Closes the current connection and drops the reference, so the next getDbInstance call opens
	 * a new one; a failing close is only printed and the field still becomes null.
	 */
	public void initDB(){
		try {
			if(this.db!=null){
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.db=null;
	}
	
	/**
	 * 获得Db实例
	 * @param context
	 * @return
	 */
	public FinalDb getDbInstance(final Context context){
		
		// Opens a connection only when isDbOk says there is none; an already open connection is
		// returned unchanged.
		if(!isDbOk()){// 避免每次都重新打开数据库
			// The database file is named "data" in the app's databases directory and is opened
			// with schema version 12; when the library reports an upgrade, the listener below
			// runs.
			db = FinalDb.create(context, "/data/data/" + context.getPackageName()
					+ "/databases/", "data", true, 12,
					new FinalDb.DbUpdateListener() {
						@Override
						public void onUpgrade(SQLiteDatabase sdb, int arg1, int arg2) {
							try {
								// 升级时清空联系人表和组表
								sdb.execSQL("drop table if exists user_list");
								sdb.execSQL("drop table if exists group_list");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Resets the "udate" preference to an empty string together with
								// the dropped tables; a failure here is only logged.
								PreferencesUtil.setPreferenceData(context, "udate", "");
							} catch (Exception e) {
								Log.i("mgk", "初始化失败");
							}
						}
					});
		}
		
		return db;
	}
	
	/**
	 * 数据库是否处于打开状态
	 * @return
	 */
	private boolean isDbOk(){
		// True only when db exists and its SQLiteDatabase is open; any exception while checking
		// counts as not open.
		boolean bOk=false;
		try {
			if(this.db!=null){
				SQLiteDatabase sqldb=this.db.getDb();
				if(sqldb!=null&&sqldb.isOpen()){
					bOk=true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bOk;
	}


	/**
	 * 清空联系人
	 */
	public void clearPhoneContacts(Context c) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Deletes the userType=2 rows; when the connection reports closed, getDbInstance is called
		// again before deleting.
		if(db.getDb().isOpen())
			db.deleteByWhere(DBUserInfo.class, " userType=2");
		else {
			ContactCbbDBHelper.getSingle().getDbInstance(c);
			db.deleteByWhere(DBUserInfo.class, " userType=2");
		}
	}

	/**
	 * 更新数据库更新时间
	 * @param c
	 * @param updateTime
	 */
	public void updateDbTime(Context c, String updateTime) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Keeps the update time in the first DBUpdateTime row: the first call inserts a row, later
		// calls overwrite that row's value.
		List<DBUpdateTime> times = this.db.findAll(DBUpdateTime.class);
		if (times != null && times.size() > 0) {
			DBUpdateTime dbUpdateTime = times.get(0);
			dbUpdateTime.setLastUpdateTime(updateTime);
			db.update(dbUpdateTime);
		} else {
			DBUpdateTime time = new DBUpdateTime();
			time.setLastUpdateTime(updateTime);
			db.save(time);
		}
	}

	/**
	 * 查询上次更新时间
	 */
	public String getUpdateTime(Context c) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Returns "" when no row exists or findAll throws.
		String lastUpdateTime = "";
		List<DBUpdateTime> times=null;
		try {
			times = db.findAll(DBUpdateTime.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (times != null && times.size() > 0) {
			DBUpdateTime dbUpdateTime = times.get(0);
			lastUpdateTime = dbUpdateTime.getLastUpdateTime();
		}
		return lastUpdateTime;
	}

	/**
	 * Applies a user change list in one transaction: action 3 deletes rows by userId, action 1
	 * adds; rows with any other action are skipped. With isFirstInsert every added user is saved
	 * directly without looking for an existing row; otherwise a user whose userId already exists
	 * is updated in place and any other is saved.
	 */
	public void saveMobileUserNew(Context c, List<DBUserInfo> depUserList,
			boolean bNewData, boolean isFirstInsert) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		try {
			// setTransactionSuccessful is reached only after the whole loop; if any step throws,
			// endTransaction in finally rolls back every change of this batch.
			this.db.getDb().beginTransaction();
			for (int i = 0; i < depUserList.size(); i++) {
				DBUserInfo user = depUserList.get(i);// 人员信息

				// 人员的修改状态 动作 1添加 2修改 3删除
				if (user.getAction() == 3) {
					String where = "userId = " + user.getUserId();
					this.db.deleteByWhere(DBUserInfo.class, where);

				} else if (user.getAction() == 1) {
					if (isFirstInsert) {
						this.db.save(user);

					} else {
						String where_Clause = "userId = " + user.getUserId();
						List<DBUserInfo> userInfo = null;
						try {
							// A failed lookup leaves userInfo null, so the user is then saved as a
							// new row.
							userInfo = this.db.findAllByWhere(DBUserInfo.class,
									where_Clause);
						} catch (Exception e) {
						}

						if ((userInfo != null) && (userInfo.size() != 0)) {
							this.db.update(user, where_Clause);
						} else {
							this.db.save(user);
						}
					}
				}
			}
			this.db.getDb().setTransactionSuccessful();
		} finally {
			this.db.getDb().endTransaction();
		}
	}

	/**
	 * 保存通讯录组
	 * 
	 * @param depList
	 */
	public void saveMobileGroupNew(Context c, List<DBGroupInfo> depList) {
		// Applies a group change list in one transaction, first storing each group's member ids as
		// text, then handling action 1 as insert-or-update by groupId and action 3 as delete.
		ContactCbbDBHelper.getSingle().getDbInstance(c);

		this.db.getDb().beginTransaction();
		try {
		if (depList != null) {
			for (int i = 0; i < depList.size(); i++) {
				DBGroupInfo group = depList.get(i);// 集团信息

				// 部门设置成员id字段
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
						group.setUserIdstr("(" + idstr + ")"); // 直属人员id ，用(1,2,3)的格式保存
					} else {
						group.setUserIdstr(idstr);
					}
				} else {
					group.setUserIdstr("()"); // 直属人员id ，用(1,2,3)的格式保存
				}
				if (group.getAction() == 1) { // 添加
					// Inserts when no row has this groupId, otherwise updates every row with that
					// groupId.
					String whereClause = "groupId = " + group.getGroupId();
					List<DBGroupInfo> list = this.db.findAllByWhere(
							DBGroupInfo.class, whereClause);
					if (list.size() == 0) {
						this.db.save(group);
					} else {
						this.db.update(group, whereClause);
					}
				} else if (group.getAction() == 3) { // 删除
					// Before deleting the group, removes the users whose groupid equals it, so no
					// users remain pointing at a deleted group.
					String strWhere = "groupId = " + group.getGroupId();
					List<DBGroupInfo> temp = this.db.findAllByWhere(
							DBGroupInfo.class, strWhere);
					if (temp.size() > 0) {
						String str_Where = "groupid = "
								+ temp.get(0).getGroupId();
						this.db.deleteByWhere(DBUserInfo.class, str_Where);
					}

					String where = "groupId = " + group.getGroupId();
					this.db.deleteByWhere(DBGroupInfo.class, where);
				}
			}
		}
		// A null depList still commits, as an empty transaction.
		this.db.getDb().setTransactionSuccessful();
		} finally {
			this.db.getDb().endTransaction();
		}
	}

	/**
	 * 查询出组 通过部门id
	 * 
	 * @param groupId
	 * @return
	 */
	public DBGroupInfo getGroupInfoByGroupId(Context c, int groupId) {
		// Returns the first group with that groupId, or null when none exists.
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		DBGroupInfo dbgroupinfo = null;
		List<DBGroupInfo> list = this.db.findAllByWhere(DBGroupInfo.class,
				"groupId=" + groupId);
		if (list != null && list.size() > 0)
			dbgroupinfo = list.get(0);

		return dbgroupinfo;
	}

	/**
	 * Top-level groups (unitType=1, parentId=0) among a comma-separated id list, ordered by
	 * orderIndex; a null result is replaced by an empty list.
	 */
	public List<DBGroupInfo> getParentGroupInfo(Context c, String groupIds) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBGroupInfo> list = this.db.findAllByWhere(DBGroupInfo.class,
				"unitType=1 and parentId=0 and groupId in (" + groupIds + ")", "orderIndex");
		if (list == null)
			list = new ArrayList<DBGroupInfo>();
		return list;
	}

	/**
	 * Same top-level filter without an id list; the result is returned as FinalDb gives it.
	 */
	public List<DBGroupInfo> getParentGroupInfo(Context c) {
		List<DBGroupInfo> list = null;
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		list = this.db.findAllByWhere(DBGroupInfo.class,
				"unitType=1 and parentId=0", "orderIndex");
		return list;
	}

	/**
	 * 返回path 表示集团树下面这个部门的子集
	 * 
	 * @param c
	 * @param path
	 * @return
	 */
	public List<DBGroupInfo> getChildGroupInfoByPath(Context c, String path) {
		// Wrapping both the stored path and the search value in commas matches whole path segments
		// only: path "1,5,9" becomes ",1,5,9," and matches ",5," but not ",15,". Doubling single
		// quotes keeps the value a literal inside the quoted pattern.
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// 将path中的'转换成两个'
		String s = path == null ? null : path.replace("'", "''");
		List<DBGroupInfo> list = this.db.findAllByWhere(DBGroupInfo.class,
				"unitType=1 and parentId!=0 and ','||[path]||',' like '%," + s + ",%'", " orderIndex");
		return list;
	}

	/**
	 * Counts virtual users (isVirtual=1) in the group and its direct children only, one level
	 * deep. Example: children 4 and 7 of group 2 give "groupId in (4,7,2) and isVirtual=1";
	 * appending groupId last keeps the list from ending in a comma.
	 */
	public int getVirtualNum(Context c, int groupId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBGroupInfo> childList = getChilrenDBGroupByGroupId(c, groupId);

		StringBuilder builder = new StringBuilder();
		for (DBGroupInfo info : childList) {
			builder.append(info.getGroupId());
			builder.append(",");
		}
		builder.append(groupId);

		StringBuffer where = new StringBuffer();
		where.append("groupId in (");
		where.append(builder.toString() + ") ");
		where.append("and isVirtual=1");

		List<DBUserInfo> list = db.findAllByWhere(DBUserInfo.class, where.toString());
		return list != null ? list.size() : 0;
	}

	/**
	 * 搜索部门数据库找子群组
	 * 
	 * @param c
	 * @param groupId
	 * @return
	 */
	public List<DBGroupInfo> getChilrenDBGroupByGroupId(Context c, int groupId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBGroupInfo> list = this.db.findAllByWhere(DBGroupInfo.class,
				"unitType=1 and parentId=" + groupId, "orderIndex");
		return list;
	}

	/**
	 * Pages through users joined to their group, filtered by the same whole-segment path match as
	 * getChildGroupInfoByPath, optionally by roleGids, by excluding choiceUserId when
	 * isShowChoiceUser is false, and by userType=1. isNotShowHidden also drops userState 1 and
	 * empty phones, and isManager drops virtual users.
	 */
	public List<DBUserInfo> getUserInfoPageByGroupIds(Context c, String groupIds, String roleGids,
			boolean isNotShowHidden, boolean isManager, int page, int pageSize,
			boolean isShowChoiceUser, String choiceUserId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBUserInfo> list = new ArrayList<DBUserInfo>();

		StringBuffer sqlText = new StringBuffer();
		sqlText.append("select u.* from user_list u, group_list g");
		sqlText.append(" WHERE");
		sqlText.append(" u.groupId=g.groupId and ");
		// 将groupIds中的'转换成两个'
		String s = groupIds == null ? null : groupIds.replace("'", "''");
		sqlText.append("','||[path]||',' like '%," + s + ",%'");
		if (roleGids != null && !roleGids.equals("")) {
			sqlText.append(" and u.groupId in (");
			sqlText.append(roleGids);
			sqlText.append(")");
		}
		if (!isShowChoiceUser && choiceUserId != null) {
			sqlText.append(" and userId not in (");
			sqlText.append(choiceUserId);
			sqlText.append(")");
		}
		sqlText.append(" and userType=1 ");
		if (isNotShowHidden) {
			sqlText.append(" and userState <>" + 1 + " ");
			//剔除手机号为空的人员
			sqlText.append(" and phone!='' ");
		}
		if (isManager) {
			sqlText.append("and isVirtual=0 ");
		}
		// Orders by group grade and position first, then user position and userPY.
		sqlText.append("order by g.grade,g.orderIndex,u.orderIndex,u.userPY");
		// page is 1-based: page 3 with pageSize 20 gives "limit 40,20".
		sqlText.append(" limit " + (page - 1) * pageSize + "," + pageSize);
		Log.i("mgk", "开始查询" + sqlText);
		// 执行查询
		Cursor cursor = null;
		try {
			// Raw SQL returns a cursor, so each DBUserInfo is filled by hand from the u.* columns,
			// looked up by name.
			cursor = this.db.getDb().rawQuery(sqlText.toString(), null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					DBUserInfo userInfo = new DBUserInfo();
					userInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
					userInfo.setUserId(cursor.getInt(cursor
							.getColumnIndex("userId")));
					userInfo.setGroupName(cursor.getString(cursor
							.getColumnIndex("groupName")));
					userInfo.setGroupId(cursor.getInt(cursor
							.getColumnIndex("groupId")));
					userInfo.setPhone(cursor.getString(cursor
							.getColumnIndex("phone")));
					userInfo.setvNum(cursor.getString(cursor
							.getColumnIndex("vNum")));
					userInfo.setUserName(cursor.getString(cursor
							.getColumnIndex("userName")));
					userInfo.setSex(cursor.getInt(cursor
							.getColumnIndex("sex")));
					userInfo.setTelephone(cursor.getString(cursor
							.getColumnIndex("telephone")));
					userInfo.setTelephone2(cursor.getString(cursor
							.getColumnIndex("telephone2")));
					userInfo.setPhone2(cursor.getString(cursor
							.getColumnIndex("phone2")));
					userInfo.setVgroup(cursor.getString(cursor
							.getColumnIndex("vgroup")));
					userInfo.setJob(cursor.getString(cursor
							.getColumnIndex("job")));
					userInfo.setTitle(cursor.getString(cursor
							.getColumnIndex("title")));
					userInfo.setEmail(cursor.getString(cursor
							.getColumnIndex("email")));
					userInfo.setUserPY(cursor.getString(cursor
							.getColumnIndex("userPY")));
					userInfo.setUserNum(cursor.getString(cursor
							.getColumnIndex("userNum")));

					userInfo.setUserPower(cursor.getInt(cursor
							.getColumnIndex("userPower")));
					userInfo.setUserState(cursor.getInt(cursor
							.getColumnIndex("userState")));
					userInfo.setSignName(cursor.getString(cursor
							.getColumnIndex("signName")));
					userInfo.setRole(cursor.getInt(cursor
							.getColumnIndex("role")));
					userInfo.setPhoto(cursor.getString(cursor
							.getColumnIndex("photo")));
					userInfo.setOrderIndex(cursor.getInt(cursor
							.getColumnIndex("orderIndex")));
					userInfo.setAction(cursor.getInt(cursor
							.getColumnIndex("action")));

					userInfo.setIsVirtual(cursor.getInt(cursor
							.getColumnIndex("isVirtual")));
					userInfo.setLinkId(cursor.getInt(cursor
							.getColumnIndex("linkId")));

					userInfo.setIsLogined(cursor.getInt(cursor
							.getColumnIndex("isLogined")));
					userInfo.setFormattedNumber(cursor.getString(cursor
							.getColumnIndex("formattedNumber")));

					userInfo.setFullPy(cursor.getString(cursor
							.getColumnIndex("fullPy")));
					userInfo.setFlg(cursor.getInt(cursor.getColumnIndex("flg")));
					userInfo.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
					list.add(userInfo);
				}
			} else {
				// With no cursor the empty list is returned.
				return list;
			}
		} catch (Exception e) {
			// On an exception the list is returned with the rows read so far.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		Log.i("mgk", "结束查询");
		return list;
	}

	/**
	 * Users with userType=2 ordered by userPY; chosen ids are left out when isShowChoiced is
	 * false.
	 */
	public List<DBUserInfo> getAllPhoneUser(Context c, String choicedUserIds,
			boolean isShowChoiced) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		StringBuilder sb = new StringBuilder();
		sb.append("userType=2 ");
		if (!isShowChoiced && choicedUserIds != null) {
			sb.append("and userId not in (");
			sb.append(choicedUserIds);
			sb.append(")");
		}
		List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
				sb.toString(), "userPY");
		return list;
	}

	/**
	 * unitType is inserted into an IN list and may hold several values; only the exact string "5"
	 * adds the createUserId filter, so "1,5" returns groups of both types from every creator.
	 */
	public List<DBGroupInfo> getAllGroupInfo(Context c, String unitType,
			int loginUserId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBGroupInfo> list;
		if ("5".equals(unitType)) {
			list = this.db.findAllByWhere(DBGroupInfo.class, "unitType in("
					+ unitType + ") and createUserId=" + loginUserId,
					" orderIndex");
		} else {
			list = this.db.findAllByWhere(DBGroupInfo.class, "unitType in("
					+ unitType + ")", " orderIndex");
		}
		return list;
	}

	/**
	 * userIds may arrive already wrapped as "(1,2)" or bare as "1,2"; a bare list is wrapped. The
	 * ORDER BY and LIMIT ride inside the where text passed to findAllByWhere, with the same
	 * 1-based paging as above.
	 */
	public List<DBUserInfo> getUserInfoPageByUserIds(Context c, String userIds,
			boolean isNotShowHidden, int page, int pageSize,
			boolean isManager, String choiceIds, boolean isShowChoiceUser) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBUserInfo> list = new ArrayList<DBUserInfo>();
		StringBuffer where = new StringBuffer();
		where.append(" userId in ");
		if (userIds != null && userIds.contains("(")) {
			where.append(userIds);
		} else {
			where.append("(" + userIds + ")");
		}
		where.append("");
		if (!isShowChoiceUser && choiceIds != null) {
			where.append(" and userId not in (");
			where.append(choiceIds);
			where.append(")");
		}
		// 添加userType类型查询
		where.append(" and userType=1 ");
		if (isNotShowHidden) {
			where.append(" and userState <>" + 1 + " ");
		}
		if (isManager) {
			where.append("and isVirtual=0 ");
		}
		where.append(" order by orderIndex ");
		where.append(" limit " + (page - 1) * pageSize + "," + pageSize);
		// With null or empty userIds no query runs and the empty list is returned.
		if (userIds != null && !userIds.equals(""))
			list = this.db.findAllByWhere(DBUserInfo.class, where.toString());
		return list;
	}


	/**
	 * 分页搜索联系人
	 * 
	 * @param c
	 * @param type
	 * @param search
	 * @param isNotShowHidden
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public List<DBUserInfo> getPageSearchUserList(Context c, int type,
			String search, boolean isNotShowHidden, int page, int pageSize) {
		// Matches the search text as a substring of userName, phone or userPY, and of vNum only
		// for users whose vgroup equals the logged-in user's vgroup. search must be non-null
		// because replace is called on it. Paging is 1-based, as above.
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		CbbUserInfo user = ContactApplication.getContactImpleObject(c).getLoginUser();
		// 将search中的'转换成两个'
		String s = search.replace("'", "''");
		StringBuffer where = new StringBuffer();
		where.append("userType=");
		where.append(type);
		where.append(" ");
		if (isNotShowHidden)
			where.append(" and userState <>" + 1 + " ");
		where.append(" and (userName LIKE '%");
		where.append(s);
		where.append("%' OR phone LIKE '%");
		where.append(s);
		where.append("%' OR (vNum LIKE '%");
		where.append(s);
		where.append("%'  and vgroup='" + user.getVgroup()
				+ "') OR userPY LIKE '%");
		where.append(s);
		where.append("%')");
		where.append(" limit " + (page - 1) * pageSize + "," + pageSize);
		List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
				where.toString());
		return list;
	}
	
	/**
	 * Same match without paging; userIds, when given, is appended as-is and so must already be
	 * parenthesised, e.g. "(1,2)".
	 */
	public List<DBUserInfo> getPageSearchUserList(Context c, int type,
			String search, boolean isNotShowHidden,String userIds) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		CbbUserInfo user = ContactApplication.getContactImpleObject(c).getLoginUser();
		// 将search中的'转换成两个'
		String s = search.replace("'", "''");
		StringBuffer where = new StringBuffer();
		where.append("userType=");
		where.append(type);
		where.append(" ");
		if (isNotShowHidden)
			where.append(" and userState <>" + 1 + " ");
		where.append(" and (userName LIKE '%");
		where.append(s);
		where.append("%' OR phone LIKE '%");
		where.append(s);
		where.append("%' OR (vNum LIKE '%");
		where.append(s);
		where.append("%'  and vgroup='" + user.getVgroup()
				+ "') OR userPY LIKE '%");
		where.append(s);
		where.append("%')");
		if(userIds!=null){
			where.append(" and userId in ");
			where.append(userIds);
		}
		List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
				where.toString());
		return list;
	}

	/**
	 * 搜索联系人总量
	 * 
	 * @param c
	 * @param type
	 * @param search
	 * @param isNotShowHidden
	 * @return
	 */
	public int getSearchUserCount(Context c, int type, String search,
			boolean isNotShowHidden) {
		// Counts the rows getPageSearchUserList would match without paging.
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		int count = 0;
		CbbUserInfo user = ContactApplication.getContactImpleObject(c).getLoginUser();
		// 将search中的'转换成两个'
		String s = search.replace("'", "''");
		StringBuffer where = new StringBuffer();
		where.append("select count (*)");
		where.append(" FROM user_list WHERE ");
		where.append("userType=");
		where.append(type);
		where.append(" ");
		if (isNotShowHidden)
			where.append(" and userState <>" + 1 + " ");
		where.append(" and (userName LIKE '%");
		where.append(s);
		where.append("%' OR phone LIKE '%");
		where.append(s);
		where.append("%' OR (vNum LIKE '%");
		where.append(s);
		where.append("%'  and vgroup='" + user.getVgroup()
				+ "') OR userPY LIKE '%");
		where.append(s);
		where.append("%')");
		Cursor cursor = null;
		try {
			cursor = this.db.getDb().rawQuery(where.toString(), null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// The column is read under the name "count (*)", which must match the select
					// text exactly; only the first row is read.
					count = cursor.getInt(cursor.getColumnIndex("count (*)"));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return count;
	}

	/**
	 * Groups of unitType 1 whose groupId is in the comma-separated list, ordered by orderIndex.
	 */
	public List<DBGroupInfo> getGroupInfoByGroupIds(Context c, String groupIds) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBGroupInfo> list = this.db.findAllByWhere(DBGroupInfo.class,
				"unitType=1 and groupId in (" + groupIds + ")", " orderIndex");
		return list;
	}

	/**
	 * Groups of unitType 1 whose name contains the given text; quotes are doubled as elsewhere.
	 */
	public List<DBGroupInfo> getGroupInfoListByName(Context c, String name) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// 将name中的'转换成两个'
		String s = name == null ? null : name.replace("'", "''");
		List<DBGroupInfo> list = this.db.findAllByWhere(DBGroupInfo.class,
				"unitType=1 and groupName like '%" + s + "%'", " orderIndex");
		return list;
	}

	/**
	 * userId is appended unquoted, so it must be numeric text.
	 */
	public List<DBUserInfo> getUserInfoById(Context c, String userId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
				"userId=" + userId);
		return list;
	}

	/**
	 * Inserts the user as a new row without checking for an existing userId.
	 */
	public void addLoaclUser(Context c, DBUserInfo dbuser) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		db.save(dbuser);
	}

	/**
	 * Inserts the group as a new row without checking for an existing groupId.
	 */
	public void saveGroupInfo(Context context, DBGroupInfo groupInfo) {
		ContactCbbDBHelper.getSingle().getDbInstance(context);
		db.save(groupInfo);
	}

	/**
	 * Like getUserInfoPageByUserIds without paging or the virtual filter, but it returns null
	 * rather than an empty list when userIds is null or empty; the list is wrapped only when it
	 * has no "(".
	 */
	public List<DBUserInfo> getUserInfoByUserIds(Context c, String userIds,
			boolean isNotShowHidden) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);

		List<DBUserInfo> list = null;
		StringBuffer where = new StringBuffer();
		where.append(" userId in ");
		if (userIds != null && !userIds.contains("(")) {
			where.append("(");
			where.append(userIds);
			where.append(")");
		} else {
			where.append(userIds);
		}
		// 添加userType
		where.append(" and userType=1 ");
		if (isNotShowHidden) {
			where.append(" and userState <>" + 1 + " ");
		}
		Log.i("mgk", "开始查询");
		if (userIds != null && !userIds.equals(""))
			list = this.db.findAllByWhere(DBUserInfo.class, where.toString(),
					"orderIndex");
		Log.i("mgk", "结束查询");
		return list;
	}

	public void updateGroupInfo(Context c, DBGroupInfo groupInfo,
			int groupId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);

		// Updates every row carrying that groupId.
		db.update(groupInfo, "groupId=" + groupId);
	}

	public void deleteDBGroupInfoById(Context c, final int groupId) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		db.deleteByWhere(DBGroupInfo.class, "groupId=" + groupId);
	}

	/**
	 * 删除所有已选人员标记
	 * 
	 * @param c
	 */
	public void resumeSelect(Context c) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Clears the selection mark on every user in one statement.
		this.db.exeSqlText("update user_list set flg=0");
	}

	/**
	 * 更新人员已选标记
	 * 
	 * @param c
	 */
	public void updateUserInfoFlg(Context c, DBUserInfo dbuser) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Updates the user row by its primary key, carrying its current flg value.
		db.update(dbuser);
	}

	/**
	 * 获取flg=1的人员
	 * 
	 * @param c
	 * @return
	 */
	public List<DBUserInfo> getUserInfoCheck(Context c) {
		// Returns the selected non-virtual users, plus, for each selected virtual user, the real
		// user at its linkId when that real user is not already selected itself and so not yet in
		// the list. If any step throws, for example when no user has that linkId and get(0) fails,
		// the result becomes all selected rows, virtual ones included.
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		List<DBUserInfo> list;
		try {
			list = db.findAllByWhere(DBUserInfo.class, " flg=1 and isVirtual=0");
			List<DBUserInfo> virtualUser = db.findAllByWhere(DBUserInfo.class,
					" flg=1 and isVirtual=1");
			if (virtualUser != null && virtualUser.size() > 0) {
				for (DBUserInfo info : virtualUser) {
					int linkId = info.getLinkId();
					DBUserInfo user = getUserInfoById(c, linkId + "").get(0);
					if (user.getFlg() != 1) {
						list.add(user);
					}
				}
			}
		} catch (Exception e) {
			list = db.findAllByWhere(DBUserInfo.class, " flg=1");
		}
		return list;
	}

	/**
	 * Number of users with flg=1; returns 0 on an error or empty result.
	 */
	public int getSelectCount(Context c) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = this.db.getDb().rawQuery(
					"select count(*) from user_list where flg=1", null);
			while (cursor != null && cursor.moveToNext()) {
				count = cursor.getInt(cursor.getColumnIndex("count(*)"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	public void selectAll(Context c, String userIds, int flg) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Sets flg to the given value for every listed userId; userIds is a bare comma list such
		// as "1,2,3".
		this.db.exeSqlText("update user_list set flg=" + flg
				+ " where userId in (" + userIds + ")");
	}

	public List<DBUserInfo> getUserListByUserIds(Context c, String userIds,
			boolean isGroup) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		StringBuilder builder = new StringBuilder();
		builder.append("userId in (");
		builder.append(userIds);
		builder.append(")");
		List<DBUserInfo> infos;
		// Group views order by orderIndex alone; other views group rows by groupId first.
		if (isGroup) {
			infos = db.findAllByWhere(DBUserInfo.class, builder.toString(),
					"orderIndex");
		} else {
			infos = db.findAllByWhere(DBUserInfo.class, builder.toString(),
					"groupId,orderIndex");
		}

		return infos;
	}
	/**
	 * 通过电话号码和姓名查询人员信息
	 * @param c
	 * @param phone
	 * @param userName
	 * @return
	 */
	public DBUserInfo getUserInfoByuserPhoneAndUserName(Context c,String phone,String userName){
		// Looks up a user by phone and exact userName; the phone text is expanded by
		// PhoneNumberUtil.getPhonesStr into an IN list and matched against both phone and vNum.
		// Ordering by userType makes a userType 1 row come first when both kinds match, and such a
		// row gets its groupName filled from the group table. Returns null for an empty phone or
		// no match.
		DBUserInfo dbuser = null;
		if (phone != null && !"".equals(phone)) {
			ContactCbbDBHelper.getSingle().getDbInstance(c);
			StringBuffer where = new StringBuffer();
			where.append("(phone in(");
			where.append(PhoneNumberUtil.getPhonesStr(phone));
			where.append(") ");
			//添加分机号判断
			where.append(" or vNum in(");
			where.append(PhoneNumberUtil.getPhonesStr(phone));
			where.append(")) and userName='");
			// 将userName中的'转换成两个'
			where.append((userName == null ? null : userName.replace("'", "''"))+"'");
			List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
					where.toString(), "userType");
			if (list != null && list.size() > 0) {
				dbuser = list.get(0);
				if (dbuser != null && dbuser.getUserType() == 1)
					dbuser.setGroupName(getGroupInfoByGroupId(c,
							dbuser.getGroupId()).getGroupName());
			}
		}

		return dbuser;
	
	}

	/**
	 * 根据电话号码和人员类型查询人员信息
	 * @param c
	 * @param phone 电话号码
	 * @param userType 1是联系人 2是手机通讯录
	 * @return
	 */
	public DBUserInfo getUserInfoByuserPhone(Context c, String phone,int userType) {
		// Same phone lookup restricted to the given userType and to the phone column only; for
		// userType 1 the groupName is filled in from the group table.
		DBUserInfo dbuser=null;
		if (phone != null && !"".equals(phone)) {
			ContactCbbDBHelper.getSingle().getDbInstance(c);
			StringBuffer where = new StringBuffer();
			where.append("phone in(");
			where.append(PhoneNumberUtil.getPhonesStr(phone));
			where.append(") ");
			//添加userType
			where.append("and userType='");
			where.append(userType+"'");
			List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
					where.toString());
			if (list != null && list.size() > 0) {
				 dbuser = list.get(0);
				 if (dbuser != null && dbuser.getUserType() == 1){
						dbuser.setGroupName(getGroupInfoByGroupId(c,
								dbuser.getGroupId()).getGroupName());
				 }else if (dbuser != null && dbuser.getUserType() != userType){
					 dbuser=null;
				 }
			}
		}
	
		return dbuser;
	}

	/**
	 * Phone or vNum match across all user types, ordered by userType so userType 1 rows win; those
	 * get their groupName filled in.
	 */
	public DBUserInfo getUserInfoByuserPhone(Context c, String phone) {
		DBUserInfo dbuser = null;
		if (phone != null && !"".equals(phone)) {
			ContactCbbDBHelper.getSingle().getDbInstance(c);
			StringBuffer where = new StringBuffer();
			where.append("phone in(");
			where.append(PhoneNumberUtil.getPhonesStr(phone));
			where.append(") ");
			//添加分机号判断
			where.append(" or vNum in(");
			where.append(PhoneNumberUtil.getPhonesStr(phone));
			where.append(") ");
			List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
					where.toString(), "userType");
			if (list != null && list.size() > 0) {
				dbuser = list.get(0);
				if (dbuser != null && dbuser.getUserType() == 1)
					dbuser.setGroupName(getGroupInfoByGroupId(c,
							dbuser.getGroupId()).getGroupName());
			}
		}

		return dbuser;
	}

	public void setUsersChecked(Context c, List<Integer> userIdList) {
		// An empty or null list returns before the database is touched.
		if (userIdList == null || userIdList.size() == 0)
			return;
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		StringBuffer users = new StringBuffer();
		for (int id : userIdList) {
			users.append(id);
			users.append(",");
		}
		// Removes the trailing comma: ids [3, 8] become "3,8".
		if (users.length() > 0)
			users.deleteCharAt(users.length() - 1);

		this.db.exeSqlText("update user_list set flg = 1 where userId in ("
				+ users + ")");
	}

	public List<DBUserInfo> getUserInfoByIdList(Context c, List<String> ids) {
		// Returns null, not an empty list, for a null or empty id list.
		if (ids == null || ids.size() == 0)
			return null;
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		StringBuffer idsStr = new StringBuffer();
		for (String id : ids) {
			idsStr.append(id + ",");
		}
		String inStr = "";
		if (idsStr.length() > 0)
			inStr = idsStr.substring(0, idsStr.length() - 1);
		// When the connection reports closed, getDbInstance is called again before querying.
		if (db.getDb().isOpen()) {
			return db.findAllByWhere(DBUserInfo.class, " userId in(" + inStr
					+ ")");
		} else {
			ContactCbbDBHelper.getSingle().getDbInstance(c);
			return db.findAllByWhere(DBUserInfo.class, " userId in(" + inStr
					+ ")");
		}
	}

	public List<DBUserInfo> serchUserByPhoneText(Context c,
			String searchText, boolean isNotShowHidden) {
		// Substring match on phone across all user types; with isNotShowHidden users with
		// userState 1 are left out.
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		StringBuffer where = new StringBuffer();
		if (isNotShowHidden) {
			where.append(" userState <>" + 1 + " ");
			where.append("and phone LIKE '%");

		} else {
			where.append(" phone LIKE '%");
		}
		// 将searchText中的'转换成两个'
		where.append(searchText == null ? null : searchText.replace("'", "''"));
		where.append("%'");

		List<DBUserInfo> list = this.db.findAllByWhere(DBUserInfo.class,
				where.toString());
		return list;
	}

	/**
	 * @param user
	 * @param strWhere
	 *            更新用户信息
	 */
	public void updateUserInfo(Context c, DBUserInfo user, String strWhere) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		// Updates every row matching strWhere with the user's values.
		this.db.update(user, strWhere);
	}
	
	/**
	 * Resets the local data: the user table is dropped via raw SQL, every group row is deleted,
	 * and the stored update time is set to "", so getUpdateTime then returns "".
	 */
	public void initData(Context c) {
		ContactCbbDBHelper.getSingle().getDbInstance(c);
		db.getDb().execSQL("drop table if exists user_list");
		this.db.deleteAll(DBGroupInfo.class);
		ContactCbbDBHelper.getSingle().updateDbTime(c, "");
	}
	
	
}
