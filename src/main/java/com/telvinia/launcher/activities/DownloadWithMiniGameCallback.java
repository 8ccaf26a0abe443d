package com.telvinia.launcher.activities;

import android.view.View;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.DownloadManager;

import download.DownloadController;
import download.DownloadTask;
import strings.StringResources;

/**
 * The download screen's work when it has the mini game: the game files are checked; while the
 * ones to fetch download (progress bar and sizes on view), the mini game is played. Once every
 * file is in place, the mini game's play button appears (with no file to fetch the launcher goes
 * on at once); an error is shown in the help text.
 */
public final class DownloadWithMiniGameCallback implements Runnable, DownloadController.Listener {
    public final DownloadWithMiniGameMenuActivity activity;
    public GrandMiniGameFragment game;

    public DownloadWithMiniGameCallback(DownloadWithMiniGameMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadController.start(this);
    }

    @Override
    public void onChecked(int files, long bytes) {
        if (files == 0) {
            return;
        }
        activity.spinKit.setVisibility(View.GONE);
        activity.mainHelpTextView.setVisibility(View.GONE);
        activity.downloadProgressBar.setVisibility(View.VISIBLE);
        activity.downloadInfoLayout.setVisibility(View.VISIBLE);
        activity.miniGameFragmentContainer.setVisibility(View.VISIBLE);
        activity.downloadHelpTextView.setText(R.string.la_downloading_game_files);
        activity.maxProgressTextView.setText(DownloadMenuCallback.size(activity, bytes));
        game = new GrandMiniGameFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.mini_game_fragment, game).commitNowAllowingStateLoss();
        onProgress(0, bytes);
    }

    @Override
    public void onFile(DownloadTask task, DownloadManager.FileInfo file) {
        activity.downloadTask = task;
    }

    @Override
    public void onProgress(long doneBytes, long totalBytes) {
        activity.progress = totalBytes > 0 ? doneBytes * 100f / totalBytes : 100f;
        activity.downloadProgressBar.setMax(100);
        activity.downloadProgressBar.setProgress((int) activity.progress);
        activity.currentProgressTextView.setText(DownloadMenuCallback.size(activity, doneBytes));
    }

    @Override
    public void onComplete() {
        if (game == null || game.startMainGameButton == null) {
            DownloadMenuCallback.goOn(activity);
            return;
        }
        activity.downloadHelpTextView.setText(R.string.la_download_done);
        game.startMainGameButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String message) {
        activity.spinKit.setVisibility(View.GONE);
        activity.mainHelpTextView.setVisibility(View.VISIBLE);
        activity.mainHelpTextView.setText(StringResources.format(R.string.la_download_error, message));
    }
}
