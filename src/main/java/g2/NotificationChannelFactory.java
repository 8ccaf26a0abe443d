/*
 * Builds the high-importance, vibrating channel that the launcher's push notifications post to; it
 * takes effect only once registered with the NotificationManager.
 */
package g2;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The channel of the launcher's push notifications ("web_app_channel"). */
public final class NotificationChannelFactory {
    private NotificationChannelFactory() {}

    public static NotificationChannel createChannel() {
        NotificationChannel channel = new NotificationChannel("web_app_channel", "Notifications",
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        return channel;
    }
}
