package common;

import android.media.MediaPlayer;
import android.util.Log;

import com.nvidia.devtech.NvUtil;

import java.io.File;
import java.io.IOException;

/**
 * Plays one voice line at a time: a sound file of the game's files (under STORAGE_ROOT), e.g.
 * "voice_acting/education/fem_10.ogg". playing is true from the start of a line until it ends or
 * is stopped; onComplete runs when a line (not looped) ends by itself. A line whose file is missing
 * or cannot be played is not played, and its onComplete does not run.
 */
public class VoiceActorPlayer {
    private static final String TAG = "VoiceActorPlayer";

    public boolean playing;
    private MediaPlayer player;

    public void play(String path, boolean loop, Runnable onComplete) {
        stop();
        String root = NvUtil.getInstance().getAppLocalValue("STORAGE_ROOT");
        File file = new File(root, path);
        if (!file.exists()) {
            Log.w(TAG, "no voice line " + file);
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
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
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + file + ": " + e);
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        playing = true;
    }

    public void stop() {
        if (player != null) {
            player.stop();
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
