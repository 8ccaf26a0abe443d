package com.telvinia.cr.events.zombie;

import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.launcher.R;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import ro.e_2;

import zi.a_2;

/**
 * Registers under the "zombieGifts" namespace when constructed.
 */
@RpcNamespace(namespace = "zombieGifts")
public class GrandZombieGiftsWrapper {
    public GrandZombieGiftsWrapper() {
        EventBus.getInstance().register(this);
    }

    @Subscribe()
    private void showGift(String image, String country, int gift){
        e_2 card = new e_2(-1, -1, country, image, gift);
        // Both listener callbacks are empty, so nothing follows the result view's actions.
        new GrandZombieRouletteResult(card, new a_2() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }
        }, R.layout.grand_zombie_roulette_result_confirmation);
    }
}
