/*
 * Handles callbacks from the push SDK wrapper. receivedMessage turns a custom message into a local
 * notification, and tapping it goes to NotifiClickServices with the raw extras. openMessage sends
 * "content" pushes to the news detail screen and everything else through openSelfMessage. Each
 * message path first parses the extras JSON in extras(), and a message whose extras give null is
 * dropped.
 */
package cn.com.pellaro.zqcy.more.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.pellaro.zqcy.news.activity.NewJpushDetailActivity;
import cn.jpush.android.api.JPushInterface;

import com.example.jpushreceiver.JPushApplation;
import com.example.jpushreceiver.MyJPushInterface;
import com.example.jpushreceiver.utils.NotificationUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.util.PreferencesUtil;

import java.util.Map;

/**
 * 极光推送的处理：自定义消息在通知栏提示（每种mt一个通知ID，记在JPushApplation.mtIdMap，
 * 内容的通知ID另记为"notice_"+vid，供列表清除），点击通知由NotifiClickServices按mt打开界面。
 */
public class JPushMessageHandler implements MyJPushInterface {

	private Context context;
	private Gson gson = new Gson();

	public JPushMessageHandler(Context context) {
		// The application context is kept so the handler does not hold on to the context that
		// created it.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns null when parsing throws, and Gson also returns null when the extra is absent, so
	 * callers treat null as meaning no usable extras.
	 */
	private Map<String, String> extras(Bundle bundle) {
		try {
			return gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA),
					new TypeToken<Map<String, String>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void receivedMessage(Bundle bundle) {
		Map<String, String> map = extras(bundle);
		if (map == null) {
			return;
		}
		String mt = map.get("mt");
		JPushApplation jPushApplation = JPushApplation.getJPushApplation();
		// The notification id comes from the shared application object and is keyed by mt.
		int notifyId = jPushApplation.getNotifyId(mt);
		// Storing the id under "notice_" plus vid lets other code find and clear this notification
		// by content id.
		if (map.get("vid") != null) {
			PreferencesUtil.setPreferenceIntData(context, "notice_" + map.get("vid"), notifyId);
		}
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		// A missing or empty title falls back to the app's label.
		if (title == null || title.length() == 0) {
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		Bundle data = new Bundle();
		// The raw extras JSON travels with the notification so the tap handler can parse it again.
		data.putString("extras", bundle.getString(JPushInterface.EXTRA_EXTRA));
		NotificationUtil.getSingleIntance().showNotification(context, title,
				bundle.getString(JPushInterface.EXTRA_MESSAGE), notifyId, NotifiClickServices.class,
				jPushApplation.iconResource, false, data);
	}

	@Override
	public void openSelfMessage(Context context, Bundle bundle) {
		// Only extras that parse are handed on, and what is passed is the raw string, not the
		// parsed map.
		if (extras(bundle) != null) {
			new NotifiClickServices().HandleMessage(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
		}
	}

	/** 推送SDK自己显示的通知被打开：新闻打开新闻详情，其余同自定义消息。 */
	@Override
	public void openMessage(Bundle bundle) {
		Map<String, String> map = extras(bundle);
		// When mt is "content", the detail screen opens in a new task, which starting an activity
		// from a non-activity context requires.
		if (map != null && "content".equals(map.get("mt"))) {
			Intent i = new Intent(context, NewJpushDetailActivity.class);
			try {
				// If vid is missing or not numeric, the exception is printed and the screen still
				// opens, without a vid extra.
				i.putExtra("vid", Integer.valueOf(map.get("vid")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			openSelfMessage(context, bundle);
		}
	}

	@Override
	public void JPushConnectChange(boolean canConnect) {
		Log.i("JPush", "connection " + canConnect);
	}
}
