package model;

/**
 * A place of a bloggers' battle rating: place, player, team (picture, name), server, score and the
 * place's prize. A row [place, name, team texture, team name, server, score, prize name, prize
 * texture, prize rarity].
 */
public class RatingEntry {
    public int place;
    public String name;
    public String commandImage;
    public String commandName;
    public String serverName;
    public int score;
    public String prizeName;
    public String prizeTexture;
    public int prizeRarity;

    public RatingEntry() {
    }

    public RatingEntry(int place, String name, String commandImage, String commandName, String serverName, int score,
                       String prizeName, String prizeTexture, int prizeRarity) {
        this.place = place;
        this.name = name;
        this.commandImage = commandImage;
        this.commandName = commandName;
        this.serverName = serverName;
        this.score = score;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
    }
}
