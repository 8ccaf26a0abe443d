package com.applovin.impl;

/** Called once a queue of requests has been worked through. */
public interface av_2 {
    void g();
}
