/*
 * Confirmation callback: for kind 2, call sends the set-on-vehicle request for the captured
 * number, vehicle and police screen; other kinds do nothing.
 */
package com.applovin.impl;

import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import plates.PoliceNumber;
import plates.PoliceVehicle;
import ts.BackCallback;

/**
 * A callback; the int says which. 2: a stored
 * number goes on the vehicle chosen (confirmed).
 */
public final class PlateOnVehicleCallback implements BackCallback {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public PlateOnVehicleCallback(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void call() {
        switch (kind) {
            case 2:
                // The Object fields are cast in constructor order: first a PoliceNumber, second a
                // PoliceVehicle, third the GrandPolice screen; any other order throws
                // ClassCastException.
                GrandPoliceMyNumbers.sendSetOnVehicleRpc((PoliceNumber) first, (PoliceVehicle) second, (GrandPolice) third);
                break;
            default:
                break;
        }
    }
}
