package ro;

/** The prize the alchemy event's roulette gave, as its result window shows it. */
public class EventPrizeItem extends prizes.PrizeItem {
    public EventPrizeItem(int itemId, int amount, String title, String textureName, int rarity) {
        super(itemId, amount, title, textureName, rarity);
    }
}
