package com.applovin.impl;

import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import ts.BackCallback;

/**
 * A callback the decompiled sources name like a library class, given its screen: the confirmation
 * to put a stored number on a vehicle is left, the police screen shows again.
 */
public final class xu_2 implements BackCallback {
    private final Object owner;

    public xu_2(Object owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        GrandPoliceMyNumbers.restoreViewFromSetOnVehicle((GrandPolice) owner);
    }
}
