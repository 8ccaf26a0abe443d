package yb;

import android.media.MediaPlayer;

/** A sound of the app's raw resources (sound.SoundPlayer). */
public final class RawSounds {
    private RawSounds() {
    }

    /** A player of the raw sound, ready to start. */
    public static MediaPlayer create(int rawRes) {
        return sound.SoundPlayer.create(rawRes);
    }

    /** Puts a player that has played back to the start. */
    public static void rewind(MediaPlayer player) {
        sound.SoundPlayer.prepare(player);
    }
}
