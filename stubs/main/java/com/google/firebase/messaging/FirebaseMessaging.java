/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging is served, but
 * it cannot start here: it needs the google-services configuration and Google Play services on the
 * device). Same API as the real one for the members the sources call. Topic (un)subscription goes
 * through Google Play services, which this device lacks, so the task fails with
 * IOException("SERVICE_NOT_AVAILABLE"), as the real client reports it.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
