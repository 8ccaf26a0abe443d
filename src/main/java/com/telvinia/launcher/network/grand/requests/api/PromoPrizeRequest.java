package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Hands over the promo prize that is ready (POST launcher/promocodes/prize); answers the prizes as they are now. */
public final class PromoPrizeRequest extends RequestBuilder {
    @Override
    public String getApiName() {
        return "promocode_prize";
    }

    @Override
    public String getEndpoint() {
        return "launcher/promocodes/prize";
    }

    @Override
    public Type getResponseType() {
        return new GrandListPromoCodesRequest$1$1().getType();
    }
}
