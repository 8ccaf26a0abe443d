package com.telvinia.launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.DownloadManager;

import download.DownloadController;
import download.DownloadTask;
import strings.StringResources;

/**
 * The download screen's work, started once its views are laid out: the game files are checked;
 * the ones to fetch are downloaded with the file's name and the progress on view. When every file
 * is in place the launcher goes on (goOn); an error is shown in the help text.
 */
public final class DownloadMenuCallback implements Runnable, DownloadController.Listener {
    public final DownloadMenuActivity activity;

    public DownloadMenuCallback(DownloadMenuActivity activity) {
        this.activity = activity;
    }

    /** After the download: the device check, which goes on to server selection when it finds nothing. */
    public static void goOn(Activity activity) {
        activity.startActivity(new Intent(activity, DeviceCheckerErrorActivity.class));
        activity.finish();
    }

    /** A size for the progress texts, e.g. "45 B", "3.2 MB". */
    public static String size(Activity activity, long bytes) {
        return Formatter.formatShortFileSize(activity, bytes);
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
        activity.downloadProgressView.setVisibility(View.VISIBLE);
        activity.currentFileTextView.setVisibility(View.VISIBLE);
        activity.downloadProgressTextView.setVisibility(View.VISIBLE);
        activity.backgroundVideo.setVisibility(View.VISIBLE);
        activity.downloadHelpTextView.setText(R.string.la_downloading_game_files);
        onProgress(0, bytes);
    }

    @Override
    public void onFile(DownloadTask task, DownloadManager.FileInfo file) {
        activity.downloadTask = task;
        activity.currentFileTextView.setText(file.name);
    }

    @Override
    public void onProgress(long doneBytes, long totalBytes) {
        activity.progress = totalBytes > 0 ? doneBytes * 100f / totalBytes : 100f;
        activity.downloadProgressView.setProgress(activity.progress);
        activity.downloadProgressTextView.setText(StringResources.format(R.string.la_download_progress, size(activity, doneBytes), size(activity, totalBytes)));
    }

    @Override
    public void onComplete() {
        goOn(activity);
    }

    @Override
    public void onError(String message) {
        activity.spinKit.setVisibility(View.GONE);
        activity.downloadHelpTextView.setVisibility(View.VISIBLE);
        activity.downloadHelpTextView.setText(StringResources.format(R.string.la_download_error, message));
    }
}
