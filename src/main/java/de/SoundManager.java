package de;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;

/**
 * The roulette's spin sound (res/raw/roulette). create gives a player ready to start (a device
 * that cannot load the sound gives a player that plays nothing); reset puts it back to the start,
 * so the next start plays the sound again (the stop sound after a spin).
 */
public final class SoundManager {
    private static final String TAG = "SoundManager";

    private SoundManager() {
    }

    public static MediaPlayer create() {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor sound = GrandMobileApp.getInstance().getResources().openRawResourceFd(R.raw.roulette)) {
            player.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
            player.prepare();
        } catch (Exception e) {
            Log.w(TAG, "roulette sound not loaded: " + e);
        }
        return player;
    }

    public static void reset(MediaPlayer player) {
        player.seekTo(0);
    }

    public static MediaPlayer createPlayer() { return create(); }

    public static void resetPlayer(MediaPlayer player) { reset(player); }
}
