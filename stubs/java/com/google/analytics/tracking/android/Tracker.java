/* Stand-in for Google Analytics v3's Tracker: hits are sent nowhere. */
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {
	Tracker() {
	}

	public void set(String key, String value) {
	}

	public void send(Map<String, String> hit) {
	}
}
