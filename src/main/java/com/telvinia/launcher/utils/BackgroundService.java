package com.telvinia.launcher.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.appmetrica.analytics.AppMetrica;

/**
 * Runs while the launcher is open, so that closing the app from the recent-apps list is seen:
 * then the buffered analytics events are sent and the service stops.
 */
public class BackgroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Analytics.logEvent("app_close", null);
        AppMetrica.sendEventsBuffer();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
