/*
 * Sets up the IM library for this app. init fills an ImInitObject with the app ID, the chat user,
 * a head-photo URL from resources, the title, MainActivity as both the default and the main page,
 * a chat view factory, the notification icon, a package list and the fixed module chats from
 * getModuleList. It then sets the refresh action on the ImApplation singleton and calls
 * initApplation. Any exception is logged and swallowed, so callers get no signal that setup
 * failed.
 */
package cn.com.pellaro.zqcy.im.imcbb;

import android.content.Context;
import android.util.Log;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.MainActivity;

import com.pellaro.im.ImApplation;
import com.pellaro.im.ImInterface;
import com.pellaro.im.Interface.OnImBack;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatUser;
import com.pellaro.model.ImInitObject;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * im项目初始化配置
 */
public class ImInit {
	/**
	 * The project ID sent to the IM library through set_appID.
	 */
	private static final int _appID = 4;									// 项目ID

	/**
	 * im初始化
	 * 
	 * @param con
	 *            上下文
	 * @param chatUser
	 *            im的用户信息
	 * @param onImBack
	 *            回调接口
	 */
	public static void init(Context con, ChatUser chatUser, OnImBack onImBack, CbbUserInfo user) {
	      Log.i("gych", "开始初始化Im...");
		try {
			ImInterface to = new Imp(con);
			ImInitObject initObject = new ImInitObject();
			initObject.set_appID(_appID);
			initObject.setChatUser(chatUser);
			// Read from string resources so the photo URL can change without code changes.
			String headPhotoURl = con.getResources().getString(R.string.txzl_pic_url);
			initObject.setImHeadPhotoUrl(headPhotoURl);
			initObject.setIMTitle("企信");
			initObject.setDefaultGotoPageClass(MainActivity.class);
			initObject.setMainActivityClass(MainActivity.class);
			initObject.setGetViewInterfaceObject(new ImChatView());
			initObject.setNotifIconResource(R.drawable.logo);
			// The three package names are passed as given to setUnNotepackageList.
			List<String> unNotePackageList = new ArrayList<String>();
			unNotePackageList.add("com.pellaro.im");
			unNotePackageList.add("cn.com.pellaro.zqcy");
			unNotePackageList.add("com.pellaro.cbb.localphoto");
			initObject.setUnNotepackageList(unNotePackageList);
			// getModuleList reads user.getCompanyName(), so a null user throws here and ends up in
			// the catch below, which skips initApplation.
			initObject.setModuleList(getModuleList(con, user));
			// 刷新消息
			ImApplation.getSingleTon().setRefreshChatReceiver("END_DOWNLOAD_ACTION");
			ImApplation.getSingleTon().initApplation(con, to, initObject);
			 Log.i("gych", "Im初始化完成！");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("gych", "Im初始化失败！");
		}
	}
    
    /**
     * 获取模块
     * @return List<Chat>
     */
    private static List<Chat> getModuleList(Context con, CbbUserInfo user){
    	// Every module chat gets the same "yyyy-MM-dd HH:mm:ss" timestamp, taken once, as its
    	// last-message time.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    	String curTime = formatter.format(curDate);
    	
    	List<Chat> moduleList = new ArrayList<Chat>();
    	
    	//单位管理员
    	Chat dwgly = new Chat();
    	// Fixed IDs keep each built-in chat distinct from the others and from real chats.
    	dwgly.setChatId(178166985);//用于判断是否是同一个id
		dwgly.setChatGroupType(4);
    	dwgly.setPhoto("ic_im_admin");
        dwgly.setChatName("单位管理员");
    	// The greeting is built from the company name of the logged-in user.
    	dwgly.setTheLastContent("您好，我是【"+user.getCompanyName()+"】的管理员，在使用过程中有什么问题请与我联系。");
    	dwgly.setTheLastTime(curTime);
        // Starting at 1 unread makes the welcome message show as new.
        dwgly.setUnreadNum(1);
    	
    	//分享号
    	Chat fxxw = new Chat();
    	fxxw.setChatId(178166987);
    	fxxw.setChatGroupType(3);
    	fxxw.setChatName("分享号");
    	fxxw.setChatType(2);
    	fxxw.setTheLastContent("暂无最新分享内容");
    	fxxw.setTheLastTime(curTime);
    	fxxw.setChatModuleType("news");
    	
    	//通讯助理
    	Chat zqcy = new Chat();
    	// ID 0 and group type 0 mark the communication helper entry.
    	zqcy.setChatId(0);//用于判断是否是同一个id
    	zqcy.setChatGroupType(0);
    	zqcy.setPhoto("ic_im_mobile_helper");
        zqcy.setChatName("通讯助理");
    	zqcy.setTheLastContent("您好，欢迎使用通讯助理，如果您在使用过程中出现任何问题，请在此进行反馈，客服的美女们和运营的帅哥们期待您的来信~");
    	zqcy.setTheLastTime(curTime);
        zqcy.setUnreadNum(1);
    	
    	// 我的客户经理
        Chat am = new Chat();
        am.setChatId(178166988);
        am.setChatGroupType(3);
        am.setChatType(3);
        am.setChatName("我的客户经理");
        am.setChatModuleType("am");
        am.setTheLastContent("大家来理财,和聚宝最经常？");
        am.setPhoto("ic_im_accountmanager");
        am.setTheLastTime(curTime);
        am.setIsTop(0);
    	 
    	//添加到module集合 
    	moduleList.add(zqcy);
    	moduleList.add(dwgly);
    	moduleList.add(fxxw);
    	return moduleList;
    }
}
