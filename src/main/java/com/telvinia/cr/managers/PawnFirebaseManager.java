/*
 * Exposes topic subscribe and unsubscribe as bridge methods under the "firebase" namespace,
 * registering itself with the event bus on construction. Each call chains a task built from the
 * topic onto the FirebaseMessaging singleton and attaches a completion listener.
 */
package com.telvinia.cr.managers;

import com.google.firebase.messaging.FirebaseMessaging;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import core.TaskCompleteListener;


@RpcNamespace(namespace = "firebase")
public class PawnFirebaseManager {

    public PawnFirebaseManager() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void subscribeToTopic(String topic) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // Returns at once; the outcome reaches only the attached listener, never the bridge
        // caller.
        messaging.subscribeToTopic(topic).addOnCompleteListener(new TaskCompleteListener());
    }

    @Subscribe
    public void unsubscribeFromTopic(String topic) {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.unsubscribeFromTopic(topic)
                .addOnCompleteListener(new TaskCompleteListener());
    }
}
