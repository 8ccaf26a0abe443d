package kq;

/** A prize of the alchemy event's roulette (a row of alchemyRoulette_setData): id, name, texture, rarity colour. */
public class c_2 extends items.ItemDefinition {
    public c_2(int itemId, String title, String texture, int rarity) {
        super(itemId, title, texture, rarity);
    }
}
