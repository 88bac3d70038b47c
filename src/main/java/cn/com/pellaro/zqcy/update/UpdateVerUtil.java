/*
 * Shows the update prompt dialogs and keeps the little version state they need in a private
 * preferences file named version. upateDialog parses the JSON stored under key ver into ver. By
 * its isStrong value it then builds either a non-cancelable dialog whose only button starts
 * UpdateService, or a cancelable one that can instead record today's date under stopDate. noUpdate
 * shows the installed version name instead. Both methods share the static dialog field, and every
 * way out of every dialog sets isCanClickUpdate back to true. The remaining helpers read and write
 * that preferences file and query the installed package's version.
 */
package cn.com.pellaro.zqcy.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.zqcy.R;

import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 功能：进行版本升级
 */
public class UpdateVerUtil {
    public static final String UPDATE_ACTION = "cn.com.pellaro.zqcy.update.action";
    public static final String UPDATE_OPERATOR = "cn.com.pellaro.zqcy.update.operator";
    /**
     * Holds only the most recently built dialog, since each call to upateDialog or noUpdate
     * overwrites it. The click listeners dismiss whatever this field holds at click time.
     */
    private static Dialog dialog;
    /**
     * Set by upateDialog from the stored JSON and left in place afterwards, so the last parsed
     * version info stays readable from outside the class.
     */
    public static VersionInfo ver;
    /**
     * Starts true and is put back to true on each exit path of the dialogs here; nothing in this
     * class sets it to false.
     */
    public static boolean isCanClickUpdate = true;

    /**
     * Synchronized on the class, as is noUpdate, so the two never build dialogs at the same time
     * from different threads.
     */
    public static synchronized void upateDialog(final Context context, View view) {
        Gson gson = new Gson();
        // Parses the string saved under key ver in the version preferences file; getVersionInfo
        // gives back an empty string when that key is absent.
        ver=gson.fromJson(UpdateVerUtil.getVersionInfo(context,"ver"), VersionInfo.class);
        // An isStrong value of 1 selects the forced branch, where setCancelable(false) blocks back
        // presses and outside taps so the update button is the only way out; any other value takes
        // the optional branch below.
        if(ver.getIsStrong() == 1) { //强制升级 不显示暂不提醒
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loginView = layoutInflater.inflate(R.layout.dl_confirm_dialog, null);
            dialog = new Dialog(context, R.style.dialog_style);
            dialog.setCancelable(false);
            dialog.setContentView(loginView);
            new DialogSetAnimUtil().setDialogStyle(dialog);
            dialog.show();
            TextView popTitle = (TextView) loginView.findViewById(R.id.tv_title);
            TextView popMessage = (TextView) loginView.findViewById(R.id.tv_msg);
            Button trueButton = (Button) loginView
                    .findViewById(R.id.basePopOneButtonTrueId);
            // 显示的数据
            popTitle.setText("更新提示");
            popMessage.setText("发现新版本：V"+ver.getVersionName()+",更新内容是"+ver.getVersionContent());
            trueButton.setText("更新");
            trueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    isCanClickUpdate = true;
                    // The download itself is left to UpdateService, which is started by explicit
                    // class with no extras added to the intent.
                    context.startService(new Intent(context, UpdateService.class));
                }
            });
        }else{
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View loginView = layoutInflater.inflate(R.layout.custom_popwindow_sure_cancle2, null);
            dialog = new Dialog(context, R.style.dialog_style);
            dialog.setCancelable(true);
            dialog.setContentView(loginView);
            new DialogSetAnimUtil().setDialogStyle(dialog);
            // Runs only when the user backs out or taps outside, not on a plain dismiss(), so this
            // listener stores the stop date itself just as the 暂不提醒 button does.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    isCanClickUpdate = true;
                    try {
                        // A failing preference write is only logged; by then the dialog is already
                        // gone and the flag already reset.
                        saveVersionInfo(context,"stopDate",nowDate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
            TextView popTitle = (TextView) loginView.findViewById(R.id.tv_title);
            TextView popMessage = (TextView) loginView.findViewById(R.id.tv_msg);
            Button trueButton = (Button) loginView
                    .findViewById(R.id.basePopTowButtonTrueId);
            Button cancleButton = (Button) loginView
                    .findViewById(R.id.basePopTowButtonCancleId);
            // 显示的数据
            popTitle.setText("更新提示");
            popMessage.setText("发现新版本：V"+ver.getVersionName()+",更新内容是"+ver.getVersionContent());
            trueButton.setText("更新");
            trueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    isCanClickUpdate = true;
                    context.startService(new Intent(context, UpdateService.class));
                }
            });
            cancleButton.setText("暂不提醒");
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCanClickUpdate = true;
                    // dismiss() does not fire the cancel listener set above, so the stop date has
                    // to be saved explicitly right after it.
                    dialog.dismiss();
                    try {
                        saveVersionInfo(context,"stopDate",nowDate()); //更新停用日期
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Shows a one-button notice that the installed version is current, taking the version name
     * from the package manager through getVerName.
     */
    public static synchronized void noUpdate(final Context context, View view) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loginView = layoutInflater.inflate(R.layout.dl_confirm_dialog, null);
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCancelable(true);
        dialog.setContentView(loginView);
        new DialogSetAnimUtil().setDialogStyle(dialog);
        // Resets the flag on any dismissal, including the back presses and outside taps allowed by
        // setCancelable(true); the close button also resets it before dismissing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isCanClickUpdate = true;
            }
        });
        dialog.show();
        TextView popTitle = (TextView) loginView.findViewById(R.id.tv_title);
        TextView popMessage = (TextView) loginView.findViewById(R.id.tv_msg);
        Button trueButton = (Button) loginView
                .findViewById(R.id.basePopOneButtonTrueId);
        // 显示的数据
        popTitle.setText("温馨提示");
        // When the package lookup fails, getVerName returns an empty string, so the message shows
        // just V followed by the rest of the text.
        popMessage.setText("当前版本：V"+getVerName(context)
                +"\n已是最新版本,无需更新!");
        trueButton.setText("关闭");
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCanClickUpdate = true;
                dialog.dismiss();
            }
        });
    }

	//---保存更新
	public static void saveVersionInfo(Context context, String key, String value) throws  Exception{
		// Writes one string into the version preferences file with commit, which completes the
		// write on the calling thread; any exception is rethrown unchanged so the caller decides
		// how to handle it.
		try {

			SharedPreferences sp = context.getSharedPreferences(
					"version", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			editor.commit();

		} catch (Exception ex) {
			throw ex;
		}
	}
	public static String getVersionInfo(Context context, String key) {
		String data = "";
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"version", Context.MODE_PRIVATE);
			// Yields the empty string both for a missing key and, because the exception is
			// swallowed, for a failed read.
			data = sp.getString(key, "");
		} catch (Exception ex) {

		}
		return data;
	}
	//获取当前系统日期
	public static String nowDate() {
		Calendar calendar = Calendar.getInstance();
		// Joins the year, the Calendar.MONTH field and the day of month with 年 and 月, with no zero
		// padding; this is the string the dialogs store under stopDate.
		return calendar.get(Calendar.YEAR)+"年"+calendar.get(Calendar.MONTH)+"月"+calendar.get(Calendar.DAY_OF_MONTH);
	}
	//获取版本号  返回当前程序的版本号
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// versionCode is the integer version from the installed package info; it stays 0 when
			// the package cannot be found.
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	//获取软件当前的版本
	public static String getVerName(Context context) {
		String verName = "";
		try {
			String packageName = context.getPackageName();
			// Flags value 0 requests only basic package info, which is enough for versionName; an
			// unknown package leaves the empty string.
			verName = context.getPackageManager().getPackageInfo(packageName,
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}
}
