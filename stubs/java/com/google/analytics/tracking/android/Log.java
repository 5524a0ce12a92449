/* Stand-in for Google Analytics v3's Log: writes to Android's log. */
package com.google.analytics.tracking.android;

public final class Log {
	private Log() {
	}

	public static void e(String message) {
		android.util.Log.e("GAV3", message);
	}
}
