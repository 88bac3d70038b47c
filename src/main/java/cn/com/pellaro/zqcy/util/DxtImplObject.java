/*
 * Answers the dxt module's lookups against the local contact database and launches its contact
 * picker. Database records are converted to the contact model types by a Gson round trip, so only
 * fields whose names match carry over. Lookups return null when nothing is found or an error is
 * caught. Picking sends the current list as JSON under userlist and reads the result back from the
 * same key.
 */
package cn.com.pellaro.zqcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.dxt.DxtInterface;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Dxt接口实现类
 */
public class DxtImplObject implements DxtInterface {

    private Context context;

    public DxtImplObject(Context c){
	this.context = c;
    }
    @Override
    public CbbUserInfo getLoginUser() {
	// Reads from saved preferences on every call rather than caching the user in a field.
	return PreferencesUtil.getMobileLoginInfo(context,CbbUserInfo.class);
    }

    @Override
    public DBUserInfo getDbUserByPhone(String phone) {
	Gson gson=new Gson();
	DBUserInfo dbUserInfo = null;
	try {
	    com.pellaro.zqcy.xzry.db.DBUserInfo dbInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, phone);
	    if(dbInfo!=null){
		String json = gson.toJson(dbInfo);
		dbUserInfo = gson.fromJson(json, DBUserInfo.class);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return dbUserInfo;
    }

    @Override
    public DBGroupInfo getDBGroupInfoById(String userId) {
	Gson gson=new Gson();
	DBGroupInfo dbGroupInfo = null;
	try {
	    // The id string is parsed as an int; a non-numeric value throws, is caught, and the method
	    // returns null.
	    com.pellaro.zqcy.xzry.db.DBGroupInfo dbInfo = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(context, Integer.parseInt(userId));
	    if(dbInfo!=null){
		String json = gson.toJson(dbInfo);
		dbGroupInfo = gson.fromJson(json, DBGroupInfo.class);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return dbGroupInfo;
    }

    @Override
    public void doSelectUser(Activity context, List<DBUserInfo> dbuser,int code) {
	Gson gson = new Gson();
	try {
	    Intent intent = new Intent();
	    intent.setClass(context, SelectContactsTopActivity.class);
	    intent.putExtra("userlist", gson.toJson(dbuser));
	    // showType 101 is sent along with the list; the picked result comes back to the calling
	    // activity under the given request code.
	    intent.putExtra("showType", 101);
	    context.startActivityForResult(intent, code);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public List<DBUserInfo> doSelectedUser(int requestCode, int resultCode, Intent data) {
	// Starts as an empty list, which is what comes back when no data intent arrived or when
	// parsing throws.
	List<DBUserInfo> userList = new ArrayList<DBUserInfo>();
	try {
	    if(data != null){
		Gson gson = new Gson();
		Type type=new TypeToken<List<DBUserInfo>>(){}.getType();
		userList = gson.fromJson(data.getExtras().getString("userlist"), type);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return userList;
    }

}
