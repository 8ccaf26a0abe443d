/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service a push message is
 * delivered to through onMessageReceived (here a test or the start script delivers it).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
