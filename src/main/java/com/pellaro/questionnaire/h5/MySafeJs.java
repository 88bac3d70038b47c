/*
 * Static methods called from page JavaScript, each taking the calling WebView first, that open the
 * user picker or date-time picker on the hosting WebViewCBBActivity, look up contacts in the local
 * contact database, or close the page's activity. Lookups answer through the given JsCallback with
 * a JSONObject holding method, isSuccess and either data or errorInfo. Overloads without a method
 * argument fill in a fixed name (selectUser, getUserById, selectDateTime), so replies can be told
 * apart by their method field.
 */
package com.pellaro.questionnaire.h5;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.h5framework.jsbridge.JsCallback;
import cn.com.pellaro.h5framework.jsbridge.SafeJs;

import com.alibaba.fastjson.JSON;
import com.pellaro.questionnaire.activity.WebViewCBBActivity;

import java.util.List;

import org.json.JSONObject;

public class MySafeJs extends SafeJs{

    /**
     * The WebView's context must be a WebViewCBBActivity or the cast throws ClassCastException;
     * the result comes later from the activity through jsCallback.
     */
    public static void selectUser(WebView webView,String ids,JsCallback jsCallback){
        ((WebViewCBBActivity)webView.getContext()).showSelectUsers("selectUser",ids,jsCallback);
    }
    public static void selectUser(WebView webView,String method,String ids,JsCallback jsCallback){
        ((WebViewCBBActivity)webView.getContext()).showSelectUsers(method,ids,jsCallback);
    }

    /**
     * Replies through jsCallback; on a match, userInfoList holds the users serialized by fastjson
     * as a JSON string, not a nested array, so the page must parse it again.
     */
    public static void getUserById(WebView webView,String ids,JsCallback jsCallback){
        JSONObject jsonObject = new JSONObject();
        String errorInfo = null;
        try {
            jsonObject.put("method","getUserById");
            // Null and empty ids both skip the database query and reply with the empty-id error
            // text.
            if(ids!=null&&!"".equals(ids)){
                List<DBUserInfo> userInfos = ContactCbbDBHelper.getSingle().getUserInfoByUserIds(webView.getContext(),ids,true);
                // A null result and an empty list are treated alike, as no users found.
                if(userInfos!=null&&userInfos.size()>0){
                    jsonObject.put("isSuccess",true);
                    jsonObject.put("userInfoList", JSON.toJSONString(userInfos));
                    jsCallback.apply(jsonObject);
                    // Returning here keeps the failure block below from sending a second reply.
                    return;
                }else{
                    errorInfo = "没有查询到用户信息！";
                }
            }else{
                errorInfo = "用户id不能为空！";
            }
        } catch (Exception e) {
            // Any exception from the query or the JSON puts replaces the error with a generic
            // lookup-failure text.
            e.printStackTrace();
            errorInfo ="获取用户信息异常！";

        }

        // Shared failure path for all three error cases; it reuses jsonObject, so the method field
        // set above stays in the reply.
        try {
            jsonObject.put("isSuccess",false);
            jsonObject.put("errorInfo",errorInfo);
            jsCallback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as the three-argument form, but the reply echoes the caller's method name.
     */
    public static void getUserById(WebView webView,String method,String ids,JsCallback jsCallback){
        JSONObject jsonObject = new JSONObject();
        String errorInfo = null;
        try {
            jsonObject.put("method",method);
            if(ids!=null&&!"".equals(ids)){
                List<DBUserInfo> userInfos = ContactCbbDBHelper.getSingle().getUserInfoByUserIds(webView.getContext(),ids,true);
                if(userInfos!=null&&userInfos.size()>0){
                    jsonObject.put("isSuccess",true);
                    jsonObject.put("userInfoList", JSON.toJSONString(userInfos));
                    jsCallback.apply(jsonObject);
                    return;
                }else{
                    errorInfo = "没有查询到用户信息！";
                }
            }else{
                errorInfo = "用户id不能为空！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorInfo ="获取用户信息异常！";

        }
        try {
            jsonObject.put("isSuccess",false);
            jsonObject.put("errorInfo",errorInfo);
            jsCallback.apply(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开选择时间，时分秒组件
     * @param webView
     * @param time
     * @param type
     * @param jsCallback
     */
    public static void selectDateTime(WebView webView,String time,String type,JsCallback jsCallback){
        ((WebViewCBBActivity)webView.getContext()).showDateTime("selectDateTime",type,time,jsCallback);
    }
    /**
     * 打开选择时间，时分秒组件
     * @param webView
     * @param method
     * @param time
     * @param type
     * @param jsCallback
     */
    public static void selectDateTime(WebView webView,String method,String time,String type,JsCallback jsCallback){
        ((WebViewCBBActivity)webView.getContext()).showDateTime(method,type,time,jsCallback);
    }

    /**
     * Closes the page by finishing its activity; no callback is sent.
     */
    public static void quitQuestion(WebView webView){
        try{

            Context context = webView.getContext();
            if(context instanceof Activity){
                ((Activity)context).finish();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
