/*
 * Persists UserActionInfo rows in a FinalDb database named stepdb under the app's databases
 * directory, and offers saving, reading, counting and deleting them by startTime order.
 * getInstance opens the shared FinalDb and creates the single helper on its first successful call.
 * Every other method checks the static db field and only logs when it is null, returning null or
 * doing nothing. The upload service reads the oldest rows with findLimitOld and, after a
 * successful post, removes the same number with deleteOld.
 */
package com.pellaro.base.step.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pellaro.base.step.entity.UserActionInfo;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class UserActionDBHelper
{
    public static UserActionDBHelper dbHelper = null;
    private static FinalDb db;
    private Context context;
    
    private UserActionDBHelper(Context c)
    {
        context = c;
    }
    
    public static UserActionDBHelper getInstance(Context context)
    {
        if (dbHelper == null)
        {
            try
            {
                // The database is opened at version 2; when an older version is opened, the
                // listener drops action_info, discarding the actions stored in it.
                db = FinalDb.create(context,
                    "/data/data/" + context.getPackageName() + "/databases/stepdb",
                    true,
                    2,
                    new FinalDb.DbUpdateListener()
                    {
                        
                        @Override
                        public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion)
                        {
                            sdb.execSQL("drop table  if exists action_info");
                        }
                    });
                dbHelper = new UserActionDBHelper(context);
            }
            catch (Exception e)
            {
                Log.e("UserActionDBHelper", "打开数据库异常。。。");
            }
        }
        return dbHelper;
    }
    
    public void saveStepInfo(UserActionInfo dutyInfo)
    {
        if (db != null)
            db.save(dutyInfo);
        else
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
    }
    
    public List<UserActionInfo> findAllStepInfo()
    {
        List<UserActionInfo> list = null;
        
        if (db != null)
            list = db.findAll(UserActionInfo.class);
        else
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
        
        return list;
    }
    
    public void clearAllStepInfo()
    {
        if (db != null)
        {
            db.deleteAll(UserActionInfo.class);
        }
        else
        {
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
        }
    }
    
    /**
     * Counts by loading every row into a list, so the cost grows with the table; returns 0 when db
     * is null.
     */
    public int getStepInfoCount()
    {
        List<UserActionInfo> list = findAllStepInfo();
        
        if (list == null)
        {
            return 0;
        }
        else
        {
            return list.size();
        }
    }
    
    /**
     * Newest first: no where clause, sorted by startTime descending, with the limit appended as
     * text, so limit 3 ends the query with "limit 3".
     */
    public List<UserActionInfo> findLimitNew(int limit)
    {
        List<UserActionInfo> list = null;
        if (db != null)
        {
            list =
                db.findWhereByLimit(UserActionInfo.class,
                    null,
                    "startTime",
                    "desc",
                    "limit " + limit);
        }
        else
        {
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
        }
        return list;
    }
    
    public List<UserActionInfo> findLimitOld(int limit)
    {
        List<UserActionInfo> list = null;
        
        if (db != null)
        {
            list =
                db.findWhereByLimit(UserActionInfo.class,
                    null,
                    "startTime",
                    "asc",
                    "limit " + limit);
        }
        else
        {
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
        }
        return list;
    }
    
    /**
     * Deletes the size rows with the earliest startTime through a subquery on id, using the same
     * ordering as findLimitOld, so the service can remove the batch it just read.
     */
    public void deleteOld(int size)
    {
        if (db != null)
        {
            String sql =
                "delete from "
                    + "action_info"
                    + " where id in (select id from "
                    + "action_info"
                    + " order by startTime asc limit "
                    + size
                    + ")";
            
            db.exeSqlText(sql);
        }
        else
        {
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
        }
        
    }
    
    /**
     * Same as deleteOld, but removes the size rows with the latest startTime.
     */
    public void deleteNew(int size)
    {
        
        if (db != null)
        {
            String sql =
                "delete from "
                    + "action_info"
                    + " where id in (select id from "
                    + "action_info"
                    + " order by startTime desc limit "
                    + size
                    + ")";
            
            db.exeSqlText(sql);
        }
        else
        {
            Log.e("UserActionDBHelper", "打开数据库异常。。。");
        }
        
    }
    
}
