package kq;

/** A prize of the alchemy event's roulette (a row of alchemyRoulette_setData): id, name, texture, rarity colour. */
public class AlchemyRoulettePrize extends items.ItemDefinition {
    public AlchemyRoulettePrize(int itemId, String title, String texture, int rarity) {
        super(itemId, title, texture, rarity);
    }
}
