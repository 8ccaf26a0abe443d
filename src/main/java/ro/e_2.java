package ro;

/** The prize the alchemy event's roulette gave, as its result window shows it. */
public class e_2 extends prizes.PrizeItem {
    public e_2(int itemId, int amount, String title, String textureName, int rarity) {
        super(itemId, amount, title, textureName, rarity);
    }
}
