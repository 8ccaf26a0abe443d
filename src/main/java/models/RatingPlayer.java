package models;

/** A row of the energy rating: place, player, score, and the prize that place gets. */
public class RatingPlayer {
    public int top;
    public String name;
    public int value;
    public String prizeName;
    public String textureName;
    public int rarity;

    public RatingPlayer(int top, String name, int value, String prizeName, String textureName, int rarity) {
        this.top = top;
        this.name = name;
        this.value = value;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
