/*
 * Renews the session token on the API server and parses the reply into TokenResponse. The guest,
 * VK and Twitter sign-ins parse into the same type, but nothing here stores the token.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;
import org.json.JSONObject;

/** Renews the session token (POST launcher/token/refresh, parameter device); answers a TokenResponse. */
public final class TokenRefreshRequest extends BaseRequest {
    /** The renewed token. */
    public static class TokenResponse {
        public String token;
    }

    public TokenRefreshRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "token_refresh";
    }

    @Override
    public String getEndpoint() {
        return "launcher/token/refresh";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        // The params map, for example one holding device, becomes a JSONObject for sendWithParams.
        // The null hook leaves saving the returned token to the caller.
        requester.sendWithParams(new ApiRequester.ParsedCallback(context, TokenResponse.class, null), new JSONObject(params));
    }
}
