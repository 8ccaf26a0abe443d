package com.applovin.impl;

import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import ts.BackCallback;

/** Callback of the project (not AppLovin's): the put-on-vehicle confirmation's back shows the police screen again. */
public final class xu_2 implements BackCallback {
    private final GrandPolice police;

    public xu_2(GrandPolice police) {
        this.police = police;
    }

    @Override
    public void call() {
        GrandPoliceMyNumbers.restoreViewFromSetOnVehicle(police);
    }
}
