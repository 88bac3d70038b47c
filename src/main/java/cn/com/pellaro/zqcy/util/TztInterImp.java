/*
 * Implements TztInterface on top of the local contact database, saved preferences and the contact
 * picker screen. Lookups read records of the xzry.db model types and turn them into the
 * contact.model types by writing them to JSON with Gson and reading them back. Only fields with
 * matching names carry over. doSelectUser and doSelectedUser work as a pair: the first opens
 * SelectContactsTopActivity with the current selection as a JSON "userlist" extra, and the second
 * reads "userlist" back from the result intent.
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
import com.pellaro.zqcy.tzt.TztInterface;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TztInterImp implements TztInterface {

    private Context context;

    public TztInterImp(Context context) {
        this.context = context;
    }
    
    @Override
    public CbbUserInfo getLoginUser(){
        return  PreferencesUtil.getMobileLoginInfo(context,  CbbUserInfo.class);
    }
    
    @Override
    public DBUserInfo getDbUserByPhone(String phone) {
        Gson gson = new Gson();
        try {
            // Any exception is logged and null is returned, so a caller cannot tell a failed
            // lookup from a missing user.
            com.pellaro.zqcy.xzry.db.DBUserInfo userInfo = ContactCbbDBHelper.getSingle().getUserInfoByuserPhone(context, phone);
            if(userInfo!=null){
                return gson.fromJson(gson.toJson(userInfo), DBUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public DBGroupInfo getDBGroupInfoById(String groupId) {
        Gson gson = new Gson();
        try {
            // A groupId that is not an integer makes parseInt throw. The exception is caught and
            // null is returned.
            com.pellaro.zqcy.xzry.db.DBGroupInfo groupInfo = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(context, Integer.parseInt(groupId));
            if(groupInfo!=null){
                return gson.fromJson(gson.toJson(groupInfo), DBGroupInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void doSelectUser(Activity context,List<DBUserInfo> slectedUsers,int requestCode){
        Gson gson = new Gson();
        try {
            Intent intent = new Intent();
            intent.setClass(context, SelectContactsTopActivity.class);
            intent.putExtra("userlist", gson.toJson(slectedUsers));
            intent.putExtra("fromtype","tzt");
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public List<DBUserInfo> doSelectedUser(int requestCode, int resultCode,Intent data){
        // requestCode and resultCode are not checked. A null intent, or an intent with no extras,
        // leaves the empty list. If the "userlist" extra is missing, Gson's fromJson returns null
        // for the null string.
        List<DBUserInfo> selectUsers = new ArrayList<DBUserInfo>();
        if (data != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<DBUserInfo>>() {}.getType();//创建Type 
                selectUsers = gson.fromJson(data.getExtras().getString("userlist"), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selectUsers;
    }
}
