/*
 * Connects the chat module's ImInterface to the contact database and the app's screens. Picker
 * results are parsed from a JSON user list, and database rows are read directly; both are copied
 * field by field into ChatUser objects. The logged-in ID is read from the IM_info preferences, and
 * detail pages are chosen by the stored user type. touchTime is shared across back presses, so a
 * second press within waitTime exits the app.
 */
package cn.com.pellaro.zqcy.im.imcbb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanPersonalActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnknowActivity;
import cn.com.pellaro.zqcy.service.CallService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.im.ImInterface;
import com.pellaro.model.ChatUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Imp implements ImInterface {
	private Context con;
    protected long touchTime = 0L;  
    protected long waitTime = 2000;

	public Imp(Context con) {
		this.con = con;
	}

	@Override
	public void doSelectUser(Activity ac, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(ac, SelectContactsTopActivity.class);
		// Opens the picker with showType 101; its result comes back to ac under requestCode.
		intent.putExtra("showType", 101);
		ac.startActivityForResult(intent, requestCode);
	}

	@Override
	public List<ChatUser> doSelectedUser(int requestCode, int resultCode,
			Intent data) {
		// requestCode and resultCode are not read; a null Intent, a null parse or an empty
		// selection all yield a new empty list, never null.
		if (data != null) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic type, so Gson builds DBUserInfo
			// objects, not maps.
			Type t = new TypeToken<List<DBUserInfo>>() {}.getType();
			List<DBUserInfo> slected = gson.fromJson(data.getExtras().getString("userlist"), t);
			
			List<ChatUser> list = new ArrayList<ChatUser>();
			if (slected != null && slected.size() > 0) {
				for (DBUserInfo userInfo : slected) {
					ChatUser cu = new ChatUser();
					cu.setId(userInfo.getId());
					cu.setUserId(userInfo.getUserId());
					cu.setUsername(userInfo.getUserName());
					cu.setPhone(userInfo.getPhone());
					cu.setPhoto(userInfo.getPhoto());
					// Concatenating with an empty string turns the sex value into text, e.g. a
					// value of 1 becomes "1".
					cu.setSex(userInfo.getSex() + "");
					cu.setIsLogined(userInfo.getIsLogined());
					list.add(cu);
				}
				return list;
			}
		}
		return new ArrayList<ChatUser>();
	}

	@Override
	public int getLoginUser() {
		SharedPreferences preferences = con.getSharedPreferences("IM_info", Context.MODE_PRIVATE);
		// Falls back to -1 when no ID has been saved, so callers get -1 when the key is absent.
		int logId = preferences.getInt("logUserID", -1);
		if (logId != -1) {
			return logId;
		}
		return -1;
	}

	@Override
	public ChatUser getDbUserByUserId(String userId) {
		try {
			// Only the first matching row is used; no match, or any exception from the lookup,
			// gives null.
			List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUserInfoById(con, userId);
			if (list != null && list.size() > 0) {
				DBUserInfo dbUserInfo = list.get(0);
				ChatUser cu = new ChatUser();
				cu.setId(dbUserInfo.getId());
				cu.setUserId(dbUserInfo.getUserId());
				cu.setUsername(dbUserInfo.getUserName());
				cu.setPhone(dbUserInfo.getPhone());
				cu.setPhoto(dbUserInfo.getPhoto());
				cu.setSex(dbUserInfo.getSex() + "");
				cu.setIsLogined(dbUserInfo.getIsLogined());
				return cu;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public List<ChatUser> getDbUserByUserId(List<String> userIds) {
		List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUserInfoByIdList(con, userIds);
		List<ChatUser> userList = new ArrayList<ChatUser>();
		if (list != null && list.size() > 0) {
			for (DBUserInfo userInfo : list) {
				ChatUser cu = new ChatUser();
				cu.setId(userInfo.getId());
				cu.setUserId(userInfo.getUserId());
				cu.setUsername(userInfo.getUserName());
				cu.setPhone(userInfo.getPhone());
				cu.setPhoto(userInfo.getPhoto());
				cu.setSex(userInfo.getSex() + "");
				cu.setIsLogined(userInfo.getIsLogined());
				userList.add(cu);
			}
			return userList;
		}
		return userList;
	}
	
	@Override
	public void openUserDetilePage(Context context, String userId) {
		try {
			// A null or empty ID does nothing, not even the not-found toast.
			if (userId != null && !"".equals(userId)) {
				List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUserInfoById(context, userId);
				if (list != null && list.size() > 0) {
					DBUserInfo dbUser = list.get(0);
					// User type picks the page: 1 opens the unit page with state, phone, name and
					// numeric ID; 2 opens the personal page keyed by the record's userId; 3 opens
					// the unknown-contact page with only the phone; other types open nothing.
					switch (dbUser.getUserType()) {
					case 1: {
						Intent intent = new Intent(context, RenyuanUnitlActivity.class);
						intent.putExtra("UserState", dbUser.getUserState());
						intent.putExtra("Phonenumber", dbUser.getPhone());
						intent.putExtra("NumberOrName", dbUser.getUserName());
						// parseInt throws for a non-numeric ID such as "u12"; the catch below
						// swallows it, so no page opens.
						intent.putExtra("userId", Integer.parseInt(userId));
						context.startActivity(intent);
						break;
					}
					case 2: {
						Intent intent = new Intent(context, RenyuanPersonalActivity.class);
						intent.putExtra("ContactId", dbUser.getUserId());
						context.startActivity(intent);
						break;
					}
					case 3: {
						Intent intent = new Intent(context,RenyuanUnknowActivity.class);
						intent.putExtra("Phonenumber", dbUser.getPhone());
						context.startActivity(intent);
						break;
					}
					default:
						break;
					}
				} else {
					Toast.makeText(context, "抱歉，找不到这个人的详细信息！", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	  @Override
		public void onImMainPageBack(Context context){
			// Example with waitTime 2000: a toast at 10000 ms sets touchTime; a press at 11500 is
			// 1500 later and exits, while one at 12500 shows the toast again and restarts the
			// window.
			long currentTime = System.currentTimeMillis();  
            if ((currentTime - touchTime) >= waitTime) {   
                AlertUtil. showToast(context, "再按一次退出");  
                touchTime = currentTime;  
            } else {  
            	 BaseActivityManager.exit(context);
            }   
		}
		@Override
		public void addRecommend(Context c, Handler serviceHanlder,
				boolean alert, String phoneList, String content, int userId) {
			// The Context stored at construction is passed on, not c.
			CallService.addRecommend(con, serviceHanlder, alert, phoneList, 
					content, userId);
		}
}
