/*
 * Keeps notice columns and per-column notice lists as JSON strings in shared preferences, under
 * "notice_columns" and under "notice_" plus the column id, and reads them back with Gson.
 * updateCache starts service calls whose replies arrive on baseHanlder; successful replies are
 * written to the cache and announced by broadcasting updateColumn or updateContent. The handler
 * reads mContext and columnId, so updateCache must run first, and a later call replaces both for
 * any reply still pending.
 */
package cn.com.pellaro.zqcy.notice.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.pellaro.zqcy.notice.model.NotifyColumn;
import cn.com.pellaro.zqcy.notice.model.NotifyContent;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {
    private Context mContext;
    /**
     * Intent actions broadcast after a successful refresh of the column list or of one column's
     * contents.
     */
    public static final String updateColumn = "cn.com.pellaro.notice.updatecolumn";
    public static final String updateContent = "cn.com.pellaro.notice.updatecontent";
    /**
     * Column id from the most recent updateCache call; a content reply is cached under this id.
     */
    private int columnId;

    public void cacheColumn(Context context, List<NotifyColumn> lstColumns) throws Exception {
        Gson gson = new Gson();
        PreferencesUtil.setPreferenceData(context, "notice_columns", gson.toJson(lstColumns));
    }

    public void cacheColumn(Context context, String json) throws Exception {
        PreferencesUtil.setPreferenceData(context, "notice_columns", json);
    }

    /**
     * A columnId of 7 stores under the key "notice_7".
     */
    public void cacheContent(Context context, List<NotifyContent> lstContents, int columnId) throws Exception {
        Gson gson = new Gson();
        PreferencesUtil.setPreferenceData(context, "notice_" + columnId, gson.toJson(lstContents));
    }

    public void cacheContent(Context context, String json, int columnId) throws Exception {
        PreferencesUtil.setPreferenceData(context, "notice_" + columnId, json);
    }

    public List<NotifyColumn> getCacheColumn(Context context) {
        Gson gson = new Gson();
        String json = PreferencesUtil.getPreferenceData(context, "notice_columns", "");
        Type type = new TypeToken<List<NotifyColumn>>() {
        }.getType();
        // Returned unchanged if the JSON parse throws.
        List<NotifyColumn> list = new ArrayList<NotifyColumn>();
        try {
            list = gson.fromJson(json, type);
        } catch (Exception e) {
        }
        return list;
    }

    public List<NotifyContent> getCacheContents(Context context, int columnId) {
        Gson gson = new Gson();
        String json = PreferencesUtil.getPreferenceData(context, "notice_" + columnId, "");
        Type type = new TypeToken<List<NotifyContent>>() {
        }.getType();
        List<NotifyContent> list = new ArrayList<NotifyContent>();
        // The stored text can be a fixed no-data message instead of JSON; that case gives an empty
        // list without attempting a parse.
        if (!"新闻公告详细信息为空".equals(json)) {
            list = gson.fromJson(json, type);
        }
        return list;
    }

    public boolean hasColumnCache(Context context) {
        String json = PreferencesUtil.getPreferenceData(context, "notice_columns", "");
        // The empty string is both the read default and what clearCache writes, so a missing and a
        // cleared entry both report no cache.
        return !"".equals(json);
    }

    public boolean hasContentCache(Context context, int columnId) {
        String json = PreferencesUtil.getPreferenceData(context, "notice_" + columnId, "");
        return !"".equals(json);
    }

    /**
     * Content keys are reached through the cached column list, so the columns are cleared last;
     * clearing them first would lose the ids needed to find each "notice_" entry. Exceptions are
     * printed and swallowed.
     */
    public void clearCache(Context mContext) {
        try {
            List<NotifyColumn> lstColumns = getCacheColumn(mContext);
            for (NotifyColumn notifyColumn : lstColumns) {
                if (hasContentCache(mContext, notifyColumn.getVid())) {
                    cacheContent(mContext, "", notifyColumn.getVid());
                }
            }
            cacheColumn(mContext, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCache(Context mContext, String type, int columnId) {
        // Reads the user saved under "noticeMobileUser"; its user id is passed twice to each
        // service call.
        OaUserInfo oa = PreferencesUtil.getPreferenceModel(mContext, "noticeMobileUser", OaUserInfo.class);
        this.mContext = mContext;
        this.columnId = columnId;
        // "create" refreshes only the columns; "addNews" refreshes the columns and the first page
        // of 10 items for columnId, but only when a column cache already exists. Other types do
        // nothing.
        if ("create".equals(type)) {
            CallService.getColumnList(mContext, baseHanlder, false, oa.getUserId(), oa.getCompanyId(), oa.getUserId(),
                    oa.getUserName(), 2);
        } else if ("addNews".equals(type) && hasColumnCache(mContext)) {
            CallService.getColumnList(mContext, baseHanlder, false, oa.getUserId(), oa.getCompanyId(), oa.getUserId(),
                    oa.getUserName(), 2);
            CallService.getAllContentIssues(mContext, baseHanlder, columnId, "", oa.getUserId(), oa.getCompanyId(), 1,
                    10, oa.getUserId(), oa.getUserName(), false);
        }

    }

    // what == Integer.MIN_VALUE marks a failed call, Integer.MAX_VALUE a successful one
    protected Handler baseHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            int status = b.getInt("status");
            String result = b.getString("data");
            String error = b.getString("error");
            String method = b.getString("method");
            if (msg.what == Integer.MIN_VALUE) {
                failCallBack(method, error);
            } else if (msg.what == Integer.MAX_VALUE) {
                successCallBack(method, status, result);
            }
        }
    };

    private void successCallBack(String method, final int status, final String result) {
        // The reply's method field is matched against string resources to tell a column reply from
        // a content reply.
        if (mContext.getResources().getString(R.string.cbb_getcolumnlist).equals(method)) {
            try {
                // The result is stored as returned, without parsing, so whatever text the service
                // sent becomes the cache.
                cacheColumn(mContext, result);
                Intent update = new Intent(updateColumn);
                mContext.sendBroadcast(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mContext.getResources().getString(R.string.cbb_getAllContentIssues).equals(method)) {
            try {
                cacheContent(mContext, result, columnId);
                Intent update = new Intent(updateContent);
                mContext.sendBroadcast(update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed reply leaves the cache untouched and sends no broadcast.
     */
    private void failCallBack(String method, final String result) {

    }
}
