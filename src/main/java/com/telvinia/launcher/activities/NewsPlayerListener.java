package com.telvinia.launcher.activities;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/** Hands the news card the YouTube player once it is ready, for the video items to play in. */
public final class NewsPlayerListener extends AbstractYouTubePlayerListener {
    public final LauncherNewsFragment fragment;

    public NewsPlayerListener(LauncherNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        fragment.youtubePlayer = youTubePlayer;
    }
}
