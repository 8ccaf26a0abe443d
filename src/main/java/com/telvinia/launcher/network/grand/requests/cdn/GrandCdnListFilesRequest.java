/*
 * Lists the game files on the CDN server without a session token, because requiresAuth returns
 * false. The reply is parsed into the type that GrandCdnListFilesRequest$1$1 supplies and is
 * handed back unstored.
 */
package com.telvinia.launcher.network.grand.requests.cdn;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The game files on the CDN with their sizes and hashes (GET files/list). */
public final class GrandCdnListFilesRequest extends BaseRequest {
    public GrandCdnListFilesRequest() {
        super(SERVER_CDN);
    }

    @Override
    public String getApiName() {
        return "cdn_list";
    }

    @Override
    public String getEndpoint() {
        return "files/list";
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // The type from GrandCdnListFilesRequest$1$1 tells the callback what to parse into. The
        // null hook means no session field changes.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandCdnListFilesRequest$1$1().getType(), null), params);
    }
}
