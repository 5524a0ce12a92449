/* Stand-in for the old Facebook Android SDK's AsyncFacebookRunner: answers the Graph path "me"
 * with the signed-in profile (see Facebook) as JSON {id, email, first_name, last_name, gender,
 * birthday}, posted to the main looper. Without a valid session, without a profile or for another
 * path the listener hears onFacebookError. */
package com.facebook.android;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook mFacebook;

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JsonObject profile = Facebook.signedInProfile();
				if (!mFacebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("An active access token is required"), null);
				} else if (!"me".equals(graphPath)) {
					listener.onFacebookError(new FacebookError("Unknown path " + graphPath), null);
				} else if (profile == null) {
					listener.onFacebookError(new FacebookError("No profile signed in"), null);
				} else {
					JsonObject me = new JsonObject();
					copy(profile, "id", me, "id");
					copy(profile, "email", me, "email");
					copy(profile, "firstName", me, "first_name");
					copy(profile, "lastName", me, "last_name");
					copy(profile, "gender", me, "gender");
					copy(profile, "birthday", me, "birthday");
					listener.onComplete(me.toString(), null);
				}
			}
		});
	}

	private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
		JsonElement value = from.get(fromKey);
		if (value != null && !value.isJsonNull()) {
			to.add(toKey, value);
		}
	}
}
