/* Stand-in for Google Play services: the result of a failed connection (the stand-in client never
 * fails to connect). */
package com.google.android.gms.common;

public final class ConnectionResult {
	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
