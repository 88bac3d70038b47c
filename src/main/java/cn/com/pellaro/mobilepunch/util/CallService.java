/*
 * Builds and sends each punch-clock web service request. Every method reads the stored base URL,
 * appends a path template from string resources, puts the resource-defined method name where the
 * template has "*", and posts form parameters that always include "_clientType" set to "wap". None
 * of them returns a reply. Each passes the caller's Handler, the method name, the alert flag and
 * the shared timeout to HttpRequest.post and returns nothing itself.
 */
package cn.com.pellaro.mobilepunch.util;

import android.content.Context;
import android.os.Handler;

import cn.com.pellaro.mobilepunch.R;

import com.pellaro.base.http.HttpRequest;

import net.tsz.afinal.http.AjaxParams;

/**
 * ws 调用
 */
public class CallService {


    /**
     * Single timeout value handed to every HttpRequest.post call in this class.
     */
    private static final int TIME_OUT = 20000;

    /**
     * Returns "" when no base URL has been stored, in which case the request URL is only the
     * resource path.
     */
    public static String getConfigUrl(Context c) {
        return CBB_LibSavePreference.getConfigUrl(c);
    }


    /**
     * 获取服务器时间
     *
     * @param userId 当前用户Id
     */
    public static void getServiceTime(Context c, Handler serviceHanlder,boolean alert, String userId) {

        String methodName = c.getResources().getString(R.string.cbb_ann_getServiceTime);

        String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_mobileCardWapUrl);

        if (urllogin.indexOf("*") != -1) {
            urllogin = urllogin.replace("*", methodName);
        }
        AjaxParams params = new AjaxParams();
        // A failing put is only printed. The post below still goes out with whatever parameters
        // were added before the failure.
        try {
            params.put("userId", userId);
            params.put("_clientType", "wap");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,alert,TIME_OUT);
    }


    /**
     * 查询打卡数据列表
     *
     * @param userId 当前用户Id
     * @param date 日期
     */
    public static void getPunchReportList(Context c, Handler serviceHanlder,boolean alert, String userId,String date) {

        // Same URL building as getServiceTime; only the method name differs, and the date is sent
        // as given.
        String methodName = c.getResources().getString(R.string.cbb_ann_getPunchReportList);

        String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_mobileCardWapUrl);

        if (urllogin.indexOf("*") != -1) {
            urllogin = urllogin.replace("*", methodName);
        }
        AjaxParams params = new AjaxParams();
        try {
            params.put("userId", userId);
            params.put("date", date);
            params.put("_clientType", "wap");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,alert,TIME_OUT);
    }

    /**
     * 保存打卡数据
     */
    public static void SavePunchCard(Context c, Handler serviceHanlder,String userId,String position,String longitude,String latitude,boolean alert ) {

        String methodName = c.getResources().getString(R.string.cbb_ann_getPunchCard);

        String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_mobileCardWapUrl);

        if (urllogin.indexOf("*") != -1) {
            urllogin = urllogin.replace("*", methodName);
        }
        AjaxParams params = new AjaxParams();
        try {
            params.put("userId", userId);
            params.put("_clientType", "wap");
            params.put("position", position);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpRequest.post(c, methodName, serviceHanlder, params, urllogin,alert,TIME_OUT);
    }

    /**
     * 获取签到日期
     */
    public static void getCalendarDays(Context c, Handler serviceHanlder, int userId, boolean alert) {
            String methodName = c.getResources().getString(R.string.getCalendarDays);
            String urllogin = getConfigUrl(c) + c.getResources().getString(R.string.cbb_ann_mobileCardWapUrl);
            if (urllogin.indexOf("*") != -1) {
                urllogin = urllogin.replace("*", methodName);
            }
        AjaxParams params = new AjaxParams();
        try {
            params.put("userId", userId+"");
            params.put("_clientType", "wap");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpRequest.post(c, methodName, serviceHanlder, params, urllogin, alert,TIME_OUT);
    }

}
