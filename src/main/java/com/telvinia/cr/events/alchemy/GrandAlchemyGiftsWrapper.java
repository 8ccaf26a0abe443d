/*
 * Registers on the event bus when built. Each `showGift(gift, title)` call creates a new
 * `GrandAlchemyChanOpenGift`, passing title first and then gift.
 */
package com.telvinia.cr.events.alchemy;

import com.telvinia.cr.events.alchemy.views.GrandAlchemyChanOpenGift;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "alchemyGifts")
public class GrandAlchemyGiftsWrapper {

    public GrandAlchemyGiftsWrapper() {
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void showGift(String gift, String title) {
        new GrandAlchemyChanOpenGift(title, gift);
    }
}
