package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/** The address of the Telegram bot that links Telegram to the signed-in account (GET launcher/auth/telegram). */
public final class TelegramAuthRequest extends RequestBuilder {
    /** Where the user confirms the link. */
    public static class LinkResponse {
        public String url;
    }

    @Override
    public String getApiName() {
        return "auth_telegram";
    }

    @Override
    public String getEndpoint() {
        return "launcher/auth/telegram";
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public Type getResponseType() {
        return LinkResponse.class;
    }
}
