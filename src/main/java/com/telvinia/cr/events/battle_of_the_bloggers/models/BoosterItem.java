package com.telvinia.cr.events.battle_of_the_bloggers.models;

import model.Booster;

/** A booster as the shop lists it (a row [id, title, texture, price]). */
public class BoosterItem extends Booster {
    public BoosterItem() {
    }

    public BoosterItem(int itemId, String itemTitle, String itemTexture, int itemPrice) {
        super(itemId, itemTitle, itemTexture, itemPrice);
    }
}
