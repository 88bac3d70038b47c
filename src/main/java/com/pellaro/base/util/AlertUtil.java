/*
 * Static helpers that show a titled AlertDialog with one neutral button, or with neutral and
 * negative buttons, and a short Toast. Each helper builds and shows its dialog or toast at once on
 * the given Context, so it must be called on the UI thread with a Context that can host it.
 */
package com.pellaro.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class AlertUtil
{
    public static void showDialog(Context c, String title, String msg,
            String neutralBtnText, DialogInterface.OnClickListener neutralBtnListen)
    {
        new AlertDialog.Builder(c).setTitle(title).setMessage(msg).setNeutralButton(neutralBtnText,
                neutralBtnListen).show();
    }
    
    /**
     * The neutral and negative buttons each get their own listener; a null listener lets the
     * button just dismiss the dialog.
     */
    public static void showDialog(Context c, String title, String msg,
            String neutralBtnText, DialogInterface.OnClickListener neutralBtnListen,
            String egativeBtnText, DialogInterface.OnClickListener egativeBtnListen)
    {
        new AlertDialog.Builder(c).setTitle(title).setMessage(msg).setNeutralButton(neutralBtnText,
                neutralBtnListen).setNegativeButton(egativeBtnText, egativeBtnListen).show();
    }
    
    public static void showToast(Context c, String msg)
    {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
