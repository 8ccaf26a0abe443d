package sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.telvinia.launcher.GrandMobileApp;

/**
 * A sound of the app's raw resources (R.raw.x). create gives a player ready to start (a device
 * that cannot load the sound gives a player that plays nothing); prepare puts a player that has
 * played back to the start, so the next start plays the sound again.
 */
public final class SoundPlayer {
    private static final String TAG = "SoundPlayer";

    private SoundPlayer() {
    }

    public static MediaPlayer create(int rawRes) {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor sound = GrandMobileApp.getInstance().getResources().openRawResourceFd(rawRes)) {
            player.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
            player.prepare();
        } catch (Exception e) {
            Log.w(TAG, "sound " + rawRes + " not loaded: " + e);
        }
        return player;
    }

    public static void prepare(MediaPlayer player) {
        player.seekTo(0);
    }
}
