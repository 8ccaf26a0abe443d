/*
 * Fetches the account's community subscriptions from the API server and, once the answer is
 * parsed, writes them into the SessionManager singleton. Callers then read them from the session,
 * not from this request.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The account's subscriptions to the game's communities (GET launcher/subscriptions), kept in the session. */
public final class SubscriptionsRequest extends BaseRequest {
    public SubscriptionsRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "subscriptions";
    }

    @Override
    public String getEndpoint() {
        return "launcher/subscriptions";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        // The third ParsedCallback argument runs on the parsed answer. Here it replaces
        // socialSubscriptions outright, so the session holds whichever answer arrived last.
        requester.get(new ApiRequester.ParsedCallback(context, SessionManager.SocialNetworkSubscriptions.class,
                result -> SessionManager.getInstance().socialSubscriptions = (SessionManager.SocialNetworkSubscriptions) result), params);
    }
}
