/*
 * Caches network responses in a local SQLite table through xUtils DbUtils, with one NetCacheInfo
 * row per key and page. The key is the app package name, an underscore and the caller's
 * activityName, and pages of zero or less count as page 1. Saving first looks up the existing row
 * through getNetCacheInfo, so the save updates that row instead of adding another. Lists are
 * stored as fastjson text and parsed back with the entity class. The database opens lazily on the
 * first call, and database errors are printed and swallowed.
 */
package com.pellaro.base.util.netcache;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pellaro.base.util.netcache.entity.NetCacheInfo;

import java.util.List;

/**
 * 网络数据的本地缓存
 */
public class NetCacheUtil {

    private final String tag = "NetCacheUtil";

    private final String DBNAME = "netCacher";
    /**
     * Raising this version runs the upgrade listener in createDb, which drops the whole cache
     * table, so every cached entry is lost.
     */
    private final int dbVersion = 2;
    private DbUtils db;

    private static NetCacheUtil singleTon;


    private final String splite="_";


    private NetCacheUtil() {

    }

    private void createDb(Context context) {
        // Callers check db for null before calling this, so the database is opened once per
        // instance, with the Context of whichever call came first.
        db = DbUtils.create(context ,DBNAME ,dbVersion ,new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db ,int oldVersion ,int newVersion) {
                try {
                    db.dropTable(NetCacheInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取该类的对象
     */
    public static NetCacheUtil getSingleTon() {
        if (singleTon == null) {
            singleTon = new NetCacheUtil();
        }

        return singleTon;
    }

    /**
     * 保存网络缓存
     * @param context 当前上下文
     * @param activityName 缓存类型
     * @param cacheData json字符串
     * @throws Exception activityName为null时
     */
    public  void saveNetCache(Context context ,String activityName ,int pageIndex ,String cacheData) throws Exception {
    	 // A null activityName is rejected before anything else. An empty or null cacheData only
    	 // logs and returns, leaving any earlier cache for this page untouched.
    	 if (activityName == null){
    		throw new Exception("activityName 不能为空！");
    	}
        if (cacheData == null || "".equals(cacheData)) {
            Log.e(tag ,"没有要缓存的数据，忽略本次缓存");
            return;
        }

        // From here on, any failure, such as a failed open or write, is printed and swallowed, so
        // the caller cannot tell whether the cache was saved.
        try {
            if (db == null) {
                createDb(context);
            }

            if(pageIndex<=0){
            	pageIndex=1;
            }
            String key = context.getPackageName() + splite + activityName;
            // Reusing the row already stored for this key and page lets saveOrUpdate update it
            // rather than insert a second row for the same pair.
            NetCacheInfo netCacheInfo = getNetCacheInfo(context ,activityName ,pageIndex);
            if (netCacheInfo == null) {
                netCacheInfo = new NetCacheInfo();
            }
            netCacheInfo.setKey(key);
            netCacheInfo.setPage(pageIndex);
            netCacheInfo.setCacheInfo(cacheData);
            db.saveOrUpdate(netCacheInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取网络缓存
     * @param context 当前上下文
     * @param activityName 缓存类型
     * @return 缓存的字符串，没有则返回null
     */
    public String getNetCache(Context context ,String activityName ,int pageIndex){
        String result=null;
        try {
            if (db == null) {
                createDb(context);
            }
            if (pageIndex <= 0){
            	pageIndex = 1;
            }
            // This key must be built exactly as it is in the save methods, or stored rows would no
            // longer match. For example, package p.q and activityName Home give the key p.q_Home.
            String key = context.getPackageName()+ splite  + activityName;

            //默认只有一条数据
            List<NetCacheInfo> netInfoList = db.findAll(Selector.from(NetCacheInfo.class)
                    .where("key" ,"=" ,key).and("page" ,"=" ,pageIndex));
            if (netInfoList != null && netInfoList.size() > 0 ) {
                NetCacheInfo netCacheInfo = netInfoList.get(0);
                return netCacheInfo.getCacheInfo();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 保存网络缓存
     * @param context 当前上下文
     * @param activityName 缓存类型
     * @param pageData 要缓存的数据，以json字符串保存
     * @throws Exception activityName或entityClass为null时
     */
    public <T>void saveNetCache(Context context ,String activityName ,int pageIndex,Class<T> entityClass ,List<T> pageData) throws Exception {
    	 if (activityName == null){
     		throw new Exception("activityName 不能为空！");
     	}
    	 
    	 if (entityClass == null) {
 			throw new Exception("entityClass 不能为null！");
 		}
      
    	 // An empty list is skipped just like a null one, so an empty page can never overwrite a
    	 // cached one.
    	 if (pageData==null||pageData.size()==0) {
 			Log.e(tag ,"没有要缓存的数据，忽略本次缓存");
 			return;
 		}
    	 
         try {
             if (db == null) {
                 createDb(context);
             }

             if(pageIndex<=0){
             	pageIndex=1;
             }
             String key =context.getPackageName() +splite  + activityName;
             NetCacheInfo netCacheInfo = getNetCacheInfo(context ,activityName ,pageIndex);
             if (netCacheInfo == null) {
                 netCacheInfo = new NetCacheInfo();
             }
             netCacheInfo.setKey(key);
             netCacheInfo.setPage(pageIndex);
             // fastjson serializes the list here, and getNetCache with the same entity class reads
             // it back through JSON.parseArray.
             String json = JSON.toJSONString(pageData);
         
             netCacheInfo.setCacheInfo(json);
             db.saveOrUpdate(netCacheInfo);
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
    
    /**
     * 获取网络缓存
     * @param context 当前上下文
     * @param activityName 缓存类型
     * @return 缓存的列表，没有则返回null
     */
    public <T> List<T> getNetCache(Context context ,String activityName ,int pageIndex,Class<T> entityClass){
        String cacheInfo=null;
        // Stays null when nothing is cached, when the stored text is empty, or when parsing into
        // entityClass throws, because the catch below covers the parse as well as the query.
        List<T> result=null;
   		 try {

   			 if (db == null) {
                 createDb(context);
             }
   			 
			if (pageIndex <= 0){
				pageIndex = 1;
			}
			   String key = context.getPackageName()+ splite  + activityName;
			   
           //默认只有一条数据
           List<NetCacheInfo> netInfoList = db.findAll(Selector.from(NetCacheInfo.class)
                   .where("key" ,"=" ,key).and("page" ,"=" ,pageIndex));
           if (netInfoList != null && netInfoList.size() > 0 ) {
               NetCacheInfo netCacheInfo = netInfoList.get(0);
              
                cacheInfo= netCacheInfo.getCacheInfo();
                if(cacheInfo != null && ! "".equals(cacheInfo)){

                	  //把json字符串转换成java的list对象
                  	  result=JSON.parseArray(cacheInfo, entityClass);
                }

           }
		} catch (Exception e) {
			 e.printStackTrace();
		}
       return result;
    }


    /**
     * 获取本地存储的东西
     * @param context
     * @param activityName
     */
    private NetCacheInfo getNetCacheInfo(Context context ,String activityName ,int pageIndex) {
        // Shared lookup that both save overloads use to find the row to update. It repeats the
        // lazy open and the page rule, and returns null on no match or on a query error.
        try {
            if (db == null) {
                createDb(context);
            }
            //默认一个页面只有一条缓存
            if(pageIndex <= 0){
            	pageIndex = 1;
            }
            String key = context.getPackageName() + splite + activityName;
            List<NetCacheInfo> netInfoList = db.findAll(Selector.from(NetCacheInfo.class)
                    .where("key" ,"=" ,key).and("page" ,"=" ,pageIndex));
           
            if (netInfoList != null && netInfoList.size() > 0) {
                return netInfoList.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
