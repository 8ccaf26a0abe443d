package com.telvinia.launcher.utils;

import com.telvinia.cr.police.GrandPolice;
import com.telvinia.cr.police.GrandPoliceMyNumbers;

import plates.PoliceNumber;
import ts.BackCallback;

/** The storage extension of a stored number, confirmed: the extension is paid for. */
public final class PurchaseResultCallback implements BackCallback {
    private final PoliceNumber number;
    private final GrandPolice police;

    public PurchaseResultCallback(PoliceNumber number, GrandPolice police) {
        this.number = number;
        this.police = police;
    }

    @Override
    public void call() {
        GrandPoliceMyNumbers.sendExtendStorageRpc(number, police);
    }
}
