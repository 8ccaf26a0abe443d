package com.applovin.impl;

/** Called once a queue of requests has been worked through. */
public interface QueueDoneCallback {
    void onQueueDone();
}
