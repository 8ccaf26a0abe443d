package com.telvinia.launcher.network.grand.requests.api;

import java.lang.reflect.Type;

import requests.RequestBuilder;

/**
 * Creates a character on a game server (POST launcher/characters/create: server, first, last,
 * gender); answers the account's characters as they are now.
 */
public final class CharacterCreateRequest extends RequestBuilder {
    @Override
    public String getApiName() {
        return "character_create";
    }

    @Override
    public String getEndpoint() {
        return "launcher/characters/create";
    }

    @Override
    public Type getResponseType() {
        return new GrandCharactersRequest$1$1().getType();
    }
}
