/*
 * Application subclass holding two process-wide static fields: a tab index and a flag.
 */
package com.pellaro.zqcy.tzt;

import android.app.Application;

public class MyApplation extends Application{
	public static int listPageTabSelect = 0;
	public static boolean isRecentBack =false;
}
