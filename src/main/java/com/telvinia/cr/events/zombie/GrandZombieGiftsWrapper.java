/*
 * Turns an engine gift event into a roulette-result popup: showGift wraps the image, country and
 * gift value in a PrizeItem with -1 in its first two fields and opens the confirmation layout with
 * a listener that does nothing on either choice.
 */
package com.telvinia.cr.events.zombie;

import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.launcher.R;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import prizes.PrizeItem;

import dialogs.ConfirmationListener;

@RpcNamespace(namespace = "zombieGifts")
public class GrandZombieGiftsWrapper {
    public GrandZombieGiftsWrapper() {
        EventBus.getInstance().register(this);
    }

    @Subscribe()
    private void showGift(String image, String country, int gift){
        PrizeItem card = new PrizeItem(-1, -1, country, image, gift);
        new GrandZombieRouletteResult(card, new ConfirmationListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        }, R.layout.grand_zombie_roulette_result_confirmation);
    }
}
