package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Sign-in as a guest by the device (POST launcher/auth/guest: device); answers the session token. */
public final class GuestAuthRequest extends RequestBuilder {

    @Override
    public String getApiName() {
        return "auth_guest";
    }

    @Override
    public String getEndpoint() {
        return "launcher/auth/guest";
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public Type getResponseType() {
        return TokenRefreshRequest.TokenResponse.class;
    }
}
