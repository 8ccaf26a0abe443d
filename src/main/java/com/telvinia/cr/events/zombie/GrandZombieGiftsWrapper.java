package com.telvinia.cr.events.zombie;

import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.launcher.R;

import jv.d_2;
import jv.f_2;
import jv.g_2;

import ro.e_2;

import zi.a_2;

/**
 * Registers under the "zombieGifts" namespace when constructed.
 */
@g_2(namespace = "zombieGifts")
public class GrandZombieGiftsWrapper {
    public GrandZombieGiftsWrapper() {
        d_2.c().a(this);
    }

    @f_2()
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
