package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Sign-in (type auth) or linking (type update) with a VK ID access token (POST launcher/auth/vk: type, tokenAuth, device); answers the session token. */
public final class VkAuthRequest extends RequestBuilder {

    @Override
    public String getApiName() {
        return "auth_vk";
    }

    @Override
    public String getEndpoint() {
        return "launcher/auth/vk";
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
