package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Sign-in (type auth) or linking (type update) with a Google id token (POST launcher/auth/google: type, tokenAuth, device); answers the session token. */
public final class GoogleAuthRequest extends RequestBuilder {

    @Override
    public String getApiName() {
        return "auth_google";
    }

    @Override
    public String getEndpoint() {
        return "launcher/auth/google";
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
