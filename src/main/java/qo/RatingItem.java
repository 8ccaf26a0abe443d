package qo;

/** A row of the expedition rating: place, player, score, and the prize that place gets. */
public class RatingItem extends models.RatingPlayer {
    public RatingItem(int top, String name, int value, String prizeName, String textureName, int rarity) {
        super(top, name, value, prizeName, textureName, rarity);
    }
}
