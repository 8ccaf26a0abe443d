package io;

/**
 * A prize the alchemy event shows (the rating's progress prizes, the roulette's prizes; constructor order):
 * its name, texture and rarity (an index into the inventory's rarity colours).
 */
public class f_2 {
    public final String name;
    public final String textureName;
    public final int rarity;

    public f_2(String name, String textureName, int rarity) {
        this.name = name;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
