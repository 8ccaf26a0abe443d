package media;

import android.media.MediaPlayer;

import com.nvidia.devtech.NvUtil;

/** A media player for one of the app's raw sounds, on the game screen. */
public final class MediaPlayerFactory {
    private MediaPlayerFactory() {
    }

    public static MediaPlayer create(int rawId) {
        return MediaPlayer.create(NvUtil.getInstance().getActivity(), rawId);
    }
}
