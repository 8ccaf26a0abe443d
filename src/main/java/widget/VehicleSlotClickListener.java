package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * The base of the app's YouTube player view: it holds the player of android-youtube-player (whose
 * view cannot be extended) and passes the calls the screens make on to it. The player starts when a
 * screen initializes it with its listener and options; update() runs whenever the view's size
 * changes, for the subclass to fit the player.
 */
public abstract class VehicleSlotClickListener extends FrameLayout {
    public final YouTubePlayerView player;

    public VehicleSlotClickListener(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        player = new YouTubePlayerView(context);
        player.setEnableAutomaticInitialization(false);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void update();

    public void initPlayer(YouTubePlayerListener listener, IFramePlayerOptions options) {
        player.initialize(listener, options);
    }

    public void getYouTubePlayerWhenReady(YouTubePlayerCallback callback) {
        player.getYouTubePlayerWhenReady(callback);
    }

    public void initialize(YouTubePlayerListener listener, IFramePlayerOptions options) { initPlayer(listener, options); }

    public void getPlayerWhenReady(YouTubePlayerCallback callback) { getYouTubePlayerWhenReady(callback); }

    public void setCustomPlayerUi(View view) {
        player.setCustomPlayerUi(view);
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }
}
