package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Creates the account's promo code, which then awaits moderation (POST launcher/promocodes/create: promocode). */
public final class PromoCreateRequest extends RequestBuilder {
    @Override
    public String getApiName() {
        return "promocode_create";
    }

    @Override
    public String getEndpoint() {
        return "launcher/promocodes/create";
    }

    @Override
    public Type getResponseType() {
        return Object.class;
    }
}
