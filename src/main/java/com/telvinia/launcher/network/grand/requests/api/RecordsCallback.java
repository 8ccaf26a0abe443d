package com.telvinia.launcher.network.grand.requests.api;

import ju.RequestContext;
import lu.ApiRequester;

/** Reads the answer of GrandMiniGameGetRecordsRequest: the mini-game's records, login and score. */
final class RecordsCallback extends ApiRequester.ParsedCallback {
    RecordsCallback(GrandMiniGameGetRecordsRequest request, RequestContext context) {
        super(context, new GrandMiniGameGetRecordsRequest$1$1().getType(), null);
    }
}
