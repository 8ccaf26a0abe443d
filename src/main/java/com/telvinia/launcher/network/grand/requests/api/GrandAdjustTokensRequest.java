/*
 * Describes the unauthenticated "adjust_tokens" call to "launcher/adjust_tokens/google". execute
 * binds this request to its ApiRequester and posts it with a TokenCallback, which gets the request
 * and the caller's context.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public final class GrandAdjustTokensRequest extends BaseRequest {
    /**
     * The Keep annotations preserve this class and the token and hash field names through ProGuard
     * shrinking.
     */
    @Keep
    @KeepClassMembers
    public static class TokenInfo {
        public String token;
        public String hash;

        private TokenInfo() {}
    }

    public GrandAdjustTokensRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "adjust_tokens";
    }

    @Override
    public String getEndpoint() {
        return "launcher/adjust_tokens/google";
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap errorResponse) {
        ApiRequester requester = this.requester;
        requester.request = this;
        requester.post(new TokenCallback(this, context));
    }

}
