/*
 * IntentService that handles GCM intents on its worker thread and classifies each one with
 * GoogleCloudMessaging.getMessageType. Send-error and deleted types are ignored. For ordinary
 * messages it reads the header, title and eventId extras. Whenever extras are present, it then
 * calls GCMBroadcastReceiver.completeWakefulIntent. Two private helpers build notifications that
 * open MainNewActivity with the title and message as extras, and one of them also records a
 * pending-notifications flag in Common's storage.
 */
package com.welmelio.womenalia.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.util.Common;

public class GCMIntentService extends IntentService {

    private static final String PUSH_TITLE = "header";
    private static final String PUSH_MESSAGE = "title";
    private static final String PUSH_TYPE = "eventId";

    public GCMIntentService() {
        // IntentService uses this string only to name its worker thread, so the sender ID serves
        // as that name.
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // An intent without extras skips both the type checks and the completeWakefulIntent call.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // Nothing to do for send errors
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // Nothing to do for deleted messages
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                // The payload's "header" key is the title and its "title" key the body; an empty
                // header falls back to the app name.
                String title = extras.getString(PUSH_TITLE);
                if (TextUtils.isEmpty(title))
                    title = getString(R.string.app_name);

                String message = extras.getString(PUSH_MESSAGE);
                String type = extras.getString(PUSH_TYPE);

            }
            // Runs for every message type, including the ignored ones, once extras are present.
            GCMBroadcastReceiver.completeWakefulIntent(intent);
        }
    }


    /**
     * Before posting, it sets the "notificacionesPendientes" flag in Common's storage. It uses all
     * defaults (sound, vibration and lights) at high priority with expandable text, and tags the
     * launch intent with extraNotif so MainNewActivity treats it as a general notification.
     */
    private void createNotificationTipo2(Context context, String title, String message) {

        // set push notificaions pending
        Common.getStorage().putBoolean("notificacionesPendientes", true);

        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        final Intent notifyIntent = new Intent(context, MainNewActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notifyIntent.putExtra("extraTitle", title);
        notifyIntent.putExtra("extraMensaje", message);
        notifyIntent.putExtra("extraNotif", "1");
        // The request code comes from the thread's CPU time in milliseconds. Differing codes keep
        // separate PendingIntents, so FLAG_UPDATE_CURRENT does not overwrite an earlier
        // notification's extras.
        PendingIntent intentPending = PendingIntent.getActivity(context, (int) SystemClock.currentThreadTimeMillis(),
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intentPending);
        // The wall-clock time truncated to int is the notification id, so successive calls
        // normally add notifications rather than replace one.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    /**
     * Plainer variant: all defaults, with no priority, no big-text style and no extraNotif marker.
     * Its intent combines FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK, and it gets the notification
     * service from the context argument rather than from this service.
     */
    private void createNotification(Context context, String title, String message) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentText(message);
        Intent resultIntent = new Intent(context, MainNewActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("extraTitle", title);
        resultIntent.putExtra("extraMensaje", message);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) SystemClock.currentThreadTimeMillis(), resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        android.app.NotificationManager mNotificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        int mId = (int) System.currentTimeMillis();
        mNotificationManager.notify(mId, mBuilder.build());
    }


}
