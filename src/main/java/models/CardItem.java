package models;

import model.Card;

/** An upgrade card as the shop's card slots list it (a row [id, name, texture, left, GC price, tube coin price]). */
public class CardItem extends Card {
    public CardItem() {
    }

    public CardItem(int cardId, String cardName, String cardTexture, int cardValue, int cardCostGC, int cardCostTubeCoins) {
        super(cardId, cardName, cardTexture, cardValue, cardCostGC, cardCostTubeCoins);
    }
}
