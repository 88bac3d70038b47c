/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.pellaro.im.utils;

import android.os.Environment;

public class EnvironmentUtil {
	public static boolean isExternalStorageEnable(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
}
