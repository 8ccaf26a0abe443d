package models;

/** An item an ultimate case can give (a row of ultimateCases_setCaseData): id, name, texture, rarity. */
public class CaseItem {
    public final int id;
    public final String name;
    public final String texture;
    public final int rarity;

    public CaseItem(int id, String name, String texture, int rarity) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
    }
}
