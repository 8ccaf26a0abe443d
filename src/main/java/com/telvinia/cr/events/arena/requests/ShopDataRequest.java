package com.telvinia.cr.events.arena.requests;

import java.lang.reflect.Type;

import com.telvinia.cr.events.arena.data.ShopRequestData;

import api.ApiRequest;

/** The arena shop: the player's arena coins and the items on sale. */
public final class ShopDataRequest extends ApiRequest<ShopRequestData> {
    @Override
    protected String getEndpoint() {
        return "arena/shop";
    }

    @Override
    protected Type getResultType() {
        return ShopRequestData.class;
    }
}
