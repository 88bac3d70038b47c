/*
 * Exposes the user_list table through a ContentProvider: onCreate registers three URI patterns
 * under the user authority, and query maps a matched URI to one parameterised rawQuery, using the
 * second path segment as the argument. Both query and update fetch the FinalDb from the
 * ContactCbbDBHelper singleton on every call, after getDbInstance with the provider's context, and
 * store it in the shared db field. update acts only on the userId pattern and passes the caller's
 * selection through, while delete, insert and getType return fixed values.
 */
package cn.com.pellaro.contact.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;

import net.tsz.afinal.FinalDb;

import java.util.List;

/**
 * 联系人contentProvider
 */
public class UserDBProvider extends ContentProvider{

    // 声明一个UriMatcher对象
    private UriMatcher uriMatcher;
    /**
     * Reassigned from the helper singleton on every query and update call.
     */
    private FinalDb db;

	@Override
	public int delete(Uri arg0, String arg1, String[] arg2) {
		return 0;
	}

	@Override
	public String getType(Uri arg0) {
		return null;
	}

	@Override
	public Uri insert(Uri arg0, ContentValues arg1) {
		return null;
	}

	@Override
	public boolean onCreate() {
		//初始化uriMatcher
		initUriMatcher();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
		//获取数据库
		ContactCbbDBHelper.getSingle().getDbInstance(getContext());
		db = ContactCbbDBHelper.getSingle().getDB();
		SQLiteDatabase database = db.getDb();
		
		Cursor cursor = null;
		//获取URI参数集合，用户信息列表
		List<String> list = uri.getPathSegments();
		// An unmatched URI gives NO_MATCH (-1), so no branch runs and query returns null.
		switch (uriMatcher.match(uri)) {
          case Articles.USERID:
           String caseId = list.get(1);	 //取参数值 
           String sql = "select * from user_list where userId=?";
           //查询
           cursor = database.rawQuery(sql, new String[]{caseId});
           break;
           
          // UriMatcher's "*" accepts any text in the segment, so name or numeric search text reaches this branch.
          case Articles.SEARCH:
           String text = list.get(1);	 //取参数值 
           // The search text is bound as a parameter and wrapped in % inside the SQL, so text 13
           // matches any name or phone containing 13; only rows with userType 1 and userState
           // other than 1 come back.
           String sql11 = "SELECT * FROM user_list WHERE userType=1 and userState <>1 and (userName LIKE '%' || ? || '%' OR phone LIKE '%' || ? || '%')";
           cursor = database.rawQuery(sql11, new String[] { text,text });
           break;
           
          case Articles.PHONE:
           String phone = list.get(1);	 //取参数值 
           String sql1 = "select * from user_list where phone=?";
           //查询
           cursor = database.rawQuery(sql1, new String[]{phone});
           break;
		 }
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		
		//获取数据库
		ContactCbbDBHelper.getSingle().getDbInstance(getContext());
		db = ContactCbbDBHelper.getSingle().getDB();
    	SQLiteDatabase database = db.getDb();
    	// Stays 0 for any URI other than the userId pattern.
    	int count = 0 ;
		switch (uriMatcher.match(uri)) {
		case Articles.USERID:
			// The id in the URI is not used here; the rows changed are chosen by selection and
			// selectionArgs, and count is the row count that update reports.
			count = database.update(Articles.USERDB, values, selection, selectionArgs);
			break;
		}
		return count;
	}
	
	 /**
     * 根据uri不同，获取不同的数据处理方案
     */
    private void initUriMatcher() {
        // 初始化UriMatcher对象
        // 参数NO_MATCH表示没有匹配时返回的值
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The # patterns accept only a numeric segment, so a phone path containing non-digit
        // characters does not match.
        uriMatcher.addURI(Articles.USER_AUTHORITY,"userId/#", Articles.USERID);
        uriMatcher.addURI(Articles.USER_AUTHORITY,"search/*", Articles.SEARCH);
        uriMatcher.addURI(Articles.USER_AUTHORITY,"phone/#", Articles.PHONE);
    }
}
