/*
 * Loads the launcher news with a GET on SERVER_API that needs no session, parses it through the
 * type that GrandNewsRequest$1$1 captures, and publishes it in the static NewsUtils.newsList.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.NewsUtils;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The launcher news, newest first (GET launcher/news), kept in NewsUtils.newsList. */
public final class GrandNewsRequest extends BaseRequest {
    public GrandNewsRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "news";
    }

    @Override
    public String getEndpoint() {
        return "launcher/news";
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // The hook assigns the static list on every answer and replaces the previous one; until
        // the first answer, the list holds whatever NewsUtils starts with.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandNewsRequest$1$1().getType(),
                result -> NewsUtils.newsList = (List<NewsUtils.NewsInfo>) result), params);
    }
}
