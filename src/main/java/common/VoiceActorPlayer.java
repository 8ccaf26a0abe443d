package common;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.nvidia.devtech.NvUtil;

/**
 * Plays one voice line or sound from the app's assets (e.g. "voice_acting/education/fem_21.ogg").
 * {@link #playing} is true from play until the sound ends or stop is called; the callers stop a
 * sound still playing before they start the next one.
 */
public class VoiceActorPlayer {

    public boolean playing;
    private MediaPlayer player;

    /**
     * Starts the asset at the given path; with loop it repeats until stopped. onComplete (may be null)
     * runs when a sound that does not loop has played to its end. A missing or unreadable file is
     * logged and nothing plays.
     */
    public void play(String assetPath, boolean loop, Runnable onComplete) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try (AssetFileDescriptor fd = NvUtil.getInstance().getActivity().getAssets().openFd(assetPath)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(loop);
            mediaPlayer.setOnCompletionListener(mp -> {
                if (player != mp) {
                    return;
                }
                release();
                if (onComplete != null) {
                    onComplete.run();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
            playing = true;
        } catch (Exception e) {
            Log.w("VoiceActorPlayer", "cannot play " + assetPath, e);
            mediaPlayer.release();
        }
    }

    /** Stops and releases the current sound, if any. */
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started or already stopped: releasing is enough
            }
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
    }
}
