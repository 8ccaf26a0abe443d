package com.telvinia.cr.events.rateus;

import rpc.RpcMethod;
import rpc.RpcNamespace;
import rpc.RpcRegistry;

/**
 * Methods here are reached over RPC under the rateUs namespace once the constructor has registered
 * this instance.
 */
@RpcNamespace(namespace = "rateUs")
public class GrandRateUsWrapper {
    public GrandRateUsWrapper() {
        RpcRegistry.getInstance().register(this);
    }

    @RpcMethod
    private void show() {
        // Each call builds and shows a new banner instance.
        new GrandRateUsBanner();
    }
}
