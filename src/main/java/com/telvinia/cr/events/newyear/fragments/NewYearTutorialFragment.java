/*
 * Plays the event's tutorial video in an embedded YouTube player once the play button is pressed.
 * onViewCreated binds views and initializes the player view, whose onReady callback stores the
 * player and installs a custom control UI. A click reads the link from the GrandNewYear singleton,
 * extracts the video id and loads it either directly or, if the player is not ready yet, when it
 * becomes ready. onDestroyView releases the player view and drops the stored player.
 */
package com.telvinia.cr.events.newyear.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.events.newyear.GrandNewYear;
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

import youtubeutils.YoutubeUtils;

public class NewYearTutorialFragment extends Fragment {

    @BindView(R.id.play_video_btn)
    private LinearLayoutCompat playVideoBtn;
    @BindView(R.id.preview_youtube_view)
    private CustomYouTubePlayerView youTubePlayerView;

    /**
     * Set in onReady and cleared in onDestroyView; null means no player is ready for this view.
     */
    private YouTubePlayer youTubePlayer;
    private ViewBinder binding;

    public NewYearTutorialFragment() {
        super(R.layout.grand_new_year_tutorial_fragment);
    }

    private void initVideoPlayer() {
        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public final void onReady(YouTubePlayer youTubePlayer) {
                // The custom UI supplies the controls, since the player options turn off the
                // built-in iframe controls.
                youTubePlayerView.setCustomPlayerUi(new DefaultPlayerUiController(youTubePlayerView, youTubePlayer).rootView);
                NewYearTutorialFragment.this.youTubePlayer = youTubePlayer;
            }

            @Override
            public final void onStateChange(YouTubePlayer youTubePlayer, PlayerState playerState) {
                // When a video ends it is moved back to the start, so the player sits at the
                // beginning again.
                if (playerState == PlayerState.ENDED) {
                    youTubePlayer.seekTo(0.0f);
                }
                super.onStateChange(youTubePlayer, playerState);
            }
        }, new IFramePlayerOptions.Builder().controls(0).build());
    }

    @ClickHandler(value = R.id.play_video_btn, cooldown = 1000, anim = 2130771986)
    private void onPlayBtnClick(View view) {
        GrandNewYear newYear = GrandNewYear.getInstance();
        // Without the singleton nothing happens and the play button stays visible.
        if (newYear == null) return;

        playVideoBtn.setVisibility(View.GONE);

        String youtubeLink = newYear.getYoutubeLink();
        playVideo(youtubeLink);
    }

    private void playVideo(String link) {
        String videoId = YoutubeUtils.extractVideoId(link);
        if (videoId == null) return;

        // Before onReady the load is queued through getYouTubePlayerWhenReady rather than dropped.
        if (youTubePlayer == null) {
            youTubePlayerView.getYouTubePlayerWhenReady(player -> player.loadVideo(videoId, 0f));
        } else {
            try {
                youTubePlayer.loadVideo(videoId, 0f);
            } catch (Exception e) {
                // A failed load is logged with the link that caused it, and the fragment keeps
                // running.
                Analytics.logValue(link, "videoUrl");
                Analytics.logException("YouTubePlayer", e, false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        initVideoPlayer();

        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        youTubePlayerView.release();
        // Clearing the reference makes a later click on a new view wait for that view's own
        // player.
        youTubePlayer = null;
        if (binding != null) {
            binding.unbind();
        }
    }
}
