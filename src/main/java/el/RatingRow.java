package el;

/**
 * A row of an event rating: the place, the player's nickname and score, and the prize that place
 * gets (name, texture, rarity: an index into the inventory's rarity colours).
 */
public class RatingRow {
    public final int place;
    public final String nickname;
    public final int value;
    public final String prizeName;
    public final String textureName;
    public final int rarity;

    public RatingRow(int place, String nickname, int value, String prizeName, String textureName, int rarity) {
        this.place = place;
        this.nickname = nickname;
        this.value = value;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
