/*
 * Loads the account's promo-code prizes with a GET on SERVER_API, parses them through the type
 * that GrandListPromoCodesRequest$1$1 captures, and keeps them in the SessionManager singleton.
 */
package com.telvinia.launcher.network.grand.requests.api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The account's promo-code prizes (GET launcher/promocodes), kept in the session. */
public final class GrandListPromoCodesRequest extends BaseRequest {
    public GrandListPromoCodesRequest() {
        super(SERVER_API);
    }

    @Override
    public String getApiName() {
        return "promocodes";
    }

    @Override
    public String getEndpoint() {
        return "launcher/promocodes";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // The hook overwrites promoPrizes on every answer; SignInDone runs this request after the
        // characters load, and only then picks the next screen.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandListPromoCodesRequest$1$1().getType(),
                result -> SessionManager.getInstance().promoPrizes = (List<SessionManager.PromoPrizeInfo>) result), params);
    }
}
