// Plain stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi.SDKInitializer):
// there is no map engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
