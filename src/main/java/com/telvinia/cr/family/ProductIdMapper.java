package com.telvinia.cr.family;

import com.telvinia.launcher.utils.SessionManager;

import java.util.function.Function;

/** The store product id of a thing sold; the int says of what (1: a donate pack, its code). */
public final class ProductIdMapper implements Function<Object, String> {
    public final int action;

    public ProductIdMapper(int action) {
        this.action = action;
    }

    @Override
    public String apply(Object item) {
        if (action == 1) {
            return ((SessionManager.DonateState.DonateStateItem) item).code;
        }
        return null;
    }
}
