/*
 * Continues a donation queue once one confirmation request has answered. The callback keeps the
 * session, the entry just sent, the queue and the final callback. On any response it hands the
 * queue back to processDonateQueue.
 */
package com.telvinia.launcher.utils;

import com.applovin.impl.QueueDoneCallback;

import java.util.LinkedList;

import nu.BaseRequest;

/** Answer of one donation confirmation: the session goes on with the rest of the queue. */
final class CharacterHelpClick implements BaseRequest.ResponseCallback {
    public final SessionManager session;
    public final SessionManager.AccountInfo.DonateEntry entry;
    public final LinkedList queue;
    public final QueueDoneCallback callback;

    CharacterHelpClick(SessionManager session, SessionManager.AccountInfo.DonateEntry entry, LinkedList queue, QueueDoneCallback callback) {
        this.session = session;
        this.entry = entry;
        this.queue = queue;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The response is not inspected; the same queue object and callback go back to the
        // session, which decides what comes next.
        session.processDonateQueue(queue, callback);
    }
}
