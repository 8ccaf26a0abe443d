/*
 * Builds a small overlay for a YouTube player: a frame holding one text button at its bottom start
 * corner. A tap reads the playing flag and calls pause or play on the player. A listener added to
 * the player keeps that flag and the button's label in step with each state change the player
 * reports.
 */
package qq;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * The player controls laid over a YouTube player view (its rootView, for setCustomPlayerUi): one
 * button that pauses the video while it plays and plays it otherwise.
 */
public class DefaultPlayerUiController {
    public final View rootView;
    final TextView playPause;
    /**
     * Written only by the state listener; it starts false, so a tap before any state arrives calls
     * play.
     */
    boolean playing;

    public DefaultPlayerUiController(View youTubePlayerView, YouTubePlayer youTubePlayer) {
        FrameLayout root = new FrameLayout(youTubePlayerView.getContext());
        playPause = new TextView(youTubePlayerView.getContext());
        playPause.setTextColor(0xFFFFFFFF);
        playPause.setBackgroundColor(0x99000000);
        playPause.setPadding(24, 12, 24, 12);
        playPause.setText("▶");
        root.addView(playPause, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        rootView = root;
        playPause.setOnClickListener(v -> {
            if (playing) {
                youTubePlayer.pause();
            } else {
                youTubePlayer.play();
            }
        });
        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                // Buffering counts as playing, so a tap while the video is loading pauses it
                // rather than asking it to play again.
                playing = state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING;
                playPause.setText(playing ? "❚❚" : "▶");
            }
        });
    }
}
