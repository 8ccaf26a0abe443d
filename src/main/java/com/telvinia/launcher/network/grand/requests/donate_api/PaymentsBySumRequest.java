/*
 * Calls the same donate/payments endpoint as GrandPaymentsListRequest, passing a sum in params.
 * The parsed list goes back to the caller without touching the session's payments.
 */
package com.telvinia.launcher.network.grand.requests.donate_api;

import java.util.HashMap;

import ju.RequestContext;
import lu.ApiRequester;
import nu.BaseRequest;

/** The payment methods available for a sum (GET donate/payments, parameter sum). */
public final class PaymentsBySumRequest extends BaseRequest {
    public PaymentsBySumRequest() {
        super(SERVER_DONATE_API);
    }

    @Override
    public String getApiName() {
        return "payments_by_sum";
    }

    @Override
    public String getEndpoint() {
        return "donate/payments";
    }

    @Override
    public void execute(final RequestContext context, final HashMap params) {
        requester.request = this;
        // The null hook keeps this sum-specific list out of the session.
        requester.get(new ApiRequester.ParsedCallback(context, new GrandPaymentsListRequest$2$1().getType(), null), params);
    }
}
