/*
 * Records the outcome of one file download in two AtomicBoolean flags owned by the caller. On an
 * error it also reports the file name and cause to analytics and writes a log line.
 */
package com.telvinia.launcher.utils;

import java.util.concurrent.atomic.AtomicBoolean;

import download.DownloadCallback;
import download.DownloadError;
import logging.Log2;

public final class DownloadListener implements DownloadCallback {
   public final AtomicBoolean completed;
   public final AtomicBoolean failed;
   public final DownloadManager.FileInfo fileInfo;
   public final String fileName;

   public DownloadListener(AtomicBoolean completed, AtomicBoolean failed, DownloadManager.FileInfo fileInfo, String fileName) {
      this.completed = completed;
      this.failed = failed;
      this.fileInfo = fileInfo;
      this.fileName = fileName;
   }

   @Override
   public void onError(DownloadError error) {
      // The flag is set first, so the failure stays recorded even if the reporting below throws.
      this.failed.set(true);

      try {
         Analytics.setCustomKey(this.fileInfo.name, "file_name");
         Analytics.logError("DownloadManager", "Download file error", error.cause);
      } catch (Exception e) {
         e.printStackTrace();
      }

      Log2.error("LAUNCHER", "Download file error: " + this.fileName);
   }

   @Override
   public void onComplete() {
      // Only completed is set here, and failed keeps its earlier value.
      this.completed.set(true);
   }
}
