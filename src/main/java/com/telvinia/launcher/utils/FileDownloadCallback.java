/*
 * Records one file download's outcome in two AtomicBoolean flags shared with the caller: b sets
 * success, and a sets failed, reports the error to analytics keyed by the file name and logs the
 * tag. An exception inside analytics is printed and swallowed, and by then failed is already set.
 */
package com.telvinia.launcher.utils;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

public final class FileDownloadCallback implements s7.b_2 {

    public final AtomicBoolean success;
    public final AtomicBoolean failed;
    public final DownloadManager.FileInfo info;
    public final String tag;

    public FileDownloadCallback(DownloadManager.FileInfo info, String tag, AtomicBoolean success, AtomicBoolean failed) {
        this.success = success;
        this.failed = failed;
        this.info = info;
        this.tag = tag;
    }

    @Override
    public final void b() {
        success.set(true);
    }

    @Override
    public final void a(s7.a_2 v) {
        failed.set(true);

        try {
            Analytics.setCustomKey(info.name, "file_name");
            Analytics.logException((Exception) v.d, "DownloadManager", "Download file error");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log("GRAND", "Download file error: " + tag);
    }
}
