package com.applovin.impl;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Builds the launcher's file-transfer notification channel (API 26+) with the given title. */
public final class UploadChannel {
    public static final String CHANNEL_ID = "file_upload_status";

    public static NotificationChannel create(CharSequence name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }
}
