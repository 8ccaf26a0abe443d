package ratings;

/** A row of a pirates rating: place, player, score, and the prize that place gets. */
public class Rating {
    public int top;
    public String name;
    public int value;
    public String prizeName;
    public String textureName;
    public int rarity;

    public Rating(int top, String name, int value, String prizeName, String textureName, int rarity) {
        this.top = top;
        this.name = name;
        this.value = value;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
