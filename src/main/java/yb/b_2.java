package yb;

import android.media.MediaPlayer;

/** A helper of the project, named by the decompiler: a sound of the app's raw resources (sound.SoundPlayer). */
public final class b_2 {
    private b_2() {
    }

    /** A player of the raw sound, ready to start. */
    public static MediaPlayer j(int rawRes) {
        return sound.SoundPlayer.create(rawRes);
    }

    /** Puts a player that has played back to the start. */
    public static void g(MediaPlayer player) {
        sound.SoundPlayer.prepare(player);
    }
}
