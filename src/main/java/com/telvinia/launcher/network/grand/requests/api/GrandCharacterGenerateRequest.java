/*
 * Posts the caller's params as a JSON body to SERVER_API and parses the proposed names into the
 * type that GrandCharacterGenerateRequest$1$1 captures.
 */
package com.telvinia.launcher.network.grand.requests.api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;
import org.json.JSONObject;

/** Character names proposed by the server (POST launcher/characters/generate: server, gender, type, first, last). */
public final class GrandCharacterGenerateRequest extends BaseRequest {
    public GrandCharacterGenerateRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "character_generate";
    }

    @Override
    public String getEndpoint() {
        return "launcher/characters/generate";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        // Binds the requester to this request before sending; the null hook means the names go
        // only to the caller's RequestContext and nothing is stored.
        requester.request = this;
        requester.sendWithParams(new ApiRequester.ParsedCallback(context, new GrandCharacterGenerateRequest$1$1().getType(), null), new JSONObject(params));
    }
}
