/* Stand-in for the Pushwoosh push SDK's PushManager: registration needs no push service. It
 * makes a token for this app once per process and, posted to the main looper, sends the app the
 * broadcast "<packageName>.com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION" with the
 * String extra REGISTER_EVENT = that token. */
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
	private static final String REGISTER_BROAD_CAST_ACTION = "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION";
	private static final String REGISTER_EVENT = "REGISTER_EVENT";

	private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

	private final Context mContext;

	private PushManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static PushManager getInstance(Context context) {
		return new PushManager(context);
	}

	public void onStartup(Context context) {
	}

	public void registerForPushNotifications() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String packageName = mContext.getPackageName();
				Intent intent = new Intent(packageName + "." + REGISTER_BROAD_CAST_ACTION);
				intent.setPackage(packageName);
				intent.putExtra(REGISTER_EVENT, TOKEN);
				mContext.sendBroadcast(intent);
			}
		});
	}
}
