package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Sign-in (type auth) or linking (type update) with the Twitter credential Firebase gave (POST launcher/auth/twitter: type, tokenAuth, device); answers the session token. */
public final class TwitterAuthRequest extends RequestBuilder {

    @Override
    public String getApiName() {
        return "auth_twitter";
    }

    @Override
    public String getEndpoint() {
        return "launcher/auth/twitter";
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
