/* Stand-in for the old Facebook Android SDK's Facebook session: no Facebook service is reached.
 * authorize signs in the profile that the run's setting gives: the Java system property
 * "stub.signin.profile", a JSON object {"id","email","firstName","lastName","gender","birthday",
 * "imageUrl"}. With it the session gets a new access token and the listener hears onComplete with
 * access_token and expires_in; without it, onFacebookError. Both are posted to the main looper. */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

public class Facebook {
	private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 3600 * 1000;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
	}

	/** The profile the run signs in, or null when the setting is absent. */
	static JsonObject signedInProfile() {
		String json = System.getProperty("stub.signin.profile");
		return TextUtils.isEmpty(json) ? null : JsonParser.parseString(json).getAsJsonObject();
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (signedInProfile() == null) {
					listener.onFacebookError(new FacebookError("No profile signed in"));
					return;
				}
				mAccessToken = UUID.randomUUID().toString();
				mAccessExpires = System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS;
				Bundle values = new Bundle();
				values.putString("access_token", mAccessToken);
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_MILLIS / 1000));
				listener.onComplete(values);
			}
		});
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
