/*
 * Loads every payment method from the donate server and keeps the parsed list in the session's
 * payments field, replacing the list that was there before.
 */
package com.telvinia.launcher.network.grand.requests.donate_api;

import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The payment methods (GET donate/payments), kept in the session. */
public final class GrandPaymentsListRequest extends BaseRequest {
    public GrandPaymentsListRequest() {
        super(SERVER_DONATE_API);
    }

    @Override
    public String getApiName() {
        return "payments_list";
    }

    @Override
    public String getEndpoint() {
        return "donate/payments";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        ApiRequester requester = this.requester;
        requester.request = this;
        // PaymentsBySumRequest reuses the parse type from GrandPaymentsListRequest$2$1, so both
        // answers are read as the same list shape. Changing that type changes how both requests
        // parse.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandPaymentsListRequest$2$1().getType(),
                result -> SessionManager.getInstance().payments = (List<SessionManager.PaymentInfo>) result), params);
    }
}
