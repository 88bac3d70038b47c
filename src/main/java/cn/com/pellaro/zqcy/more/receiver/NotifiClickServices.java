/*
 * Handles a tap on a push notification: the started service reads a JSON string from the "extras"
 * extra, opens a screen chosen by its "mt" field, then stops itself. HandleMessage parses the JSON
 * into a string map and reads "vid" as an int. For a new-message type it first lowers the stored
 * unread count, then opens the message detail at the pushed URL. Types with no screen leave the
 * intent null, so no activity is started.
 */
package cn.com.pellaro.zqcy.more.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.com.pellaro.zqcy.approval.activity.ApprovalDetailActivity;
import cn.com.pellaro.zqcy.approval.activity.NoticeDetailActivity;
import cn.com.pellaro.zqcy.more.newmsg.NewMsgDetailActivity;
import cn.com.pellaro.zqcy.notice.activity.NoticeDetailMainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class NotifiClickServices  extends Service {

    private Gson gson = new Gson();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
    @Override
    public void onStart(Intent intent, int startId)
    {
        String extras=intent.getExtras().getString("extras");

        HandleMessage(this,extras);

        // Each start handles exactly one notification payload and then ends the service.
        stopSelf();
    }

    public void HandleMessage(Context context,String extra)
    {

        Type type = new TypeToken<Map<String, String>>() {}.getType();

        Map<String, String> map = gson.fromJson(extra, type);

        String mt=map.get("mt");


        Intent i=null;
        // vid stays 0 when the key is missing or not a number; Integer.valueOf then throws, and
        // the catch below prints and ignores the error.
        int vid = 0;
        try {
            vid = Integer.valueOf(map.get("vid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("upbasicdata".equals(mt)|| "deletedbgroup".equals(mt)) {

        } else if ("newmsgdetail".equals(mt)) {
            SharedPreferences sp = context.getSharedPreferences(
                    "slider", 0);
            SharedPreferences.Editor ed = sp.edit();

            int newMsgCount = 0;

            // The stored count drops by one but not below zero: 3 becomes 2, 0 stays 0, and a
            // missing key is written as 0.
            if (sp.contains("newMsgCount")) {
                newMsgCount = sp.getInt("newMsgCount", 0);
                if (newMsgCount > 0) {
                    newMsgCount--;
                }
            }

            ed.putInt("newMsgCount", newMsgCount);
            ed.commit(); // 提交数据储存


            i = new Intent(context, NewMsgDetailActivity.class);
            i.putExtra("url", map.get("pushUrl"));

        } else if ("apply".equals(mt)) {
            String mc = map.get("category");
            i = new Intent(context,
                    ApprovalDetailActivity.class);
            i.putExtra("vid", vid);
            // The apply case sends type 1 and the approve case sends type 0; both parse "category"
            // into the "catetory" extra.
            i.putExtra("type", 1);
            i.putExtra("catetory", Integer.valueOf(mc));
        } else if ("approve".equals(mt)) {
            i = new Intent(context,
                    ApprovalDetailActivity.class);
            i.putExtra("vid", vid);
            String s = map.get("approveFlag");
            String mc = map.get("category");
            i.putExtra("type", 0);
            i.putExtra("catetory", Integer.valueOf(mc));
        } else if ("content".equals(mt)) {
            i = new Intent(context, NoticeDetailActivity.class);
            i.putExtra("vid", vid);
            // Content items open NoticeDetailActivity with catetory 2, while notices open
            // NoticeDetailMainActivity with catetory 1.
            i.putExtra("catetory", 2);
        } else if ("notice".equals(mt)) {
            i = new Intent(context,
                    NoticeDetailMainActivity.class);
            i.putExtra("vid", vid);
            i.putExtra("catetory", 1);
        } else if ("contentrefresh".equals(mt) || "noticeefresh".equals(mt)) {

        }

        if (i != null) {
            // A service is not an activity context, so Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }


    }
}
