// Plain stand-in for the Baidu location SDK's LocationClient (com.baidu.location.LocationClient):
// there is no positioning device here. A started client delivers a fix to its listeners (on the
// main thread) only when a test has set one with setTestLocation: at start, on requestLocation,
// and every scan span while it runs.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static volatile BDLocation testLocation;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = testLocation;
			if (fix != null) {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
			if (option.getScanSpan() >= 1000) {
				main.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** Test hook: the fix every started client reports from now on (null = none). */
	public static void setTestLocation(BDLocation location) {
		testLocation = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			main.post(deliver);
		}
	}

	public void stop() {
		started = false;
		main.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now; 0 when the request was taken, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		main.removeCallbacks(deliver);
		main.post(deliver);
		return 0;
	}
}
