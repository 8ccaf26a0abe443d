package com.telvinia.launcher.network.grand.requests.api;

import ju.RequestContext;
import lu.ApiRequester;

/** Reads the answer of GrandAdjustTokensRequest: the list of Adjust tokens with their hashes. */
final class TokenCallback extends ApiRequester.ParsedCallback {
    TokenCallback(GrandAdjustTokensRequest request, RequestContext context) {
        super(context, new GrandAdjustTokensRequest$1$1().getType(), null);
    }
}
