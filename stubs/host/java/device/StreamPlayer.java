/*
 * Stand-in for the device's media player on the network (under Robolectric, whose player knows no
 * data source by itself): a stream address (http/https) plays when it answers a request, and when it
 * does not, setting it as the data source fails with the IOException a device's player gives. The
 * app's own sounds (its raw resources, given as a file) play for a second.
 */
package device;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

final class StreamPlayer {
    /** A sound of the app's own: a second. */
    private static final int SOUND_MS = 1000;
    /** A live stream plays on: an hour. */
    private static final int STREAM_MS = 3_600_000;

    private StreamPlayer() {
    }

    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(StreamPlayer::play);
    }

    private static ShadowMediaPlayer.MediaInfo play(DataSource source) {
        String address = address(source);
        if (address == null || !address.startsWith("http")) {
            return new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 != 2) {
                throw new IOException("Prepare failed: " + address + " answers " + code);
            }
        } catch (IOException e) {
            throw StreamPlayer.<RuntimeException>rethrow(e);
        }
        return new ShadowMediaPlayer.MediaInfo(STREAM_MS, 0);
    }

    /** The address a player was given as a string (Robolectric's DataSource keeps it privately). */
    private static String address(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The IOException goes to the player's caller as the device's player throws it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
