/*
 * Parses a JSON sync payload on its own thread and writes its contents into the contact database
 * through the ContactCbbDBHelper singleton. It first reads the stored update time to decide
 * whether this is a first load. It then saves the payload's uDate and inserts groups before users,
 * appending progress lines to the WriteFile log. On success the handler gets message 0 for a first
 * load or 1 otherwise; when an insert throws, the earlier update time is written back and no
 * message is sent.
 */
package cn.com.pellaro.contact.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员数据转换线程，用于插入联系人数据到DB
 */
public class DataThreadNew extends Thread{
    /**
     * JSON text handed to fastjson; it must be a JSON object, because it is parsed into a
     * String-keyed map.
     */
    private String data;
    private Context context;
    private Handler handler;
    
    /**
     * @param data 需要转成对象的JSON
     * @param context
     * @param handler 转换结束之后进行通知。0代表第一次登录，1代表非第一次登录。
     */
    public DataThreadNew(String data, Context context, Handler handler){
        this.data = data;
        this.context = context;
        this.handler = handler;
    }
    
    /**
     * Only calls start(); as with any Thread, a second call on the same instance throws
     * IllegalThreadStateException.
     */
    public void doStart(){
        this.start();
    }

    @Override
    public void run() {
        super.run();
        // A null or empty stored time marks a first load; that flag is passed to the user insert
        // and also picks the handler message.
        String udate = ContactCbbDBHelper.getSingle().getUpdateTime(context);
        boolean isFirstInsert = false;//记录是否是第一次登录
        if(udate == null || udate.equals("")){
            isFirstInsert = true;
        }
        
        Log.i("mgk", "开始存储基础数据");
        WriteFile.getWriteFile().writeMessage("开始存储基础数据");
        
        Map<String, Object> map = new HashMap<String, Object>();
        // The Gson TypeToken only supplies the generic Type for fastjson; the empty HashMap above
        // is replaced by the parse result.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        // 数据先转为Map
        map = JSON.parseObject(data, type);
        // uDate is stored before the group and user inserts; if an insert fails, the time from before
        // this run is stored back below.
        if (map.containsKey("uDate")) {
            try {
                ContactCbbDBHelper.getSingle().updateDbTime(context,
                        map.get("uDate").toString());//保存更新时间
            } catch (Exception e) {
                WriteFile.getWriteFile().writeMessage("保存更新时间失败");
                e.printStackTrace();
            }
        }
        WriteFile.getWriteFile().writeMessage("保存更新时间成功");

        try {
            // A key that is missing, null or only whitespace skips that section, so a payload may
            // carry groups, users, both or neither without error.
            if (map.containsKey("groupInfo")
                    && map.get("groupInfo") != null && !map.get("groupInfo").toString().trim().equals("")) {
                WriteFile.getWriteFile().writeMessage("群组数据插入开始");
                // The nested value's toString() is parsed again, as a JSON array of DBGroupInfo,
                // so it must print back as array text.
                List<DBGroupInfo> depList = JSON.parseArray(map.get("groupInfo")
                        .toString(), DBGroupInfo.class);
                ContactCbbDBHelper.getSingle().saveMobileGroupNew(context, depList);//插入群组
                WriteFile.getWriteFile().writeMessage("群组数据插入完成");
            }
            if (map.containsKey("userInfo")
                    && map.get("userInfo") != null && !map.get("userInfo").toString().trim().equals("")) {
                WriteFile.getWriteFile().writeMessage("人员数据插入开始");
                List<DBUserInfo> depUserList = JSON.parseArray(map.get(
                        "userInfo").toString(), DBUserInfo.class);
                // The third argument is fixed at true; isFirstInsert is passed through unchanged.
                ContactCbbDBHelper.getSingle().saveMobileUserNew(context,
                        depUserList, true, isFirstInsert);//插入人员
                WriteFile.getWriteFile().writeMessage("人员数据插入完成");
            }
        } catch (Exception e) {
            // The failed batch was rolled back: keep the old update time, so the next sync asks for
            // the same data again, and tell the handler nothing.
            WriteFile.getWriteFile().writeMessage("存储基础数据失败");
            e.printStackTrace();
            // On a first load udate is null or empty, and that same value is what gets stored
            // back.
            ContactCbbDBHelper.getSingle().updateDbTime(context, udate);
            return;
        }
        Log.i("mgk", "存储基础数据完成");
        WriteFile.getWriteFile().writeMessage("存储基础数据完成");
        // 0 means first load and 1 means a later sync; the message is handled on the handler's own
        // thread.
        if(isFirstInsert){
            handler.sendEmptyMessage(0);
        }else{
            handler.sendEmptyMessage(1);
        }
    }

}
