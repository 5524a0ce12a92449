/*
 * Process-wide singleton that obtains and caches a GCM registration ID and announces it by
 * broadcast. registerGCMService reads the cached ID from this class's private SharedPreferences.
 * That ID is reused only when it was stored under the current app versionCode and has not passed
 * its expiry. Otherwise an AsyncTask registers with GCM on a background thread, saves the new ID
 * with the version and a seven-day expiry, and broadcasts on the main thread. Results reach
 * listeners as an ACTION_REGISTERED broadcast carrying the ID and a flag telling whether it came
 * from a fresh registration attempt.
 */
package com.welmelio.womenalia.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.welmelio.womenalia.util.Common;

import java.io.IOException;
import java.sql.Timestamp;

public class NotificationManager {
    private static final String TAG = NotificationManager.class.getName();
    public static final String ACTION_PUSH_RECEIVED = "com.welmelio.womenalia.push.NotificationManager.action.PUSH_RECEIVED";
    public static final String ACTION_PUSH_READED = "com.welmelio.womenalia.push.NotificationManager.action.PUSH_READED";
    public static final String EXTRA_BADGE = "com.welmelio.womenalia.push.NotificationManager.EXTRA_BADGE";

    private static final String PROPERTY_APP_VERSION = "NotificationManager:registerAppVersion";
    private static final String PROPERTY_REG_ID = "NotificationManager:registrationId";
    /**
     * Expiry time for registration with GCM
     */
    private static final long REGISTRATION_EXPIRY_TIME_MS = 1000 * 3600 * 24 * 7; // 7 days
    private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = null;
    /**
     * Created lazily on the first call to get() and kept for the rest of the process.
     */
    private static NotificationManager mInstance;

    public interface NotificationListener {
        void showNotification(int count);

        void deleteNotification();
    }

    /**
     * Created lazily inside the background task and reused by later registrations through this
     * singleton.
     */
    private GoogleCloudMessaging mGCMInstance;

    public static NotificationManager get() {
        if (mInstance == null) {
            mInstance = new NotificationManager();
        }
        return mInstance;
    }

    /**
     * An empty string means the ID is missing, stale or from another app version, which starts a
     * background registration. A usable cached ID is rebroadcast at once with need_update false.
     * getRegistrationId runs before the try, so its exceptions propagate; only failures in
     * starting the task or sending the broadcast are logged here.
     */
    public void registerGCMService(Context ctxCompat) {
        String gcmToken = getRegistrationId(ctxCompat);
        try {
            if (gcmToken.equals("")) {
                registerBackground(ctxCompat);
            } else {
                notifyRegistrationId(ctxCompat, gcmToken, false);
            }
        } catch (Exception e) {
            Common.logError(TAG, e.getMessage());
        }
    }

    /**
     * need_update is true only after a background registration attempt, whose ID is empty if that
     * attempt failed. It is false for a reused cached ID.
     */
    private void notifyRegistrationId(Context ctxCompat, String gcmToken, boolean need_update) {
        Intent it = new Intent(CommonUtilities.ACTION_REGISTERED);
        it.putExtra(CommonUtilities.EXTRA_REGISTRATION_ID, gcmToken);
        it.putExtra(CommonUtilities.EXTRA_NEED_UPDATE, need_update);
        ctxCompat.sendBroadcast(it);
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // The file name is the simple class name, "NotificationManager", opened in MODE_PRIVATE.
        return context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * versionCode ties the cached ID to one build. A NameNotFoundException for the app's own
     * package is rethrown as an unchecked exception.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * An absent stored value reads as -1, which any current time exceeds, so a missing expiry
     * counts as expired.
     */
    private boolean isRegistrationExpired(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // checks if the information is not stale
        long expirationTime = prefs.getLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);
        return System.currentTimeMillis() > expirationTime;
    }

    /**
     * Saves the ID, the current versionCode and the expiry in one synchronous commit on the task's
     * background thread. Example: registering at time t ms stores t + 604,800,000, which is seven
     * days.
     */
    private void setRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Common.logDebug(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        long expirationTime = System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS;
        Common.logDebug(TAG, "Setting registration expiry time to " + new Timestamp(expirationTime));
        editor.putLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime);
        editor.commit();
    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (TextUtils.isEmpty(registrationId)) {
            Common.logDebug(TAG, "Registration not found.");
            return "";
        }

        // A missing version reads as Integer.MIN_VALUE, which will not match the app's versionCode
        // in practice, so the ID is discarded.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);

        // Example: an ID saved under version 5 while the app is now at version 6 returns "", and
        // registerGCMService registers again.
        if (registeredVersion != currentVersion || isRegistrationExpired(context)) {
            Common.logDebug(TAG, "App version changed or registration expired.");
            return "";
        }
        return registrationId;
    }

    private void registerBackground(final Context ctxCompat) {

        // Registers the device with GCM in the background
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                // Stays empty if register throws, so onPostExecute then broadcasts an empty ID.
                String regid = "";

                try {
                    // Registra con GCM usando el codigo del Sender
                    if (mGCMInstance == null)
                        mGCMInstance = GoogleCloudMessaging.getInstance(ctxCompat);

                    // Blocking network call, which is permitted here because doInBackground runs
                    // off the main thread.
                    regid = mGCMInstance.register(CommonUtilities.SENDER_ID);
                    Common.logDebug(TAG, "Device registered");

                    // Reached only on success, so a failed attempt leaves the previous cache
                    // untouched.
                    setRegistrationId(ctxCompat, regid);

                } catch (IOException ex) {
                    // Only IOException is caught; other exceptions from register or
                    // setRegistrationId escape doInBackground.
                    Common.logDebug(TAG, "Error :" + ex.getMessage());
                }
                return regid;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread after doInBackground and broadcasts with need_update
                // true whether or not registration succeeded.
                notifyRegistrationId(ctxCompat, msg, true);
            }

        };

        // Execute the task for this instance
        task.execute(null, null, null);

    }

}
