package com.telvinia.launcher.network.grand.requests.donate_api;

import java.lang.reflect.Type;

import api.ApiRequest;

/**
 * Tells the donate API of a purchase the player is about to make on the web checkout (amount,
 * price), for its records; the answer carries nothing the caller reads.
 */
public final class DonateRequests extends ApiRequest<Void> {
    @Override
    protected String getEndpoint() {
        return "donate/purchase";
    }

    @Override
    protected Type getResultType() {
        return Object.class;
    }

    @Override
    protected Void toResult(Object answer) {
        return null;
    }
}
