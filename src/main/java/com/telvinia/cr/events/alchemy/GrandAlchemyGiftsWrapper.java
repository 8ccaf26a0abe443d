package com.telvinia.cr.events.alchemy;

import com.telvinia.cr.events.alchemy.views.GrandAlchemyChanOpenGift;

import jv.d_2;
import jv.f_2;
import jv.g_2;

@g_2(namespace = "alchemyGifts")
public class GrandAlchemyGiftsWrapper {

    public GrandAlchemyGiftsWrapper() {
        d_2.c().a(this);
    }

    /**
     * The view constructor takes the title first, the reverse of this method's parameter order.
     */
    @f_2
    private void showGift(String gift, String title) {
        new GrandAlchemyChanOpenGift(title, gift);
    }
}
