// Plain stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location.BDLocationListener):
// receives the fixes a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
