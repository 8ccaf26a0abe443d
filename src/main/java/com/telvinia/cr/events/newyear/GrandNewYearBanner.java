/*
 * Shows the New Year event banner. An EventBus show call hands over a video link and a list of
 * string pairs. Init then binds the views, lists the pairs in a RecyclerView and starts a YouTube
 * player inside the preview card. The play button reveals the card and loads the link's video id,
 * either at once or when the player is ready; the close-video button pauses the video and hides
 * the card again. The banner button closes the screen and sends a newyear_clickBanner RPC, and
 * every close ends in onDestroy, which unbinds, releases the player and drops its reference.
 */
package com.telvinia.cr.events.newyear;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import youtubeutils.YoutubeUtils;

import adapters.PrizesAdapter;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.views.CustomYouTubePlayerView;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import decorations.EdgeOffsetDecoration;

import qq.DefaultPlayerUiController;

import ui.ViewUtils;

@RpcNamespace(namespace = "newyearBanner")
public class GrandNewYearBanner implements Screen, Closeable {

    private View rootView;
    /**
     * Passed by reference to the adapter's items in init, and empty until show replaces it.
     */
    private List<Pair<String, String>> prizes = new ArrayList<>();
    @BindView(R.id.ny_rv)
    private RecyclerView recyclerView;
    private PrizesAdapter adapter;
    private ViewBinder binding;
    @BindView(R.id.preview_youtube_view)
    private CustomYouTubePlayerView previewYouTubeView;
    /**
     * Set only in onReady and cleared in onDestroy. While it is null, playVideo defers loading to
     * getPlayerWhenReady.
     */
    private YouTubePlayer previewYouTubePlayer;
    @BindView(R.id.preview_card_view)
    private View previewCardView;
    @BindView(R.id.close_video)
    private View closeVideoBtn;
    private String youtubeLink;

    {
        // Runs at construction, so the EventBus can deliver show and close to this object.
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Method-reference target for the root touch listener; returning true marks every touch on the
     * root as consumed.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    private static boolean consumeTouchEvent(View view, MotionEvent e) {
        return true;
    }

    private void initVideoPlayer() {
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // controls(0) turns off the player's built-in controls, and onReady installs
        // DefaultPlayerUiController's view in their place.
        builder.controls(0);
        IFramePlayerOptions options = builder.build();

        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public final void onReady(YouTubePlayer youTubePlayer) {
                DefaultPlayerUiController playerUi = new DefaultPlayerUiController(previewYouTubeView, youTubePlayer);

                previewYouTubeView.setCustomPlayerUi(playerUi.rootView);
                previewYouTubePlayer = youTubePlayer;
            }

            @Override
            public final void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
                // On ENDED the video seeks back to 0. Every state is still passed on to the base
                // listener.
                switch (state) {
                    case ENDED:
                        youTubePlayer.seekTo(0.0F);
                        break;
                }
                super.onStateChange(youTubePlayer, state);
            }
        };
        previewYouTubeView.initialize(listener, options);
    }

    private void showDemo() {
        show(
                "https://www.youtube.com/watch?v=OyDyOweu-PA",
                Arrays.asList(
                        new Pair<>("Test 1", "veh_603"),
                        new Pair<>("Test 2", "veh_3266"),
                        new Pair<>("Test 3", "veh_3262")));
    }

    @ClickHandler(value = R.id.ny_banner_btn, anim = R.anim.btn_pulse, cooldown = 1000)
    private void onBtnClick(View view) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("newyear_clickBanner"));
    }

    @ClickHandler(value = R.id.play, anim = R.anim.btn_pulse, cooldown = 1000)
    private void onPlayBtnClick(View view) {
        // Shows the preview card and its close button, then asks playVideo to load the stored
        // link.
        previewCardView.setVisibility(View.VISIBLE);
        closeVideoBtn.setVisibility(View.VISIBLE);
        playVideo(youtubeLink);
    }

    private void playVideo(String videoUrl) {
        // Only a video id is loaded, not the full link; if no id can be extracted, nothing is
        // loaded.
        String link = YoutubeUtils.extractVideoId(videoUrl);
        if (link == null) return;
        if (previewYouTubePlayer == null) {
            previewYouTubeView.getPlayerWhenReady(player -> player.loadVideo(link, 0f));
        } else {
            // Exceptions from loadVideo are logged to Analytics with the link as a custom key and
            // are not rethrown, so the screen stays open.
            try {
                previewYouTubePlayer.loadVideo(link, 0f);
            } catch (Exception e) {
                Analytics.setCustomKey(videoUrl, "videoUrl");
                Analytics.logException("YouTubePlayer", e, false);
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    private void show(String youtubeLink, List<Pair<String, String>> prizes) {
        this.prizes = prizes;
        this.youtubeLink = youtubeLink;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_new_year_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(GrandNewYearBanner::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // A new adapter is built on each init, and it shares the prizes list instead of copying
        // it.
        adapter = new PrizesAdapter();
        adapter.items = prizes;
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeOffsetDecoration(ViewUtils.getDimension(R.dimen._5sdp)));

        // Starts the player asynchronously; previewYouTubePlayer stays null until onReady fires.
        initVideoPlayer();
        // onDestroy clears the player of an earlier show, and onReady has not fired for the player
        // just initialized, so this finds no player.
        if (previewYouTubePlayer != null) {
            previewYouTubePlayer.pause();
        }
        ViewUtils.attach(rootView);
    }

    @ClickHandler(value = R.id.ny_close_banner, anim = R.anim.btn_pulse, cooldown = 1000)
    public void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.close_video, anim = R.anim.btn_pulse, cooldown = 1000)
    public void onCloseVideoBtnClick(View view) {
        // The player may not have reported ready yet, so the reference can still be null.
        if (previewYouTubePlayer != null) {
            previewYouTubePlayer.pause();
        }
        previewCardView.setVisibility(View.GONE);
        closeVideoBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Releases the player view bound by this screen.
        if (previewYouTubeView != null) {
            previewYouTubeView.release();
        }
        // Cleared so that a later show does not reuse a released player, and playVideo goes back
        // to waiting through getPlayerWhenReady.
        previewYouTubePlayer = null;
        ViewUtils.detach(rootView);
    }
}
