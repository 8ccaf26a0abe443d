package io;

/**
 * A prize the alchemy event shows (the rating's progress prizes, the roulette's prizes; constructor order):
 * its name, texture and rarity (an index into the inventory's rarity colours).
 */
public class AlchemyPrize {
    public final String name;
    public final String textureName;
    public final int rarity;

    public AlchemyPrize(String name, String textureName, int rarity) {
        this.name = name;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
