/*
 * Loads the server rules by category with a GET on SERVER_API that needs no session, parses them
 * through the type that GrandRulesRequest$1$1 captures, and keeps them in the SessionManager
 * singleton.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The server rules by category (GET launcher/rules), kept in the session. */
public final class GrandRulesRequest extends BaseRequest {
    public GrandRulesRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "rules";
    }

    @Override
    public String getEndpoint() {
        return "launcher/rules";
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // The after-parse hook replaces SessionManager's rules on every answer, so callers read
        // the rules from the session rather than from this request.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandRulesRequest$1$1().getType(),
                result -> SessionManager.getInstance().rules = (List<SessionManager.RulesInfo>) result), params);
    }
}
