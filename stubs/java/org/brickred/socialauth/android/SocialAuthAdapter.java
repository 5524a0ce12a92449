/* Stand-in for SocialAuth for Android: no provider is reached. authorize signs in, for any
 * provider, the profile that the run's setting gives: the Java system property
 * "stub.signin.profile", a JSON object {"id","email","firstName","lastName","gender","birthday",
 * "imageUrl"}. With it the listener hears onComplete and getUserProfile returns that profile;
 * without it, onError. Both are posted to the main looper. */
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.brickred.socialauth.Profile;

public class SocialAuthAdapter {
	public enum Provider {
		FACEBOOK, TWITTER, LINKEDIN, GOOGLEPLUS
	}

	private final DialogListener mListener;
	private Profile mProfile;

	public SocialAuthAdapter(DialogListener listener) {
		mListener = listener;
	}

	public void authorize(Context context, final Provider provider) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String json = System.getProperty("stub.signin.profile");
				if (TextUtils.isEmpty(json)) {
					mProfile = null;
					mListener.onError(new SocialAuthError("No profile signed in with " + provider, null));
					return;
				}
				mProfile = new Gson().fromJson(json, Profile.class);
				Bundle values = new Bundle();
				values.putString("provider", provider.name().toLowerCase());
				mListener.onComplete(values);
			}
		});
	}

	public Profile getUserProfile() {
		return mProfile;
	}
}
