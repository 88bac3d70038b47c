/*
 * Saves a template payload through TempleDBHelper on its own thread, so the write in run stays off
 * the caller's thread; doStart is simply another way to call start.
 */
package cn.com.pellaro.zqcy.main.service.thread;

import android.content.Context;

import com.pellaro.generictemplate.db.TempleDBHelper;

public class SaveTemplateThread extends Thread {
    private String data;
    private TempleDBHelper templeDB;

    public SaveTemplateThread(String data, Context mContext) {
        this.data = data;
        this.templeDB = TempleDBHelper.getInstance(mContext);
    }

    public void doStart() {
        this.start();
    }

    @Override
    public void run() {
        super.run();
        templeDB.saveGenericTemplate(data);
    }
}
