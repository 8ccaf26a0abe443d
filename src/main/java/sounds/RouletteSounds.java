package sounds;

import android.media.MediaPlayer;

import com.telvinia.launcher.R;

import sound.SoundPlayer;

/**
 * The roulette's sounds: the spin (the app's roulette sound, ready to start) and, once the strip
 * stops, the same player put back to the start so it plays again for the result.
 */
public final class RouletteSounds {
    private RouletteSounds() {
    }

    public static MediaPlayer createSpinSound() {
        return SoundPlayer.create(R.raw.roulette);
    }

    public static void prepareResultSound(MediaPlayer player) {
        SoundPlayer.prepare(player);
    }
}
