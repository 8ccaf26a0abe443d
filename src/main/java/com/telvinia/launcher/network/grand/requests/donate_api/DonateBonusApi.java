/*
 * Asks the donate server what bonus a donation sum earns and parses the reply into Bonus. The
 * answer is only handed back and is never kept in the session.
 */
package com.telvinia.launcher.network.grand.requests.donate_api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The bonus on a donation (GET donate/bonus, parameter donate: the sum): its percent of the sum. */
public final class DonateBonusApi extends BaseRequest {
    /** The answer. */
    public static final class Bonus {
        public int bonusPercent;
    }

    public DonateBonusApi() {
        super(SERVER_DONATE_API);
    }

    @Override
    public String getApiName() {
        return "donate_bonus";
    }

    @Override
    public String getEndpoint() {
        return "donate/bonus";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        // With no result hook, the caller reads bonusPercent from the Bonus passed to its
        // callback.
        requester.get(new ApiRequester.ParsedCallback(context, Bonus.class, null), params);
    }
    @SafeVarargs public final void requestBonus(ResponseCallback callback, android.util.Pair<String, ?>... params) { execute(callback, params); }
}
