package com.telvinia.cr.events.battle_of_the_bloggers.models;

/**
 * A prize of the bloggers' battle channel task (at 30, 70 and 100 %): name, texture, rarity (an
 * index into the rarity colours, or a colour itself). A row [name, texture, rarity].
 */
public class Prize {
    public String prizeName;
    public String prizeTexture;
    public int prizeRarity;

    public Prize() {
    }

    public Prize(String prizeName, String prizeTexture, int prizeRarity) {
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
    }
}
