package com.telvinia.cr.events.arena.views.mini_games.duels;

import com.telvinia.cr.police.GrandPoliceGenerateNumber;

import ts.BackCallback;

/** The plate generator's buy confirmation, confirmed: the number is bought. */
public final class BuyNumberCallback implements BackCallback {
    private final GrandPoliceGenerateNumber screen;

    public BuyNumberCallback(GrandPoliceGenerateNumber screen) {
        this.screen = screen;
    }

    @Override
    public void call() {
        GrandPoliceGenerateNumber.sendBuyNumberRpc(screen);
    }
}
