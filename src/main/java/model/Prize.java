package model;

/**
 * A prize as its list shows it: a prize league of the Yandex mini game's rating (the places it
 * covers, its prize: name, texture, rarity; a row [places, name, texture, rarity]), or a gift of the
 * New Year tree's prize list (its picture and name).
 */
public class Prize {
    public String places;
    public String prizeName;
    public String prizeTexture;
    public int prizeRarity;
    public String textureName;
    public String name;

    public Prize() {
    }

    public Prize(String places, String prizeName, String prizeTexture, int prizeRarity) {
        this.places = places;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
    }

    public Prize(String textureName, String name) {
        this.textureName = textureName;
        this.name = name;
    }
}
