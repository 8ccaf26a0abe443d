package com.telvinia.cr.events.arena.views.mini_games.duels;

import com.telvinia.cr.police.GrandPoliceGenerateNumber;

import ts.BackCallback;

/** The buy confirmation's buy on the number generator: the number is bought (grandSelectSign_buy). */
public final class BuyNumberCallback implements BackCallback {
    private final GrandPoliceGenerateNumber generator;

    public BuyNumberCallback(GrandPoliceGenerateNumber generator) {
        this.generator = generator;
    }

    @Override
    public void call() {
        GrandPoliceGenerateNumber.sendBuyNumberRpc(generator);
    }
}
