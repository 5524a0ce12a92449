/* Stand-in for Google Analytics v3's MapBuilder: builds the fields of a hit (an app view has none
 * here, since hits are sent nowhere). */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
	private MapBuilder() {
	}

	public static MapBuilder createAppView() {
		return new MapBuilder();
	}

	public Map<String, String> build() {
		return new HashMap<String, String>();
	}
}
