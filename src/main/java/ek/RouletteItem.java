package ek;

import models.RewardItem;

/**
 * A prize of the anniversary roulette: name, texture name and rarity (an index into
 * GrandInventory.rarityColors). It is the reward the roulette's result screen shows. The engine
 * sends it as a row [name, texture, rarity].
 */
public class RouletteItem extends RewardItem {
    public RouletteItem() {
    }

    public RouletteItem(String name, String textureName, int rarity) {
        this.name = name;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
