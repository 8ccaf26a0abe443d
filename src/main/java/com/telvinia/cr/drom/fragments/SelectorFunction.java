package com.telvinia.cr.drom.fragments;

import com.telvinia.launcher.R;

import java.util.function.Function;

import strings.StringResources;

/** Values picked from items; the int says which (1: a donate pack's price until the store gives it: "loading"). */
public final class SelectorFunction implements Function<Object, String> {
    public final int action;

    public SelectorFunction(int action) {
        this.action = action;
    }

    @Override
    public String apply(Object item) {
        if (action == 1) {
            return StringResources.getString(R.string.loading);
        }
        return null;
    }
}
