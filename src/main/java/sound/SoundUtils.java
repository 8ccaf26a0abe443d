package sound;

import android.media.MediaPlayer;

import com.telvinia.launcher.GrandMobileApp;

/** Short sounds of the app's raw resources. */
public final class SoundUtils {
    private SoundUtils() {
    }

    /** A player of the raw sound, ready to start. */
    public static MediaPlayer create(int rawRes) {
        return MediaPlayer.create(GrandMobileApp.getInstance(), rawRes);
    }

    /** Winds a played sound back to its start, so that start plays it again. */
    public static void prepare(MediaPlayer player) {
        player.seekTo(0);
    }

    // The ultimate cases' spellings: the case opening's sound (the roulette's), and its wind-back.
    public static MediaPlayer createPlayer() { return create(com.telvinia.launcher.R.raw.roulette); }
    public static void checkPlayer(MediaPlayer player) { prepare(player); }
}
