/*
 * Receives push messages and either hands them to AppState or posts them as notifications.
 * onMessageReceived sends a data map holding "type" only to AppState.handleData. Other non-empty
 * data maps, and notification payloads with an image, go to showNotification; notification
 * payloads without an image go to showNotificationMessage. Both display methods target
 * InitMenuActivity, use "web_app_channel", create a channel on API 26+ and post with id 0.
 * Exceptions are logged, not rethrown.
 */
package com.telvinia.launcher.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;

import state.AppState;
import fu.ChannelSoundHelper;

import g2.NotificationChannelFactory;

import j3.NotificationBuilder;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            if (remoteMessage.getData().containsKey("type")) {
                AppState.getInstance();
                AppState.handleData(this, remoteMessage.getData());
                return;
            }

            // A non-empty data map without "type" gets the custom-layout notification, and absent
            // "title" or "message" keys give null.
            if (remoteMessage.getData().size() > 0) {
                String title = remoteMessage.getData().get("title");
                String message = remoteMessage.getData().get("message");
                String imgUrl = remoteMessage.getData().get("image");

                showNotification(title, message);
            }

            // This is checked separately from the data branch, so a message with both a data map
            // and a notification payload is posted twice, and the second post replaces the first
            // under id 0.
            if (remoteMessage.getNotification() != null) {
                Uri imgUrl = remoteMessage.getNotification().getImageUrl();
                if (imgUrl != null) {
                    String title = remoteMessage.getNotification().getTitle();
                    String message = remoteMessage.getNotification().getBody();
                    Uri fgUrl = remoteMessage.getNotification().getImageUrl();
                    String fgUrlString = fgUrl.toString();
                    showNotification(title, message);
                } else {
                    showNotificationMessage(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
                }
            }
        } catch (Exception e) {
            // Failures are logged under the "FCM" tag and swallowed, so the callback returns
            // normally.
            Analytics.logException("FCM", e, true);
        }
    }

    /**
     * Shows title and message in the R.layout.notification RemoteViews, writing them into
     * R.id.title and R.id.message; a tap opens InitMenuActivity with the message in the
     * "notif_message" extra.
     */
    public final void showNotification(String title, String message) {
        Intent intent = new Intent(this, InitMenuActivity.class);
        intent.putExtra("notif_message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Both methods use request code 0, and intent matching ignores extras, so
        // FLAG_UPDATE_CURRENT is what puts the newest notif_message into an existing
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationBuilder builder = new NotificationBuilder(getApplicationContext(), "web_app_channel");
        builder.notification.icon = R.drawable.launcher_main_grand_coins;
        builder.setSound(uri);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // The values are milliseconds and start with a delay: wait 1 s, vibrate 1 s, wait,
        // vibrate, wait. On API 26+ the channel governs vibration instead.
        builder.notification.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
        // Since every post reuses id 0, this stops an update of a still-showing notification from
        // sounding and vibrating again.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.contentIntent = pendingIntent;

        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.message, message);
        builder.notification.contentView = remoteViews;

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The sound is set on the channel before it is created, because apps cannot change a
        // channel's sound afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.createChannel();

            ChannelSoundHelper.setSound(channel, uri);
            manager.createNotificationChannel(channel);
        }

        manager.notify(0, builder.build());
    }

    /**
     * Shows the standard notification layout with the launcher icon, and with title and text
     * passed through NotificationBuilder.formatText; the tap intent carries no extras.
     */
    public final void showNotificationMessage(String title, String message) {
        Intent intent = new Intent(this, InitMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationBuilder builder = new NotificationBuilder(getApplicationContext(), "web_app_channel");
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.setSound(uri);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.notification.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.contentIntent = pendingIntent;
        builder.contentTitle = NotificationBuilder.formatText(title);
        builder.contentText = NotificationBuilder.formatText(message);
        builder.notification.icon = R.mipmap.ic_launcher;

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.createChannel();
            ChannelSoundHelper.setSound(channel, uri);
            manager.createNotificationChannel(channel);
        }
        manager.notify(0, builder.build());
    }
}
