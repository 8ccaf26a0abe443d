package j3;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Builds a notification for a channel: the notification's own fields (icon, vibration, custom
 * view, flags) are set directly, title, text and tap intent through the fields here.
 */
public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public CharSequence contentTitle;
    public CharSequence contentText;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** Limits a text to 5120 characters, as notifications allow. */
    public static CharSequence formatText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    @SuppressWarnings("deprecation")
    public NotificationBuilder setSound(Uri sound) {
        notification.sound = sound;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        return this;
    }

    /** Sets or clears a flag of the notification (16: auto cancel, 8: alert only once). */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder b = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setSound(notification.sound)
                .setVibrate(notification.vibrate)
                .setWhen(notification.when)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        if (notification.contentView != null) {
            b.setCustomContentView(notification.contentView);
        }
        return b.build();
    }
}
