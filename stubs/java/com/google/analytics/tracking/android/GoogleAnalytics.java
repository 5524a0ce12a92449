/* Stand-in for Google Analytics v3's GoogleAnalytics: hands out trackers that record nothing. */
package com.google.analytics.tracking.android;

import android.content.Context;

public final class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	private final Logger mLogger = new Logger() {
		@Override
		public void setLogLevel(LogLevel level) {
		}
	};

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker();
	}

	/**
	 * Flag ignored here; in Google Analytics v3, true stops sending hits.
	 */
	public void setDryRun(boolean dryRun) {
	}

	public void setAppOptOut(boolean optOut) {
	}

	public Logger getLogger() {
		return mLogger;
	}
}
