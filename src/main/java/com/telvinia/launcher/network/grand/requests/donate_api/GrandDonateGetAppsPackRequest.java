/*
 * Loads the packs sold through the GetApps store from the donate server and saves the parsed list
 * to the session's getAppsDonatePacks. That field is separate from donatePacks, which
 * GrandDonatePackRequest fills.
 */
package com.telvinia.launcher.network.grand.requests.donate_api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The donate packs sold through the GetApps store (GET donate/packs/getapps), kept in the session. */
public final class GrandDonateGetAppsPackRequest extends BaseRequest {
    public GrandDonateGetAppsPackRequest() {
        super(SERVER_DONATE_API);
    }

    @Override
    public String getApiName() {
        return "donate_getapps_packs";
    }

    @Override
    public String getEndpoint() {
        return "donate/packs/getapps";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // Each successful answer replaces the whole stored list. The cast is unchecked, so the
        // parse type from GrandDonateGetAppsPackRequest$1$1 must keep DonatePackInfo as its
        // element type.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandDonateGetAppsPackRequest$1$1().getType(),
                result -> SessionManager.getInstance().getAppsDonatePacks = (List<SessionManager.DonatePackInfo>) result), params);
    }
}
