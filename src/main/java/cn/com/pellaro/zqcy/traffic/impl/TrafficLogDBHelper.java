/*
 * Lazily creates one FinalDb on database trafficlog_data at version 4 and wraps its save, find,
 * update, delete and drop calls for TrafficLog. getInstance must run before any instance method,
 * because the static db is set only there. The Context passed on that first call is the one kept
 * by the database and by the upgrade listener.
 */
package cn.com.pellaro.zqcy.traffic.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pellaro.zqcy.traffic.entity.TrafficLog;

import com.pellaro.base.util.PreferencesUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class TrafficLogDBHelper {

	private static FinalDb db;
	private static TrafficLogDBHelper dbHelper = null;

	private TrafficLogDBHelper() {
	}

	public static TrafficLogDBHelper getInstance(final Context context) {
		if (dbHelper == null) {
			// When the stored schema version is lower than 4, the listener drops trafficlog_table
			// and clears the udate preference, so records kept under the old schema are lost.
			db = FinalDb.create(context, "trafficlog_data", true, 4, new FinalDb.DbUpdateListener(){  
                @Override  
                public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion){  
                    // 升级时删除旧表并清空上报日期
                	sdb.execSQL("drop table trafficlog_table"); 
                	try {
						PreferencesUtil.setPreferenceData(context, "udate", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
                }  
            }); 
			dbHelper = new TrafficLogDBHelper();
		}
		return dbHelper;
	}

	

	public List<TrafficLog> getTrafficLog(String order, String asc) {
		return db.findAll(TrafficLog.class, order, asc);

	}
	public List<TrafficLog> getTrafficLog() {
		// Dates are stored as yyyy-MM-dd HH:mm:ss, so descending string order matches newest-first
		// time order.
		return db.findAll(TrafficLog.class, "date  desc");

	}

	public void saveTrafficLog(TrafficLog trafficLog) {
		db.save(trafficLog);
	}

	public List<TrafficLog> searchTrafficLog(String strWhere) {
		List<TrafficLog> list = null;

		// strWhere is handed to findAllByWhere unchanged, so callers supply the where clause text
		// themselves.
		list = db.findAllByWhere(TrafficLog.class, strWhere);

		return list;

	}

	public void updateTrafficLog(TrafficLog trafficLog, String where) {

		db.update(trafficLog, where);
	}

	
	public void deleteTrafficLog(
			TrafficLog trafficLog) {

			db.delete(trafficLog);
	}

	public void dropTable() {
		db.dropTable(TrafficLog.class);
	}
}
