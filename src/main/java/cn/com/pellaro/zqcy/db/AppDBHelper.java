/*
 * Wraps one shared FinalDb database named "appdata" to store, query, update and delete ApkInfo
 * records. getInstance opens the database on its first call and keeps both the database and the
 * helper in static fields, so later calls reuse them and ignore their context argument. Every
 * instance method reads that static database, so getInstance must run before any of them.
 */
package cn.com.pellaro.zqcy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 包:	 cn.com.pellaro.zqcy.db
 */
public class AppDBHelper {
	private Context context;
	/**
	 * This constructor does not open the database; an instance made here works only after
	 * getInstance has set the static db.
	 */
	public AppDBHelper(Context context){this.context = context;}
	private static AppDBHelper dbHelper;
	private static FinalDb db;
	public static AppDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			// Opens version 29 of the database, and the listener runs when an older version is
			// found on the device.
			db = FinalDb.create(context, "appdata", true, 29,new FinalDb.DbUpdateListener() {
				
				@Override
				public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
					// Any version change drops the apk_list table.
					db.execSQL("drop table apk_list");
					
				}
			});
			dbHelper = new AppDBHelper(context);
		}
		return dbHelper;
	}
	
	@SuppressWarnings("unchecked")
	public List<ApkInfo> getApkInfo(String store, String group) {
		List<ApkInfo> list = null;
		list = db.findAll(ApkInfo.class, store, group);
		return list;
	}

	@SuppressWarnings("unchecked")
	public List<ApkInfo> getApkInfo() {

		List<ApkInfo> list = null;
		list = db.findAll(ApkInfo.class);
		return list;
	}

	// 插入一条记录
	public void saveApkInfo(ApkInfo apk) {
		db.save(apk);
	}

	@SuppressWarnings("unchecked")
	public List<ApkInfo> searchApkInfo(String strWhere) {
		List<ApkInfo> list = null;
		list = db.findAllByWhere(ApkInfo.class, strWhere);
		return list;
	}

	/**
	 *  更新ApkInfo的数据
	 * @param apk
	 * @param strWhere
	 */
	public void updateApkInfo(ApkInfo apk,String strWhere) {
		db.update(apk,strWhere);
	}

	public void updateApkInfo(ApkInfo apk) {
		db.update(apk);
	}
	
	public List<ApkInfo> getApkInfoByName(String name){
		// 转义单引号，防止SQL注入
		String safeName = name == null ? null : name.replace("'", "''");
		// Single quotes are doubled before quoting, so "Bob's" becomes apkname='Bob''s'; a null
		// name becomes the literal apkname='null'.
		return db.findAllByWhere(ApkInfo.class, "apkname='"+safeName+"'");
	}
	
	/**
	 * Removes every ApkInfo row but keeps the table, unlike dropTable below, which removes the
	 * table itself.
	 */
	public void deleteApkInfo() {
		db.deleteAll(ApkInfo.class);
	}

	public void dropTable() {
		db.dropTable(ApkInfo.class);
	}

}
