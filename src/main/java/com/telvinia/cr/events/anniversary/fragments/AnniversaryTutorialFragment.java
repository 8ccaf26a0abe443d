/*
 * Shows an embedded YouTube player inside a fragment view and plays one fixed video when the play
 * button is tapped. onViewCreated binds the annotated views and then calls initVideoPlayer, which
 * turns off the player's native controls. When the player is ready, its onReady callback installs
 * a custom UI controller and stores the player in the youTubePlayer field. playVideo uses that
 * stored player if it is set, and otherwise waits for the player through
 * getYouTubePlayerWhenReady. onDestroyView releases the player, clears the field and unbinds the
 * views.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.views.CustomYouTubePlayerView;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import qq.DefaultPlayerUiController;

public class AnniversaryTutorialFragment extends Fragment {
    @BindView(R.id.preview_youtube_view)
    private CustomYouTubePlayerView youTubePlayerView;
    @BindView(R.id.play_video_btn)
    private LinearLayoutCompat playVideoBtn;
    /**
     * Kept so onDestroyView can unbind the views; it stays null until onViewCreated has run.
     */
    private ViewBinder binding;
    /**
     * Set only by onReady and cleared in onDestroyView, so null means the player is not ready yet
     * or has already been released.
     */
    private YouTubePlayer youTubePlayer;

    public AnniversaryTutorialFragment() {
        super(R.layout.grand_anniversary_tutorial_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before initVideoPlayer, because youTubePlayerView is filled in by
        // this binder and would still be null otherwise.
        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;

        initVideoPlayer();
        // The field is null here unless onReady already ran inside initPlayer, so in that case the
        // pause is skipped.
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    private void initVideoPlayer() {
        final AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // A new controller is built for each ready player, and its root view replaces the
                // player's default UI.
                final DefaultPlayerUiController controller = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                youTubePlayerView.setCustomPlayerUi(controller.rootView);
                // Storing the player here lets playVideo call loadVideo directly instead of
                // queuing the request.
                AnniversaryTutorialFragment.this.youTubePlayer = youTubePlayer;
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
                // Rewind to the start once playback finishes
                if (state == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0f);
                }
                // The base listener still receives every state change, including ENDED after the
                // rewind has been requested.
                super.onStateChange(youTubePlayer, state);
            }
        };
        final IFramePlayerOptions.Builder options = new IFramePlayerOptions.Builder();
        // Turns off the IFrame player's own controls, so only the custom controller set in onReady
        // is visible.
        options.controls(0);
        youTubePlayerView.initPlayer(listener, options.build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        youTubePlayerView.release();
        // The stored player is dropped after release, so a later playVideo waits for a new player
        // instead of using the released one.
        youTubePlayer = null;

        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(value = R.id.play_video_btn, cooldown = 1000, anim = 2130771986)
    private void onPlayBtnClick(View view) {
        // A view set to GONE cannot be clicked, so hiding the button first stops repeat taps while
        // the video loads.
        playVideoBtn.setVisibility(View.GONE);
        playVideo("https://www.youtube.com/watch?v=96N64QQ6ICg");
    }

    private void playVideo(String url) {
        // If extractId returns null, nothing plays and the play button stays hidden.
        final String videoId = com.telvinia.launcher.utils.YouTubeUtils.extractId(url);
        if (videoId != null) {
            if (youTubePlayer == null) {
                // Player not ready yet: start the video as soon as it is
                youTubePlayerView.getYouTubePlayerWhenReady(youTubePlayer -> {
                    youTubePlayer.loadVideo(videoId, 0f);
                });
            } else {
                try {
                    // If loadVideo throws, the error is logged to Analytics with the URL as the
                    // videoUrl parameter and is not rethrown, so the fragment keeps running.
                    youTubePlayer.loadVideo(videoId, 0f);
                } catch (Exception e) {
                    Analytics.setParam(url, "videoUrl");
                    Analytics.logError("YouTubePlayer", e, false);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Provides no creation extras, so view-model factories get an empty set instead of the
        // fragment's defaults.
        return CreationExtras.Empty.INSTANCE;
    }
}
