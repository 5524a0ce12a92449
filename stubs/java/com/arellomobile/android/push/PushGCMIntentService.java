/* Stand-in for the Pushwoosh push SDK's service that receives push messages: a Service that hands
 * every Intent it is started with (a push message, its data in the extras) to onMessage, then
 * stops itself once no start is pending. */
package com.arellomobile.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class PushGCMIntentService extends Service {
	public PushGCMIntentService() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			onMessage(this, intent);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected void onRegistered(Context context, String registrationId) {
	}

	protected void onUnregistered(Context context, String registrationId) {
	}

	protected abstract void onMessage(Context context, Intent intent);
}
