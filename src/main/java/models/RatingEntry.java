package models;

/**
 * A place of an anniversary rating (cakes or postcards): the place, the player's name and score,
 * and the prize of the place (name, texture name, rarity). The engine sends it as a row
 * [place, name, score, prize name, prize texture, rarity].
 */
public class RatingEntry {
    public int place;
    public String playerName;
    public int score;
    public String prizeName;
    public String textureName;
    public int rarity;

    public RatingEntry() {
    }

    public RatingEntry(int place, String playerName, int score, String prizeName, String textureName, int rarity) {
        this.place = place;
        this.playerName = playerName;
        this.score = score;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
