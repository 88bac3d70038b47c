/*
 * Shows a caller-info popup through a DrawerToast singleton. getDBUserInfo looks up a contact by
 * phone number. For records grouped as "陌生号码" it replaces the name and group with fixed labels or
 * with a public phone book entry. createView fills the shared layout with that record and its
 * area, then shows it, and closeView hides it. The toast, the inflated view and the shown flag are
 * static, so the process keeps a single popup, and closeView has nothing to hide until createView
 * has run.
 */
package cn.com.pellaro.zqcy.callrecords.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.entity.AreaCodeInfo;
import cn.com.pellaro.zqcy.db.TelDBHelper;

import com.pellaro.generictemplate.db.PublicBookHelper;
import com.pellaro.generictemplate.model.PublicPhoneBook;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

/**
 * 描述：自定义去电提醒
 * ClassName: MyToastView
 *
 */
public class MyToastView {
    private static DrawerToast toast;
    private static View view;
    private static boolean isShow = false;
    public static boolean isOutCall = false;

    /**
     * Reports the static flag, not the toast itself; the flag changes only when the toast reports
     * no reflection exception.
     */
    public  static  boolean iswmnull(){
        return isShow;
    }

    public static void createView(DBUserInfo user, Context context) {
        try {
            toast = DrawerToast.getInstance(context);
            TelDBHelper teldb=TelDBHelper.getInstance(context);
            // The layout is inflated once and reused, so each call overwrites the same TextViews
            // with the new caller's data.
            if(view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.incall_top_pop_activity, null);
            }
            TextView txtUserName = (TextView) view.findViewById(R.id.txtUserName);

            txtUserName.setText(user.getUserName());

            TextView txtJob = (TextView) view.findViewById(R.id.txtJob);

            txtJob.setText(null == user.getJob() ? "" : user.getJob());

            TextView txtGroupName = (TextView) view.findViewById(R.id.txtGroupName);

            txtGroupName.setText(null == user.getGroupName() ? "" : user.getGroupName());

            TextView txtPhone = (TextView) view.findViewById(R.id.txtPhone);

            TextView txt_areaCode = (TextView) view.findViewById(R.id.txt_areaCode);
            txtPhone.setText(user.getPhone());
            // When no area is found the field is blanked, so the reused view does not keep the
            // previous caller's area.
            AreaCodeInfo acinfo=teldb.getAreaCodeInfo(user.getPhone());
            if(null!=acinfo)
            {
               txt_areaCode.setText(acinfo.getArea());
            }
            else
            {
                txt_areaCode.setText("");
            }



            // If the toast reports a reflection exception, nothing is shown and isShow keeps its
            // old value.
            if (!toast.isHasReflectException()) {
                isShow = true;
                // Outgoing calls stay on screen for 5 s (5*1000 ms), other calls for 50 s.
                if(isOutCall)
                {
                    toast.show(view, 5*1000);
                }
                else {
                    toast.show(view, 50000);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null user reaching getUserName, is only printed and the popup
            // is not shown.
            e.printStackTrace();
        }
    }

    // 关闭当前窗口的方法
    public static void closeView() {
        try {
            // toast stays null until createView has run once, so closing before any popup does
            // nothing.
            if (toast != null) {
                if (!toast.isHasReflectException()) {
                    isShow = false;
                    toast.hide(view, null);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     *
     * @param context
     * @param phone
     * @return
     */
    public static DBUserInfo getDBUserInfo(Context context, String phone) {
        // Null is returned unchanged when the helper has no record for the number.
        DBUserInfo dbuser = ContactCbbDBHelper.getSingle().getUserInfoByPhone(context, phone);
        if (dbuser == null) {
            dbuser = null;
        } else {
            // Only "陌生号码" records are relabelled. The phone is compared with two string resources
            // first, then looked up in the public phone book, whose name and category replace the
            // record's when found. Example: a number equal to R.string.meetingPhone becomes "电话会议"
            // in group "公司电话".
            if ("陌生号码".equals(dbuser.getGroupName())) {
                String meetingPhone = context.getResources().getString(R.string.meetingPhone);
                String tztPhone = context.getResources().getString(R.string.tztPhone);
                if (dbuser.getPhone().equals(meetingPhone)) {
                    dbuser.setUserName("电话会议");
                    dbuser.setGroupName("公司电话");
                } else if (dbuser.getPhone().equals(tztPhone)) {
                    dbuser.setUserName("语音通知");
                    dbuser.setGroupName("公司电话");
                } else {
                    PublicPhoneBook ppb = PublicBookHelper.getInstance(context)
                            .readPhoneBookByPhoneNum(dbuser.getPhone());
                    if (ppb != null) {
                        dbuser.setUserName(ppb.getName());
                        dbuser.setGroupName(ppb.getCategoryName());
                    }
                }
            }
        }
        // This is the helper's own record, changed in place.
        return dbuser;
    }
}
