/*
 * Application subclass that holds only a static tab-selection index.
 */
package com.pellaro.zqcy.dxt;

import android.app.Application;

/**
 * 应用程序初始化
 */
public class MyApplation extends Application {
    public static int tabSelect = 0;

}
