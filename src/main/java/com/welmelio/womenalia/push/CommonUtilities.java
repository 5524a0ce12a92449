/*
 * Shared push constants: the sender ID handed to GCM, a log tag, and the broadcast action plus
 * extra keys that NotificationManager uses to announce a registration ID.
 */
package com.welmelio.womenalia.push;

public final class CommonUtilities {

    static final String SERVER_URL = null;

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";
    public static final String ACTION_REGISTERED = "com.welmelio.womenalia.REGISTERED";
    public static final String EXTRA_REGISTRATION_ID = "com.welmelio.womenalia.REGISTRATION_ID";
    public static final String EXTRA_NEED_UPDATE = "com.welmelio.womenalia.NEED_UPDATE";

}
