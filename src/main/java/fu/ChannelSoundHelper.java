/*
 * Sets a channel's sound along with audio attributes marking it as a notification sonification, so
 * the system plays it as a notification rather than media.
 */
package fu;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

/** Gives a notification channel its sound, played as a notification. */
public final class ChannelSoundHelper {
    private ChannelSoundHelper() {}

    public static void setSound(NotificationChannel channel, Uri sound) {
        channel.setSound(sound, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
    }
}
