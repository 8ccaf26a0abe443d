package models;

/** A prize a Summer Rush store case may give: name, picture, rarity. */
public class CasePrize {
    public final String name;
    public final String texture;
    public final int rarity;

    public CasePrize(String name, String texture, int rarity) {
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
    }
}
