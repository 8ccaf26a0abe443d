package helper;

import com.telvinia.launcher.views.CustomYouTubePlayerView;

/**
 * The launcher player's settings, bound to its view: a launcher video stops when the launcher
 * leaves the screen (no playback in the background).
 */
public final class SettingAnnotation {
    public final CustomYouTubePlayerView view;

    public SettingAnnotation(CustomYouTubePlayerView view) {
        this.view = view;
    }

    public void apply() {
        view.playerView.enableBackgroundPlayback(false);
    }
}
