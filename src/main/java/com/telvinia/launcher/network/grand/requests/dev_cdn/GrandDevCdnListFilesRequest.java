/*
 * Does the same job as GrandCdnListFilesRequest against the developers' CDN server and the
 * dev/files/list endpoint, also without a session token. The parsed list goes back to the caller
 * and is not stored.
 */
package com.telvinia.launcher.network.grand.requests.dev_cdn;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The game files on the developers' CDN (GET dev/files/list). */
public final class GrandDevCdnListFilesRequest extends BaseRequest {
    public GrandDevCdnListFilesRequest() {
        super(SERVER_DEV_CDN);
    }

    @Override
    public String getApiName() {
        return "dev_cdn_list";
    }

    @Override
    public String getEndpoint() {
        return "dev/files/list";
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // The parse type comes from GrandDevCdnListFilesRequest$1$1. The null hook leaves what to
        // do with the list to the code that started the request.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandDevCdnListFilesRequest$1$1().getType(), null), params);
    }
}
