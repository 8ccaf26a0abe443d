package model;

/**
 * A place of the Yandex mini game's leaderboard: place, player, score and the place's prize (name,
 * texture, rarity). A row [place, name, score, prize name, prize texture, rarity].
 */
public class LeaderboardEntry {
    public int place;
    public String name;
    public int value;
    public String prizeName;
    public String textureName;
    public int rarity;

    public LeaderboardEntry() {
    }

    public LeaderboardEntry(int place, String name, int value, String prizeName, String textureName, int rarity) {
        this.place = place;
        this.name = name;
        this.value = value;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
