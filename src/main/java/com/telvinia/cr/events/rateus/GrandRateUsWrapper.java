/*
 * Creates a new GrandRateUsBanner each time the event bus delivers show within the rateUs
 * namespace.
 */
package com.telvinia.cr.events.rateus;

import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;

@RpcNamespace(namespace = "rateUs")
public class GrandRateUsWrapper {
    public GrandRateUsWrapper() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show() {
        new GrandRateUsBanner();
    }
}
