package com.telvinia.launcher.activities;

import android.view.View;

/**
 * A tap on a video item's preview: the preview and its overlays give way to the player, which
 * plays the item's video (a YouTube video id) from the start once it is ready.
 */
public final class PlayVideoClickListener implements View.OnClickListener {
    public final LauncherNewsFragment fragment;
    public final String videoId;

    public PlayVideoClickListener(LauncherNewsFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View view) {
        fragment.previewImageView.setVisibility(View.INVISIBLE);
        fragment.youtubePreviewFront.setVisibility(View.INVISIBLE);
        fragment.youtubePreviewFrontFilter.setVisibility(View.INVISIBLE);
        fragment.previewYouTubeView.setVisibility(View.VISIBLE);
        if (fragment.youtubePlayer != null) {
            fragment.youtubePlayer.loadVideo(videoId, 0f);
        }
    }
}
