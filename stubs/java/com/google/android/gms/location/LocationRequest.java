/* Stand-in for Google Play services location: how often and how many locations a listener wants. */
package com.google.android.gms.location;

import android.os.SystemClock;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	private long mInterval = 3600000L;
	private long mFastestInterval = -1L;
	private int mNumUpdates = Integer.MAX_VALUE;
	private long mExpirationTime = Long.MAX_VALUE;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		mInterval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		mFastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}

	public LocationRequest setNumUpdates(int numUpdates) {
		mNumUpdates = numUpdates;
		return this;
	}

	/** Time in SystemClock.elapsedRealtime() after which no more locations are delivered. */
	public LocationRequest setExpirationTime(long millis) {
		mExpirationTime = millis;
		return this;
	}

	/** The shortest time between two deliveries. */
	long getMinInterval() {
		return mFastestInterval >= 0 ? Math.min(mFastestInterval, mInterval) : mInterval;
	}

	int getNumUpdates() {
		return mNumUpdates;
	}

	boolean isExpired() {
		return SystemClock.elapsedRealtime() > mExpirationTime;
	}
}
