/*
 * Caches the multimedia download base URL, read from a string resource, in one shared instance.
 */
package com.pellaro.im.utils;

import android.content.Context;

import com.pellaro.im.R;

public class RemoteUrlUtil {
	public static RemoteUrlUtil singleTon = null;
	private String immultimediaDownUrl;
	
	private RemoteUrlUtil() {
		
	}
	
	public static RemoteUrlUtil getSingleTon() {
		if(singleTon == null) {
			singleTon = new RemoteUrlUtil();
		}
		return singleTon;
	}
	
	public String getImmultimediaDownUrl(Context context) {
		// The resource is read only while the cached value is null or empty; later calls return
		// the cached string whatever Context is passed.
		if(immultimediaDownUrl == null || "".equals(immultimediaDownUrl)) {
			immultimediaDownUrl = context.getResources().getString(R.string.im_immultimedia_down);
		}
		return immultimediaDownUrl;
	}
	
}
