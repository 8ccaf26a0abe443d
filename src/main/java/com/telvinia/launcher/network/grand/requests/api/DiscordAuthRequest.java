package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Sign-in (type auth) or linking (type update) with the token Discord's sign-in page handed back (POST launcher/auth/discord: type, tokenAuth, device); answers the session token. */
public final class DiscordAuthRequest extends RequestBuilder {

    @Override
    public String getApiName() {
        return "auth_discord";
    }

    @Override
    public String getEndpoint() {
        return "launcher/auth/discord";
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
