/*
 * Builds the replies for the native user picker and date-time picker: each is a JSONObject with
 * isSuccess, the echoed method name and either the result fields or a fixed errorInfo text, handed
 * to JsCallback.apply. A null callback means no reply at all.
 */
package com.pellaro.questionnaire.h5;

import android.webkit.WebView;

import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.h5framework.jsbridge.JsCallback;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class SafeJsCallBack{
    /**
     * Joins the ids and names of the picked users into two comma-separated strings in list order;
     * for example users 5 "A" and 9 "B" give userIds "5,9" and userNames "A,B".
     */
    public void  onSelectUser(WebView webView,boolean isSuccess,String method, String userList,JsCallback jsCallback){
        StringBuffer ids = new StringBuffer();
        StringBuffer names = new StringBuffer();
        if(isSuccess){
            try {
                // 解析返回数据格式
                List<DBUserInfo> reslutList = JSON.parseArray(userList,DBUserInfo.class);
                for (DBUserInfo userInfo : reslutList){
                    ids.append(userInfo.getUserId());
                    ids.append(",");

                    names.append(userInfo.getUserName());
                    names.append(",");

                }
                // Drops the trailing comma; the length check keeps an empty list from calling
                // deleteCharAt(-1), so it yields empty strings with isSuccess true.
                if(ids.length()>0){
                    ids = ids.deleteCharAt(ids.length()-1);
                }
                if(names.length()>0){
                    names = names.deleteCharAt(names.length()-1);
                }

            }catch (Exception e){
                e.printStackTrace();
                // A parse failure, including a null list reaching the loop, turns the reply into a
                // failure instead of leaving the page without one.
                isSuccess = false;
            }
        }

        if(jsCallback!=null){
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("isSuccess",isSuccess);
                jsonObject.put("method",method);
                if(isSuccess){
                    jsonObject.put("userIds",ids.toString());
                    jsonObject.put("userNames",names.toString());
                }else{
                    jsonObject.put("errorInfo","\u93cc\u30e8\ue1d7\u6d5c\u54c4\u61b3\u6fb6\u8fab\u89e6\u951b\ufffd");
                }

                jsCallback.apply(jsonObject);

            }catch (Exception je){
                je.printStackTrace();
            }
        }

    }

    /**
     * 返回选择时间结果
     * @param webView
     * @param jsCallback
     */
    public void  onSelectDateTime(WebView webView,boolean isSuccess,String method, String type,String selectTime,JsCallback jsCallback){
        try {

            if(jsCallback!=null){
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("isSuccess",isSuccess);
                jsonObject.put("method",method);
                // selectTime is forwarded as received, without any parsing.
                if(isSuccess){
                    jsonObject.put("selectTime",selectTime);
                }else{
                    jsonObject.put("errorInfo","\u95ab\u590b\u5ae8\u93c3\u30e6\u6e61\u93c3\u5815\u68ff\u6fb6\u8fab\u89e6\u951b\ufffd");
                }

                jsCallback.apply(jsonObject);

            }

        }catch (Exception je){
            je.printStackTrace();
        }
    }
}
