/*
 * Keeps the IM module's settings and host callbacks for the whole process and answers the module's
 * lookups from them. initApplation puts everything in memory and saves the exposed settings and
 * the login id. Every getter that needs the settings goes through getInitObject, which falls back
 * first to the saved prefs and then to a default object. Each change of login state
 * (initApplation, loginOut) also clears the user cache and has DBManager read again, so cached
 * users and the database follow the current login.
 */
package com.pellaro.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellaro.im.db.DBManager;
import com.pellaro.im.utils.ImMemaryCacheUtil;
import com.pellaro.model.Chat;
import com.pellaro.model.ChatUser;
import com.pellaro.model.ImInitObject;

import java.util.List;

/**
 * 即时通讯模块的入口单例。
 * 宿主应用通过 initApplation 传入接口实现和配置；配置（带 @Expose 的字段）同时存入
 * SharedPreferences "IM_info"，进程重启后从中重建，接口实现按类名用反射重新创建。
 * 什么都没有保存过时，发出 NeedInitBroadcast 请宿主重新初始化。
 */
public class ImApplation {

	private static final String TAG = "ImApplation";

	/**
	 * One prefs file holds the login id, the settings JSON and the notice flag; loginOut clears
	 * the same file by its literal name.
	 */
	private static final String PREFS = "IM_info";
	private static final String KEY_LOGIN_USER = "logUserID";
	private static final String KEY_INIT_OBJECT = "initObject";
	private static final String KEY_SHOW_NOTE = "isShowNote";
	/** 单位管理员（管理端）的用户ID */
	private static final int MANAGER_USER_ID = 10987522;

	public static final String NEED_INIT_ACTION = "com.pellaro.im.NeedInitBroadcast.Action";

	/**
	 * Created on first use under the class lock in getSingleTon.
	 */
	private static ImApplation singleTon;

	/** 会话列表需要重新加载头像 */
	public boolean isChatRefresh = false;
	/** 会话设置（名称等）已修改，设置页需要刷新 */
	public boolean isSetupRefresh = false;
	/** 主页面是否显示返回按钮 */
	public boolean isShowBackButton = false;
	/** 聊天记录已清空，聊天页需要重新加载 */
	public boolean isCleanChatrecord = false;

	/**
	 * Null until initApplation or a restore from prefs fills it; loginOut sets it back to null.
	 */
	private ImInitObject initObject;

	private ImInterface imInterface;

	private GetChatView chatView;

	/**
	 * Only stored and returned here.
	 */
	private String refreshChatReceiver;

	/** 已请求过宿主初始化（每个进程只请求一次，直到初始化完成） */
	private boolean initRequested = false;

	/**
	 * Synchronized so two threads calling at once still share one instance.
	 */
	public static synchronized ImApplation getSingleTon() {
		if (singleTon == null) {
			singleTon = new ImApplation();
		}
		return singleTon;
	}

	/**
	 * 初始化即时通讯模块
	 */
	public void initApplation(Context context, ImInterface imInterface, ImInitObject initObject) {
		// The implementation object is set on initObject before the JSON is written, so whatever
		// that setter records is saved with the settings.
		initObject.setImInterfaceObject(imInterface);
		this.initObject = initObject;
		this.imInterface = imInterface;
		this.chatView = initObject.getGetViewInterfaceObject();
		this.isShowBackButton = initObject.isShowBackButton();
		// A fresh init allows one more NeedInit broadcast if the settings are later lost.
		this.initRequested = false;
		// Only @Expose fields are written, so other fields of ImInitObject do not survive a
		// process restart.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		SharedPreferences.Editor editor = prefs(context).edit();
		// The login id is written only when a chat user is given; otherwise the value saved
		// earlier stays.
		if (initObject.getChatUser() != null) {
			editor.putInt(KEY_LOGIN_USER, initObject.getChatUser().getUserId());
		}
		editor.putString(KEY_INIT_OBJECT, gson.toJson(initObject));
		// commit writes synchronously, so a process restart right after still finds the data.
		editor.commit();
		ImMemaryCacheUtil.getSingleTon().clearCache();
		// 登录用户可能已变，下次取数据库实例时重新读取
		DBManager.getDBManger(context).reInit();
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * 取得配置；内存中没有时从 SharedPreferences 重建，仍没有时请求宿主初始化并返回默认配置
	 */
	private synchronized ImInitObject getInitObject(Context context) {
		if (initObject != null) {
			return initObject;
		}
		String json = prefs(context).getString(KEY_INIT_OBJECT, null);
		if (json == null) {
			// The broadcast goes out once until initApplation resets the flag. The default object
			// returned is not kept, so every later call reads the prefs again until the host
			// initialises.
			if (!initRequested) {
				initRequested = true;
				Log.i(TAG, "即时通讯未初始化，发送初始化广播");
				context.sendBroadcast(new Intent(NEED_INIT_ACTION).setPackage(context.getPackageName()));
			}
			return new ImInitObject();
		}
		ImInitObject restored = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ImInitObject.class);
		// ChatUser has no exposed fields, so only the saved login user id comes back
		ChatUser loginUser = new ChatUser();
		loginUser.setUserId(prefs(context).getInt(KEY_LOGIN_USER, -1));
		restored.setChatUser(loginUser);
		// The application context, when there is one, is given to the rebuilt implementation so it
		// does not keep an activity.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		try {
			// Rebuilt through its public Context constructor; any failure is printed and the field
			// keeps its old value, often null.
			if (restored.getImInterface() != null) {
				imInterface = (ImInterface) Class.forName(restored.getImInterface()).getConstructor(Context.class).newInstance(app);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (restored.getGetViewInterface() != null) {
				// The row view class needs a public no-argument constructor to be rebuilt.
				chatView = (GetChatView) Class.forName(restored.getGetViewInterface()).newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		isShowBackButton = restored.isShowBackButton();
		// Stored before the broadcast, so later calls get it at once without restoring again.
		initObject = restored;
		// 模块会话列表不保存，请宿主重新初始化以取回
		context.sendBroadcast(new Intent(NEED_INIT_ACTION).setPackage(context.getPackageName()));
		return initObject;
	}

	/** 登录用户ID，未知时为 -1 */
	public int getLogUserID(Context context) {
		// Memory first, then the saved id, and -1 when neither is there.
		if (initObject != null && initObject.getChatUser() != null) {
			return initObject.getChatUser().getUserId();
		}
		return prefs(context).getInt(KEY_LOGIN_USER, -1);
	}

	public ImInterface getImImpleObject(Context context) {
		if (imInterface == null) {
			// The restore runs only while initObject is also null, so the result can still be
			// null.
			getInitObject(context);
		}
		return imInterface;
	}

	/** 会话列表行视图的实现 */
	public GetChatView getChatView(Context context) {
		if (chatView == null) {
			getInitObject(context);
		}
		return chatView;
	}

	/**
	 * 用户信息，先查缓存，再通过宿主接口查询；都没有时返回只有ID的用户
	 */
	public ChatUser getChatUser(Context context, String userId) {
		ImMemaryCacheUtil cache = ImMemaryCacheUtil.getSingleTon();
		// A cache hit skips the host lookup.
		if (cache.isUserCached(userId)) {
			return cache.getCacheUser(userId);
		}
		ChatUser user = null;
		ImInterface impl = getImImpleObject(context);
		if (impl != null) {
			user = impl.getDbUserByUserId(userId);
		}
		if (user == null) {
			user = new ChatUser();
			try {
				user.setUserId(Integer.parseInt(userId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			user.setUsername(userId);
			return user;
		}
		cache.cacheUser(userId, user);
		return user;
	}

	public String getImHeadPhotoUrl(Context context) {
		return getInitObject(context).getImHeadPhotoUrl();
	}

	public String getImTitle(Context context) {
		return getInitObject(context).getIMTitle();
	}

	public int getNotifIconResource(Context context) {
		return getInitObject(context).getNotifIconResource();
	}

	public Class<?> getDefaultGotoPage(Context context) {
		// Both the class name and the Class object come from the same settings, resolved by
		// toClass.
		return toClass(getInitObject(context).getDefaultGotoPage(), getInitObject(context).getDefaultGotoPageClass());
	}

	public Class<?> getMainActivity(Context context) {
		return toClass(getInitObject(context).getMainActivity(), getInitObject(context).getMainActivityClass());
	}

	private Class<?> toClass(String name, Class<?> fallback) {
		// Example: name "a.Main" with fallback a.Main returns the fallback without reflection;
		// name "a.Other" with fallback a.Main tries Class.forName and returns a.Main if loading
		// fails; a null name with a null fallback throws inside the try and returns null.
		if (fallback != null && (name == null || fallback.getName().equals(name))) {
			return fallback;
		}
		try {
			return Class.forName(name);
		} catch (Exception e) {
			e.printStackTrace();
			return fallback;
		}
	}

	/** 宿主加到会话列表中的模块会话 */
	public List<Chat> getModuleTypeList(Context context) {
		return getInitObject(context).getModuleList();
	}

	/** 登录用户是单位管理员时，单位会话放到管理端（第2组）显示 */
	public boolean getIsManagerFirst(Context context) {
		// An unknown login, -1, never matches.
		return getLogUserID(context) == MANAGER_USER_ID;
	}

	/** 是否在通知栏提示新消息 */
	public boolean isShowNote(Context context) {
		// True when the key was never written; nothing here writes it.
		return prefs(context).getBoolean(KEY_SHOW_NOTE, true);
	}

	public String getRefreshChatReceiver() {
		return refreshChatReceiver;
	}

	public void setRefreshChatReceiver(String refreshChatReceiver) {
		this.refreshChatReceiver = refreshChatReceiver;
	}

	/**
	 * 退出登录：停止收消息服务，清除本地保存的即时通讯登录信息（IM_info）和内存中的配置。
	 */
	public void loginOut(Context context) {
		context.stopService(new Intent(context, ReceiveMessageService.class));
		// Clears every key in the file, the notice flag included.
		context.getSharedPreferences("IM_info", Context.MODE_PRIVATE).edit().clear().commit();
		initObject = null;
		imInterface = null;
		chatView = null;
		ImMemaryCacheUtil.getSingleTon().clearCache();
		// The database instance is read again for the next login, as in initApplation.
		DBManager.getDBManger(context).reInit();
	}
}
