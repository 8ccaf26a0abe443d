/*
 * Posts a donation confirmation to SERVER_API, sending the caller's params as a JSON body and
 * parsing the answer as a plain Map.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;
import java.util.Map;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;
import org.json.JSONObject;

/** Confirms that a new donation was shown to the player (POST launcher/donates/confirm, parameter id). */
public final class DonateEntryRequest extends BaseRequest {
    public DonateEntryRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "donate_confirm";
    }

    @Override
    public String getEndpoint() {
        return "launcher/donates/confirm";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        // The params become the JSON body's fields; the Map answer type leaves whatever the server
        // returns untyped, and no after-parse hook stores it.
        requester.sendWithParams(new ApiRequester.ParsedCallback(context, Map.class, null), new JSONObject(params));
    }
}
