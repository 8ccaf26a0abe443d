package com.telvinia.cr.events.anniversary.models;

import models.RewardItem;

/**
 * A prize of the anniversary ratings (the progress bar's prizes, a place's prize): name, texture
 * name and rarity. The engine sends it as a row [name, texture, rarity].
 */
public class PrizeItem extends RewardItem {
    public PrizeItem() {
    }

    public PrizeItem(String name, String textureName, int rarity) {
        this.name = name;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
