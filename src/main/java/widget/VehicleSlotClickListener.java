package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * The launcher's YouTube player view (the base of CustomYouTubePlayerView): it holds the library's
 * player view, which it starts by hand with the caller's listener and options; once started, the
 * subclass's update() applies its settings.
 */
public abstract class VehicleSlotClickListener extends FrameLayout {
    public final YouTubePlayerView playerView;

    public VehicleSlotClickListener(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        playerView = new YouTubePlayerView(context);
        playerView.setEnableAutomaticInitialization(false);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the player; the listener hears of it (its onReady gets the YouTubePlayer). */
    public void initPlayer(YouTubePlayerListener listener, IFramePlayerOptions options) {
        playerView.initialize(listener, options);
        update();
    }

    /** Stops the player and frees its web view. */
    public void release() {
        playerView.release();
    }

    /** Applies the subclass's player settings, once the player is started. */
    public abstract void update();
}
