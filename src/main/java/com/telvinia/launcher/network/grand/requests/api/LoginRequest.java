package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** Gives the signed-in account its login (POST launcher/login: login); an error answer says why the login cannot be had. */
public final class LoginRequest extends RequestBuilder {

    @Override
    public String getApiName() {
        return "login";
    }

    @Override
    public String getEndpoint() {
        return "launcher/login";
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public Type getResponseType() {
        return Object.class;
    }
}
