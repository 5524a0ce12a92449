/*
 * Receives push payloads through the push library's GCM intent service and decides whether to show
 * a system notification or only tell open chat screens to refresh. onMessage reads the title,
 * message, event type and sender user id from the intent extras, then checks flags in Common's
 * storage. An open chat with the same user, or an open chat list, suppresses the notification and
 * sends a "new_message" broadcast instead. Otherwise createNotification builds a silent,
 * high-priority notification whose tap opens MainNewActivity with the title, the message and a
 * chat-or-general marker as extras.
 */
package com.welmelio.womenalia.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.arellomobile.android.push.PushGCMIntentService;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.util.Common;

public class CustomPushService extends PushGCMIntentService {

    private static final String PUSH_TITLE = "header";
    private static final String PUSH_MESSAGE = "title";
    private static final String PUSH_TYPE = "eventId";
    private static final String PUSH_USER_ID = "idUser";
    /**
     * Decision for the current message: reset to true at the start of each onMessage and cleared
     * when a visible chat screen will show the message instead.
     */
    boolean createNotif;

    @Override
    protected void onRegistered(Context context, String registrationId) {
        super.onRegistered(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String s) {
        super.onUnregistered(context, s);
    }



    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // A payload with no extras is ignored entirely, so nothing is shown or broadcast.
        if (!extras.isEmpty()) {

            // The payload's "header" key becomes the title and its "title" key the body; an empty
            // or missing header falls back to the app name.
            String title = extras.getString(PUSH_TITLE);
            if (TextUtils.isEmpty(title))
                title = getString(R.string.app_name);

            String message = extras.getString(PUSH_MESSAGE);
            String type = extras.getString(PUSH_TYPE);
            String idUser = extras.getString(PUSH_USER_ID);
            createNotif = true;
            //Si esta en ventana de chats solo mostrar el mensaje
            if (Common.getStorage().getBoolean("chatActivity",false)) {
                // The comparison is exact. If the payload has no idUser (null), equals returns
                // false and the notification is still shown.
                String lastUser = Common.getStorage().getString("lastUserChat","");
                if (!TextUtils.isEmpty(lastUser)) {
                    if (lastUser.equals(idUser)) {
                        createNotif = false;
                        updateMyChat(context);
                    }
                }
            }

            //Si esta en la ventana myChats actualizar el listview
            if (Common.getStorage().getBoolean("myChats",false)) {
                // While the chat list is open, every message is suppressed whatever user sent it.
                // If both flags match, two broadcasts are sent.
                updateMyChat(context);
                createNotif = false;
            }


            if (createNotif) {
                // Passes this service itself as the context, not the context argument.
                createNotification(this, title, message, type, intent);
            }
        }
    }

    private void createNotification(Context context, String title, String message, String type, Intent intent) {
        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // The title is parsed as HTML, so markup in the header is rendered, while the message
        // stays plain text in both the collapsed line and the expanded BigTextStyle. Only lights
        // come from the defaults; the sound is cleared and the vibration pattern is a single zero
        // entry.
        mBuilder.setContentTitle(Html.fromHtml(title))
                .setContentText(message)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSound(null) // This turns off the sound
                .setVibrate(new long[]{0})
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // Lollipop and later get the dedicated notification icon; older releases use the launcher
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_notification);
        } else {
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
        }


        final Intent notifyIntent = new Intent(context, MainNewActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notifyIntent.putExtra("extraTitle", title);
        notifyIntent.putExtra("extraMensaje", message);
        // Event type "7" tags the intent with extraNotifChat. Any other or missing type gets
        // extraNotif, so MainNewActivity can tell the two kinds apart.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type,"7")) {
            notifyIntent.putExtra("extraNotifChat", "1");
        } else {
            notifyIntent.putExtra("extraNotif", "1");
        }
        // A differing request code yields a separate PendingIntent. With an equal code,
        // FLAG_UPDATE_CURRENT would overwrite the earlier notification's extras.
        PendingIntent intentPending = PendingIntent.getActivity(context, (int) SystemClock.currentThreadTimeMillis(),
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intentPending);
        // The id is the wall-clock time truncated to int, so each call normally posts a new
        // notification rather than replacing the last one.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    /**
     * Sends a "new_message" broadcast with no extras. Receivers for that action must reload their
     * data themselves, because the intent carries nothing.
     */
    static void updateMyChat(Context context) {
        Intent intent = new Intent("new_message");
        context.sendBroadcast(intent);
    }
}
