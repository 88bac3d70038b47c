/*
 * Copies phone contacts from a ContentResolver query result into the local contact database as
 * DBUserInfo rows once the asynchronous query completes. Each cursor row is read as contact id,
 * display name and number in columns 0, 1 and 2, and rows whose name is null are skipped. All
 * saves run in one SQLite transaction on the FinalDb held by ContactCbbDBHelper, which is reopened
 * first if closed. After a committed import the class sends the local-finish broadcast, and the
 * finally block closes any cursor that is still open.
 */
package cn.com.pellaro.contact.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;

import net.tsz.afinal.FinalDb;

/**
 * 读取手机联系人的异步线程
 *
 */
public class MyAsyncQueryHandler extends AsyncQueryHandler {

    private Context context;
    /**
     * Offset added to the contact id so imported phone contacts get user ids in a range of their
     * own, e.g. contact 42 becomes 800000042; it equals PublicDefine.skipCount.
     */
    public final int skipCount = 800000000;

    public MyAsyncQueryHandler(ContentResolver cr, Context context) {
        super(cr);
        this.context = context;
    }

    @Override
    public void startQuery(int token, Object cookie, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String orderBy) {
        // Only delegates; AsyncQueryHandler delivers the result to onQueryComplete on the thread
        // whose looper created this handler.
        super.startQuery(token, cookie, uri, projection, selection,
                selectionArgs, orderBy);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                FinalDb db = null;
                db = ContactCbbDBHelper.getSingle().getDB();
                // The helper's shared database may have been closed elsewhere; getDbInstance
                // reopens it so the transaction below has an open database.
                if(!db.getDb().isOpen()){
                    ContactCbbDBHelper.getSingle().getDbInstance(context);
                    db = ContactCbbDBHelper.getSingle().getDB();
                }
                db.getDb().beginTransaction();
                try {
                Log.e("WYK", cursor.getCount()+"...本地通讯录条数");
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    if (name != null) {
                        // Dashes and outer spaces go first: "+86 138-0013-8000" becomes "+86
                        // 13800138000", then " 13800138000" after the prefix strip, and setPhone
                        // removes the remaining space.
                        String number = cursor.getString(2).replace("-", "").trim();
                        // Spaced pinyin with the spaces removed, upper-cased below into userPY;
                        // fullPY keeps the spaces.
                        String sortKey = ToPinYin.getPinYin(name).replace(" ", "");
                        int contact_id = cursor.getInt(0);
                        if(number.startsWith("+86")){
                            number = number.substring(3);
                        }
                        DBUserInfo temp = new DBUserInfo();
                        // Fixed values for local contacts: flag 0, user type 2, empty job and
                        // order index 9999.
                        temp.setFlg(0);
                        temp.setUserType(2);
                        temp.setJob("");
                        temp.setPhone(number.replace(" ", ""));
                        temp.setUserId(skipCount+contact_id);
                        temp.setUserName(name);
                        temp.setUserPY(sortKey.toUpperCase());
                        temp.setOrderIndex(9999);
                        String formatNum = T9Data.getNameNum(name);
                        String fullPY = ToPinYin.getPinYin(name);
                        temp.setFormattedNumber(formatNum);
                        temp.setFullPy(fullPY);
                        db.save(temp);
                    }
                }
                // Without this call endTransaction rolls back, so an exception on any row discards
                // every save in the batch.
                db.getDb().setTransactionSuccessful();
                } finally {
                    db.getDb().endTransaction();
                }
                // Reached only when the cursor had rows and nothing threw.
                Intent intent = new Intent("cn.com.pellaro.contact.local.finish");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
