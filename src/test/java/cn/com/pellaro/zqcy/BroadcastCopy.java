package cn.com.pellaro.zqcy;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * A phone hands the receivers of a broadcast the intent as it was when sent. Robolectric keeps the
 * sender's object until delivery, so code that changes one Intent and sends it again (a new action
 * or extra) would show every receiver the last state. This shadow sends a copy instead.
 * Registered for every test in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class BroadcastCopy extends ShadowContextImpl {

	@Implementation
	@Override
	protected void sendBroadcast(Intent intent) {
		super.sendBroadcast(new Intent(intent));
	}

	@Implementation
	@Override
	protected void sendBroadcast(Intent intent, String receiverPermission) {
		super.sendBroadcast(new Intent(intent), receiverPermission);
	}
}
