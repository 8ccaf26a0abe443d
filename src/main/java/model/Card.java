package model;

/**
 * An upgrade card of the bloggers' battle shop: id, name, texture, how many are left, and its price
 * in GC (above 0) or else in tube coins.
 */
public class Card {
    public int cardId;
    public String cardName;
    public String cardTexture;
    public int cardValue;
    public int cardCostGC;
    public int cardCostTubeCoins;

    public Card() {
    }

    public Card(int cardId, String cardName, String cardTexture, int cardValue, int cardCostGC, int cardCostTubeCoins) {
        this.cardId = cardId;
        this.cardName = cardName;
        this.cardTexture = cardTexture;
        this.cardValue = cardValue;
        this.cardCostGC = cardCostGC;
        this.cardCostTubeCoins = cardCostTubeCoins;
    }
}
