/*
 * Takes the result of an asynchronous content query and copies each row that has a name into the
 * local FinalDb database as a user record. startQuery only passes its arguments on to
 * AsyncQueryHandler. When the query finishes, onQueryComplete reads column 0 as the id, column 1
 * as the name and column 2 as the number. It cleans the number, builds an upper-case pinyin sort
 * key and saves every record in one transaction. The cursor is closed whether or not anything was
 * saved.
 */
package cn.com.pellaro.zqcy.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.callrecords.t9.ToPinYin;
import cn.com.pellaro.zqcy.define.PublicDefine;

import com.pellaro.zqcy.xzry.db.DBUserInfo;

import net.tsz.afinal.FinalDb;

/**  
 * @Description: 查询系统联系人并存入本地数据库
 */
public class MyAsyncQueryHandler extends AsyncQueryHandler {
	Context context = null;


	public MyAsyncQueryHandler(ContentResolver cr,Context cx) {
		super(cr);
		context = cx;
	}

	@Override
	public void startQuery(int token, Object cookie, Uri uri,
			String[] projection, String selection, String[] selectionArgs,
			String orderBy) {
		super.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy);
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst(); // 游标移动到第一项
				FinalDb db = ContactCbbDBHelper.getSingle()
						.getDB();
				// The saves share one transaction. If any save throws, setTransactionSuccessful is
				// never reached and endTransaction rolls back every row already written.
				db.getDb().beginTransaction();
				try {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					// Rows with no name are skipped. A named row whose number is null throws at
					// replace. The outer catch logs that error and the transaction is rolled back.
					if (name != null) {
						String number = cursor.getString(2);
						number = number.replace("-", "");
						number=number.trim();
						String sortKey = cursor.getString(1);
						sortKey = ToPinYin.getPinYin(sortKey); // 将汉字转换成拼音
						sortKey = sortKey.replace(" ", "");
						int contact_id = cursor.getInt(0);
						// After dashes and outer spaces are removed, only a leading "+86" is
						// stripped. Inner spaces go at setPhone, so "+86 138-1234-5678" is stored
						// as "13812345678".
						if (number.startsWith("+86")) {
							number = number.substring(3);
						}
						DBUserInfo temp = new DBUserInfo();
						temp.setFlg(0);
						temp.setUserType(2);
						temp.setJob("");
						temp.setPhone(number.replace(" ", ""));
						// The stored user id is the contact id shifted by PublicDefine.skipCount.
						temp.setUserId( PublicDefine.skipCount + contact_id);
						temp.setUserName(name);
						temp.setUserPY(sortKey.toUpperCase());
						temp.setOrderIndex(9999);
						db.save(temp);
					}
				}
				db.getDb().setTransactionSuccessful();
				} finally {
					db.getDb().endTransaction();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
}
