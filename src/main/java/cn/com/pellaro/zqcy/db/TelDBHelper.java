/*
 * Looks up where a phone number belongs using location.db. Mobile numbers are matched on their
 * first seven digits against AreaCodeInfo, and landline numbers are matched on their area code
 * against TelAreaCodeInfo. getAreaString builds display text from the found area, trimmed at the
 * first "[", and falls back to the name of a matching PublicPhoneBook entry or an empty string. As
 * in the other helpers, getInstance creates the static FinalDb and the helper once and reuses them
 * afterwards.
 */
package cn.com.pellaro.zqcy.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pellaro.zqcy.appcenter.entity.AreaCodeInfo;
import cn.com.pellaro.zqcy.appcenter.entity.TelAreaCodeInfo;
import cn.com.pellaro.zqcy.util.FileUtil;

import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.generictemplate.db.PublicBookHelper;
import com.pellaro.generictemplate.model.PublicPhoneBook;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 包: cn.com.pellaro.zqcy.db
 * 功能： 根据手机号码，获取所属地
 */
@SuppressLint("SdCardPath")
public class TelDBHelper {
    private Context context;

    public TelDBHelper(Context context) {
        this.context = context;
    }

    private static TelDBHelper dbHelper;
    private static FinalDb db;

    public static TelDBHelper getInstance(Context context) {
        if (dbHelper == null) {
            db = FinalDb.create(context, "/data/data/cn.com.pellaro.zqcy/databases/location.db", true, 4,
                    new FinalDb.DbUpdateListener() {
                        @Override
                        public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
                            // On a version change the local database file is deleted and copied in
                            // again from the app's bundled copy, instead of being migrated table
                            // by table.
                            FileUtil.deleteBigDataBase(context);
                            FileUtil.copyBigDataBase(context);

                        }
                    });
            dbHelper = new TelDBHelper(context);
        }
        return dbHelper;
    }

    public AreaCodeInfo getAreaCodeInfo(String phoneNum) {
        if (phoneNum != null) {
            AreaCodeInfo areaCodeInfo = null;
            // Normalises the number first, so "+86 138-1234-5678" becomes "13812345678".
            phoneNum = phoneNum.replace("+86", "").replace(" ", "").replace("-", "");
            if (ZhengzeValidate.isMobile(phoneNum)) {
                // The first seven digits form the key, for example "1381234" for the number above.
                String _id = phoneNum.substring(0, 7);
                @SuppressWarnings("unchecked")
                List<AreaCodeInfo> list = db.findAllByWhere(AreaCodeInfo.class, "_id=" + _id);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }

            } else if (ZhengzeValidate.isTelePhone(phoneNum)) {
                // Only landline numbers that start with 0 are looked up; other numbers fall
                // through and return null.
                if (phoneNum.indexOf('0') == 0) {
                    String temp = phoneNum.substring(0, 2);
                    // Codes beginning 01 or 02 have three characters, so "02187654321" gives
                    // "021". Others have four, so "05711234567" gives "0571". The leading 0 is
                    // then dropped, giving keys "21" and "571".
                    if (temp.equals("01") || temp.equals("02")) {
                        phoneNum = phoneNum.substring(0, 3);
                    } else if (phoneNum.indexOf('0') == 0) {
                        phoneNum = phoneNum.substring(0, 4);
                    }
                    String _id = phoneNum.substring(1);
                    @SuppressWarnings("unchecked")
                    List<TelAreaCodeInfo> list = db.findAllByWhere(TelAreaCodeInfo.class, "_id=" + _id);
                    if (list.size() > 0) {
                        // Copies the landline record into an AreaCodeInfo, moving location into
                        // area, so callers get the same type for both kinds of number.
                        areaCodeInfo = new AreaCodeInfo();
                        areaCodeInfo.setId(list.get(0).getId());
                        areaCodeInfo.set_id(list.get(0).get_id());
                        areaCodeInfo.setArea(list.get(0).getLocation());
                        return areaCodeInfo;
                    }
                }

            }
        }
        return null;
    }

    public String getAreaString(String phoneNum) {
        AreaCodeInfo araeCodeInfo = getAreaCodeInfo(phoneNum);
        // The phone book lookup gets the caller's original string, because getAreaCodeInfo only
        // changes its own copy of the parameter; this lookup runs even when an area is found.
        PublicPhoneBook phoneBook = PublicBookHelper.getInstance(context).readPhoneBookByPhoneNum(phoneNum);
        String result = "";
        if (araeCodeInfo != null && araeCodeInfo.getArea() != null) {
            // Keeps the text before the first "[", so "Beijing[mobile]" becomes "Beijing"; text
            // without a bracket is used whole.
            String[] areas = araeCodeInfo.getArea().split("\\[");
            if (areas != null && areas.length > 1) {
                result = araeCodeInfo.getArea().split("\\[")[0];
            } else {
                result = araeCodeInfo.getArea();
            }
        } else {
            // With no area, the result is the phone book entry's name when one exists, otherwise
            // an empty string.
            result = phoneBook != null && phoneBook.getName() != null ? phoneBook.getName() : "";
        }
        return result;
    }
}
