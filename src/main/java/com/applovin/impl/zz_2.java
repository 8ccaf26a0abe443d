package com.applovin.impl;

import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import plates.PoliceNumber;
import plates.PoliceVehicle;
import ts.BackCallback;

/**
 * Callback of the project (not AppLovin's); the int picks the body. 2: the put-on-vehicle
 * confirmation's confirm puts the number on the vehicle.
 */
public final class zz_2 implements BackCallback {
    private final PoliceNumber number;
    private final PoliceVehicle vehicle;
    private final GrandPolice police;
    private final int id;

    public zz_2(PoliceNumber number, PoliceVehicle vehicle, GrandPolice police, int id) {
        this.number = number;
        this.vehicle = vehicle;
        this.police = police;
        this.id = id;
    }

    @Override
    public void call() {
        switch (id) {
            case 2:
                GrandPoliceMyNumbers.sendSetOnVehicleRpc(number, vehicle, police);
                break;
        }
    }
}
