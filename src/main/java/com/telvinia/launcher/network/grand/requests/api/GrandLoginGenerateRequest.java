/*
 * Asks SERVER_API for proposed account names by posting the caller's params as JSON; the answer is
 * parsed through GrandLoginGenerateRequest$1$1 and goes only to the caller.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;
import org.json.JSONObject;

/** Free account names proposed by the server (POST launcher/login/generate, parameter count). */
public final class GrandLoginGenerateRequest extends BaseRequest {
    public GrandLoginGenerateRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "login_generate";
    }

    @Override
    public String getEndpoint() {
        return "launcher/login/generate";
    }

    /**
     * Returns false to mark the request as not needing a session, as the sign-in, news, online and
     * rules requests here also do.
     */
    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        requester.sendWithParams(new ApiRequester.ParsedCallback(context, new GrandLoginGenerateRequest$1$1().getType(), null), new JSONObject(params));
    }
}
