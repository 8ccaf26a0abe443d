/*
 * Turns a download's outcome into flags shared with whoever passed them in: completion sets
 * completed, while an error sets failed, reports the file name and exception to analytics, and
 * logs the URL.
 */
package com.telvinia.launcher.utils;

import download.DownloadError;
import download.DownloadListener;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.LogHelper;

public final class DownloadCallback implements DownloadListener {
    public final AtomicBoolean completed;
    public final AtomicBoolean failed;
    public final DownloadManager.FileInfo fileInfo;
    public final String fileUrl;

    public DownloadCallback(DownloadManager.FileInfo fileInfo, String fileUrl, AtomicBoolean completed, AtomicBoolean failed) {
        this.completed = completed;
        this.failed = failed;
        this.fileInfo = fileInfo;
        this.fileUrl = fileUrl;
    }

    @Override
    public final void onComplete() {
        completed.set(true);
    }

    @Override
    public final void onError(DownloadError downloadError) {
        // Failed is set first, and any Exception from reporting is caught and printed, so a
        // reporting error can neither leave the flag unset nor skip the log line.
        failed.set(true);
        try {
            Analytics.putKey(fileInfo.name, "file_name");
            Analytics.recordError(downloadError.exception, "DownloadManager", "Download file error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogHelper.error("GRAND", "Download file error: " + fileUrl);
    }
}
