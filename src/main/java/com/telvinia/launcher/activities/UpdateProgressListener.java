/*
 * Shows a DownloadTask's byte progress as a percentage on the self-update screen's bar.
 */
package com.telvinia.launcher.activities;

import download.DownloadTask;
import download.OnProgressListener;

/** The launcher package's download progress, shown on the self-update screen's bar (in percent). */
public final class UpdateProgressListener implements OnProgressListener {
    public final SelfUpdateMenuActivity activity;
    public final DownloadTask task;

    public UpdateProgressListener(SelfUpdateMenuActivity activity, DownloadTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        // Ignores calls made before the bar exists or while the total is unknown, which also keeps
        // the division below from dividing by zero.
        if (activity.downloadProgressBar == null || totalBytes <= 0) {
            return;
        }
        activity.downloadProgressBar.setMax(100);
        // The math stays in long until after the division, so 512 of 2048 bytes gives 25; results
        // are rounded down.
        activity.downloadProgressBar.setProgress((int) (currentBytes * 100 / totalBytes));
    }
}
