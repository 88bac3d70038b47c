/*
 * Opens the imBase.db SQLite database through SQLiteOpenHelper and creates the fixed Chat and
 * Cache tables. Per-user message and member tables get their names from the Tables templates,
 * filled in by getTable. When the version number rises, onUpgrade drops every Chatrecord,
 * Chatuser, Chat and Cache table and recreates Chat and Cache. It also clears the stored IM
 * preferences. tabbleIsExist checks sqlite_master for one exact table name.
 */
package com.pellaro.im.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pellaro.base.util.PreferencesUtil;

/****
 * 数据库基本操作
 * 
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "imBase.db";
	// 数据库版本号
	public static final int DATABASE_VERSION = 15;
	/**
	 * Kept from the constructor so onUpgrade can reach SharedPreferences and PreferencesUtil.
	 */
	public Context context;
	/**
	 * Column names of the Chat table, in the order createTable defines them.
	 */
	public interface ChatData {
		String ID = "_ID";
		String TABLEVER = "TableVer";
		String CHATID = "chatId";
		String CHATADMINLD = "chatAdminId";
		String CHATTYPE = "chatType";
		String ISADMIN = "isAdmin";
		String PHOTO = "photo";
		String UNREADNUM = "unreadNum";
		String NAME = "name";
		String THELASTTIME = "theLastTime";
		String THELASTCONTENT = "theLastContent";
		String THELASTSTATE = "theLastState";
		String THELASTSENDUSER = "sendUser";//最后发送消息的人
		String CURRUSERID = "currUserId";
		String CHATGROUPTYPE = "chatGroupType";//区分外部 ，通知，代办
		String ISDELETE = "isdelete";//0未删除 1已删除
		String ISMESSAGEREMIND = "isMessageRemind";//是否提醒
		String CREATTIME = "creatTime"; // 创建时间
		String CHATMODULETYPE = "chatModuleType"; //会话来自的模块
		String CHATRANK = "chatRank";      //会话等级
		String ISTOP = "isTop";			//置顶
	}
	
	/**
	 * Column names for message tables whose names come from the Tables.Chatrecord template.
	 */
	public interface Chatrecord {
		 String ID = "_ID";
		 String TABLEVER = "TableVer";
		 String Content = "Content";
		 String CHATID = "ChatId";
		 String FROMUSERID = "FromUserId";
		 String TIME = "Time";
		 String MESSAGETYPE = "MessageType";
		 String MESSAGEMEDIATYPE = "MessageMediaType";
		 String ISREAD = "IsRsead";
		 String SENDSTATE = "SendState";
		 String ISVOICEREAD = "isVoiceRead";
		 String UNREAD_MSG = "unreadMsg";
		 String SENDUSER = "sendUser";
		}	
	/**
	 * Column names for member tables whose names come from the Tables.Chatuser template.
	 */
	public interface Chatuser {
		 String ID = "_ID";
		 
		 String TABLEVER = "TableVer";

		 String USER_NAME = "username";
		 
		 String PHOTO = "Photo";
		 
		 String USER_ID = "UserId";
		 String EMAIL = "Email";
		 String JOB = "Job";
		 String ISDELETE = "IsDelete";
		 String SEX = "Sex";
		 String CHATID = "ChatId";
		 String PHONE = "Phone";
	}	
	
	/**
	 * Column names of the Cache table built in createTable.
	 */
	public interface Cache {
		 String ID = "_ID";
		 String TIME = "Time";
		 String DataMsg = "DataMsg";
		}	
	
	/**
	 * Chatrecord and Chatuser hold two %s placeholders, so each pair of values passed to getTable
	 * names its own table; Cache and CHAT are fixed names.
	 */
	public interface Tables {
		
		
		/**
		 * For example, getTable(Tables.Chatrecord, "a", "b") gives "Chatrecord_a_b", which
		 * onUpgrade's LIKE '%Chatrecord%' search matches.
		 */
		public static final String Chatrecord = "Chatrecord_%s_%s";//记录聊天消息的table
		 
		 public static final String Chatuser = "Chatuser_%s_%s";//记录聊天成员的table
		 public static final String Cache = "Cache";//缓存临时记录的table
		 public static final String CHAT = "Chat";
		 
		}
	/**
	 * SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs on the first
	 * getReadableDatabase or getWritableDatabase call, not here.
	 */
	public DataBaseHelper(Context mContext) {
		super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
		context = mContext;
	}

	// 创建数据库表
	public void onCreate(SQLiteDatabase db) {
		// Only Chat and Cache are made here; templated tables are not created in this class.
		createTable(db);
	}

	// 当检查到版本不同时会调用此方法，一般在数据表结构有修改的时候使用
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 删除以前的数据表
		Log.e("slj", "onUpgrade");

		Cursor mCursor = null;
		try {
			
			// Finds every sqlite_master row whose table name contains Chatrecord or Chatuser,
			// which covers every name built from those templates.
			String sql1 = "select * from sqlite_master where tbl_name like '%Chatrecord%' or tbl_name like '%Chatuser%'";
			mCursor = db.rawQuery(sql1,null);
			if (null != mCursor) { 
			    while (mCursor.moveToNext()) { 
					// Each drop has its own try, so one failing name does not stop the loop over
					// the remaining rows.
					try {
			    		String sql = "drop table " + mCursor.getString(mCursor.getColumnIndex("tbl_name"));
			    		db.execSQL(sql);
					} catch (Exception e) {
						e.printStackTrace();
					}
			    } 
			} 
		} catch (SQLException e) {
			Log.e("slj", "onUpgrade" + e.getMessage());
			e.printStackTrace();
		}finally{
			if (mCursor!=null) {
				try {
					mCursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This runs in finally, so Chat and Cache are dropped and rebuilt even if the search
			// above failed. Plain DROP TABLE throws when the table is absent, and that error is
			// caught and logged.
			try {
				db.execSQL("drop table " + Tables.CHAT);
			} catch (Exception e) {
				Log.e("slj", " tabbleIsExist " + e.getMessage());
			}
			try {
				db.execSQL("drop table " + Tables.Cache);
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			// Recreates Chat and Cache with the current schema. All chat data from the old version
			// is gone at this point.
			createTable(db);
			try {
				// Mode 0 is Context.MODE_PRIVATE. The stored IM preferences and the saved history
				// login user are reset alongside the emptied tables, and a failure in either step
				// does not end the upgrade.
				SharedPreferences IM_info = context.getSharedPreferences(
						"IM_info", 0);
				IM_info.edit().clear().commit();
			} catch (Exception e) {
			}try {
				PreferencesUtil.setPreferenceData(context, "historyloginUser", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	
	//创建聊天数据库和缓存数据库
	private void createTable(SQLiteDatabase db){
		// CREATE TABLE has no IF NOT EXISTS, so an existing table makes it throw. Each table has
		// its own try, and a failure is only logged. The defaults are chatGroupType 1, chatRank 1
		// (the same value as ImDefine.IM_CHAT_RANK1), isdelete 0 and isTop 0.
		try {
			db.execSQL("CREATE TABLE " + Tables.CHAT +
					"(" + ChatData.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
					+ ChatData.TABLEVER + " INT4 DEFAULT 1, " 
					+ ChatData.CHATID + " TEXT, " 
					+ ChatData.CHATADMINLD + " TEXT, " 
					+ ChatData.CHATTYPE + " INTEGER, " 
					+ ChatData.ISADMIN + " INTEGER, " 
					+ ChatData.PHOTO + " TEXT, " 
					+ ChatData.UNREADNUM + " INTEGER DEFAULT 0, " 
					+ ChatData.NAME + " TEXT, " 
					+ ChatData.THELASTTIME + " TEXT, " 
					+ ChatData.THELASTCONTENT + " TEXT, " 
					+ ChatData.THELASTSTATE + " TEXT, " 
					+ ChatData.THELASTSENDUSER + " TEXT, " 
					+ ChatData.CURRUSERID + " TEXT, " 
					+ ChatData.CHATGROUPTYPE + " INTEGER DEFAULT 1, "
					+ ChatData.ISDELETE + " INTEGER DEFAULT 0, "
					+ ChatData.ISMESSAGEREMIND + " INTEGER DEFAULT 0, "
					+ ChatData.CREATTIME + " TEXT, "
					+ ChatData.CHATMODULETYPE + " TEXT, "
					+ ChatData.CHATRANK + " INTEGER DEFAULT 1, "
					+ ChatData.ISTOP + " INTEGER DEFAULT 0 "
					+
					");");
		} catch (Exception e) {
			Log.e("slj", "create table " + Tables.CHAT + " fail...");
		}
		try {
			db.execSQL("CREATE TABLE " + Tables.Cache + "("
					+ Cache.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
					+ Cache.TIME + " TEXT, " 
					+ Cache.DataMsg + " TEXT" 
					+");");
		} catch (Exception e) {
			Log.e("slj", "create table " + Tables.Cache + " fail...");
		}
	}
	
	/**
	 * Returns false for a null name and for any exception. Otherwise it trims the name and counts
	 * sqlite_master rows of type 'table' with exactly that name. Because it opens the readable
	 * database, it can trigger onCreate or onUpgrade.
	 */
	public boolean tabbleIsExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		} else {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = this.getReadableDatabase();
				String sql = "select count(*) as c from sqlite_master  where type ='table' and name =? ";
				cursor = db.rawQuery(sql, new String[] { tableName.trim() });
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}

			} catch (Exception e) {
			}finally{
				if (cursor!=null) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	 /**
     * 用表名模板生成具体的表名
     * @param tables 表名模板
     * @param userOnlyNo
     * @param currUserId
     */
    public String getTable(String tables,String userOnlyNo,String currUserId){
    	// String.format fills the placeholders in argument order; extra arguments are ignored, so
    	// getTable(Tables.CHAT, x, y) returns "Chat".
    	return String.format(tables, userOnlyNo,currUserId);
    }
}
