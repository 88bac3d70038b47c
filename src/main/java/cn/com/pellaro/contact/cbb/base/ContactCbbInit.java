/*
 * Singleton that sets up the contact component. It saves the logged-in user and the site info as
 * JSON preferences, marks setup as done, and keeps the back-button callback and three host
 * Activity classes for later lookup. Calls that save users, groups and phone contacts are passed
 * to ContactCbbDBHelper's singleton. Static helpers send refresh broadcasts, read the finish flag
 * and restart data loading. isInitFinish reports true only once FINISH_KEY holds "1", which
 * initContactCbb writes. The getters return null until initContactCbb or a setter fills the
 * fields.
 */
package cn.com.pellaro.contact.cbb.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.pellaro.zqcy.xzry.model.CbbWebInfo;
import com.pellaro.zqcy.xzry.util.MyAsyncQueryHandler;

import java.util.List;

/** 
 * @类  描述: 组件初始化
 */
public  class ContactCbbInit {
    /**
     * Preference key holding the JSON of the CbbUserInfo given to initContactCbb.
     */
    public static final String WEB_MOBILE_KEY="cbb_mobileUser";
    /**
     * Preference key for the JSON of the CbbWebInfo; no field keeps that object in memory.
     */
    public static final String WEB_INFO_KEY = "cbb_webInfo";
    /**
     * Preference flag that initContactCbb sets to "1"; isInitFinish reads it with default "0".
     */
    public static final String FINISH_KEY="ISFINISH";
    
    private CbbUserInfo userInfo;
    
    /**
     * 单例回调对象接口 
     */
    public ContactBackInter backInter;
    /**
     * 人员详情activity
     */
    private Class renYuanPersonalPage;
    /**
     * 单位详情activity
     */
    private Class renYuanUnitPage;
    /**
     * 发短信activity
     */
    private Class sendMessagePage; 
      
     
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ContactCbbInit getInstance() {  
            if (holder.instance == null) {  
                holder.instance = new ContactCbbInit();  
            }  
        return holder.instance;  
    } 
    /** 
     *  单例持有类
     */  
    private static class holder{  
        private static ContactCbbInit instance;  
    }
    /**
     * 单例私有构造
     */
    private ContactCbbInit(){
        
    }
    
    /**
     * 组件初始化用户信息
     * @param context   上下文
     * @param userInfo   用户信息
     * @param webInfo   网站信息
     * @param backInter 监听返回按钮的接口类
     * @param renYuanPersonalPage 人员详情界面
     * @param renYuanUnitPage 单位详情界面
     * @param sendMessagePage 发短信界面
     */
    public void  initContactCbb(Context context,final CbbUserInfo userInfo,final  CbbWebInfo webInfo,final ContactBackInter backInter,final Class renYuanPersonalPage,final Class renYuanUnitPage,final Class sendMessagePage ){
        Gson gson = new Gson();
        // Without a context nothing can be saved, so the call logs and stores nothing at all, not
        // even the callback or the page classes.
        if(context==null){
            Log.e("ContactCbb", "上下文context为空！");
            return;
        }
       
        // A null user leaves both the field and any JSON saved by an earlier call unchanged.
        if(userInfo != null){
            this.userInfo = userInfo;
            // A failure to serialize or write is printed and swallowed, so the remaining steps
            // still run.
            try {
                PreferencesUtil.setPreferenceData(context, WEB_MOBILE_KEY, gson.toJson(userInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
         
            
        }
         if(webInfo != null){
            try {
                PreferencesUtil.setPreferenceData(context, WEB_INFO_KEY, gson.toJson(webInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
         
         // The finish flag is written whether or not user or web info was supplied.
         try {
             PreferencesUtil.setPreferenceData(context, FINISH_KEY,"1");
        } catch (Exception e) {
            e.printStackTrace();
        }
         // Null arguments keep the values registered earlier; only the setters can clear them.
         if(backInter != null){
               this.backInter = backInter; 
         }
         if(renYuanPersonalPage != null){
             this.renYuanPersonalPage =  renYuanPersonalPage;
         }
         if(renYuanUnitPage != null){
             this.renYuanUnitPage = renYuanUnitPage;
         }
         if(sendMessagePage != null){
             this.sendMessagePage = sendMessagePage;
         }
    }
    
    /**
     * @Description:新增或更新用户信息
     * @param context
     *            上下文
     * @param list
     *            用户集合
     * @param bLoadInitData
     *            是否是加载初始数据  true是，false不是
     * @return void
     */
    public void saveOrUpdateUser(Context context, List<DBUserInfo> list, boolean bLoadInitData){
        // Passes bLoadInitData through unchanged to the DB helper.
        ContactCbbDBHelper.getSingle().saveMobileUserNew(context, list, bLoadInitData); 
    }
     
    /**
     *@Description:新增或更新群组信息  
     *@param context
     *@param list 群组信息集合
     *@return void    
     */
    public void saveOrUpdateGroup(Context context, List<DBGroupInfo> list){
        ContactCbbDBHelper.getSingle().saveMobileGroupNew(context, list);
    }

    /**
     * @Description: 获取个人联系人信息
     * 
     * @param context
     * @return void
     */
    public void saveOrUpdatePersonalContact(Context context){
        try {
            // Stored phone contacts are cleared before the query starts; if the query then throws,
            // the exception is printed and the store stays cleared.
            ContactCbbDBHelper.getSingle().clearPhoneContacts(context);
            MyAsyncQueryHandler asyncQuery = new MyAsyncQueryHandler(context.getContentResolver(), context);
            Uri uri = Uri.parse("content://com.android.contacts/data/phones");
            String[] projection = { "contact_id", "display_name", "data1", "sort_key" };
            // Asynchronous query with token 0, no cookie and no selection, sorted by sort_key in
            // locale order; MyAsyncQueryHandler receives the results.
            asyncQuery.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 刷新data 
     * @param context
     */
    public static void refreshData(Context context){
        // One Intent is sent twice: first with the group action, then with its action switched to
        // the user action.
        Intent intent = new Intent();
        intent.setAction("cn.com.upgroup.broadcast");
        context.sendBroadcast(intent);
        intent.setAction("cn.com.upuser.broadcast");
        context.sendBroadcast(intent);
    }
    
    /**
     * 判断数据是否初始成功
     * @param context
     * @return
     */
    public static boolean isInitFinish(Context context){
        // Any stored value other than "1" counts as not finished, including the default "0" when
        // the key is absent.
        String isFinish = PreferencesUtil.getPreferenceData(context,ContactCbbInit.FINISH_KEY, "0");
        if("1".equals(isFinish)){
            return true;
        }
        return false;
        
    }
    
    /**
     * 重新初始化数据 
     * @param context
     */
    public static void initData(Context context){
        try {
            // Overwrites the udate preference before the helper reloads; a failed write is printed
            // and the reload still runs.
            PreferencesUtil.setPreferenceData(context, "udate", "") ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContactCbbDBHelper.getSingle().initData(context);
    }

    public CbbUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CbbUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ContactBackInter getBackInter() {
        return backInter;
    }

    public void setBackInter(ContactBackInter backInter) {
        this.backInter = backInter;
    }

    public Class getRenYuanPersonalPage() {
        return renYuanPersonalPage;
    }

    public void setRenYuanPersonalPage(Class renYuanPersonalPage) {
        this.renYuanPersonalPage = renYuanPersonalPage;
    }

    public Class getRenYuanUnitPage() {
        return renYuanUnitPage;
    }

    public void setRenYuanUnitPage(Class renYuanUnitPage) {
        this.renYuanUnitPage = renYuanUnitPage;
    }

    public Class getSendMessagePage() {
        return sendMessagePage;
    }

    public void setSendMessagePage(Class sendMessagePage) {
        this.sendMessagePage = sendMessagePage;
    }
    
}
