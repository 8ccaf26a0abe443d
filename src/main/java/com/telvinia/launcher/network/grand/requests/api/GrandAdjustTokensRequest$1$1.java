/*
 * Subclasses TypeToken to keep the generic type List<GrandAdjustTokensRequest.TokenInfo> past
 * erasure.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.List;

import k9.TypeToken;

class GrandAdjustTokensRequest$1$1 extends TypeToken<List<GrandAdjustTokensRequest.TokenInfo>> {
    public GrandAdjustTokensRequest$1$1() {}
}
