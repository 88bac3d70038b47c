/*
 * Downloads template data for the logged-in user's company when no update time is stored locally,
 * then rewrites the local template table from the reply. onStart loads the saved user from
 * preferences and, if one exists, calls geTemplate. geTemplate reads the update time only when the
 * "data" preference is set, and then sends the request through CallService with serviceHanlder as
 * the reply handler. The handler passes each reply to successCallBack or failCallBack. On status
 * 100 for the template method, the table is cleared and a SaveTemplateThread writes the new data
 * off the main thread.
 */
package cn.com.pellaro.zqcy.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.service.thread.SaveTemplateThread;
import cn.com.pellaro.zqcy.service.CallService;

import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.zqcy.tzt.model.UserInfo;

public class TempleteService extends Service {
    private static final String tag = "TempleteService";
	public static boolean bGetBasicInfo = false;
    private UserInfo zjuser;
    /**
     * Update time read from ContactCbbDBHelper. It stays empty when the database flag is unset or
     * the read throws, and only an empty value lets geTemplate send a request.
     */
    private String udate = "";
    Handler serviceHanlder = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Bundle b = msg.getData();
            int status = b.getInt("status");
            String data = b.getString("data");
            String error = b.getString("error");
            String method = b.getString("method");

            // Integer.MAX_VALUE in msg.what marks a successful reply. Any other value is handled
            // as a failure, with the text taken from the bundle's "error" key.
            if (msg.what == Integer.MAX_VALUE) {
                successCallBack(method, status, data);
            } else {
                failCallBack(method, error);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(tag, "TempleteService onStart...");
		zjuser = PreferencesUtil.getPreferenceModel(this, "mobileUser", UserInfo.class);
		// Without a stored user there is no company id to request by, so nothing is fetched.
		if (zjuser != null) {
			geTemplate();
			super.onStart(intent, startId);
		}
	}

	/**
	 * 处理请求成功结果
	 * 
	 * @param method
	 *            :方法名，可以通过该参数判断是哪个请求
	 * @param status
	 *            返回状态码
	 * @param data
	 *            数据
	 */
	public void successCallBack(String method, int status, String data) {
		switch (status) {
			case 100:
				 // Only the template method is handled. The old table is cleared on this thread
				 // before the save thread starts, so the clear happens before the new data is
				 // written.
				 if (method.equals(getResources().getString(R.string.getTemplate))) {
				        TempleDBHelper templeDB = TempleDBHelper.getInstance(this);
				        templeDB.deleteTemplateTable();
				        SaveTemplateThread dt = new SaveTemplateThread(data,this);
				        dt.start();
				    }
				break;
			default:
				break;
		}
	}

	/**
	 * 处理请求失败结果
	 * 
	 * @param method
	 *            方法名，可以通过该参数判断是哪个请求
	 * @param error
	 *            异常信息
	 */
	public void failCallBack(String method, String error) {
		Log.i("mgk", method + "获取基础数据失败");
		if (method.equals(getResources().getString(R.string.getTemplate))) {
			AlertUtil.showToast(this, "获取模板数据失败！");
		}
	}

    private void geTemplate(){
        // Exceptions from reading the update time are swallowed, which leaves udate as it was
        // (empty on the first start), and the request is still allowed.
        boolean bExist = isDBExsit();
        if(bExist){
        	try {
        		udate = ContactCbbDBHelper.getSingle().getUpdateTime(this);
			} catch (Exception e) {
			}
        }
        // Example: company id 12 with no stored update time sends the request. Company id 0, a
        // missing user, or a non-empty update time skips it.
        if (zjuser != null && zjuser.getCompanyId() > 0 && "".equals(udate)) {		     
		     CallService.geTemplate(this, serviceHanlder, zjuser.getCompanyId(), false);
		}   
    }
    
    /**
     * The "data" preference acts as a flag: only the exact string "1" counts as an existing
     * database, and a missing key reads as "" and gives false.
     */
    private boolean isDBExsit(){
        String value = PreferencesUtil.getPreferenceData(this, "data", "");
        return "1".equals(value);
    }
}
