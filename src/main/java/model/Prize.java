package model;

/**
 * A prize league of the Yandex mini game's rating: the places it covers, its prize (name, texture,
 * rarity). A row [places, name, texture, rarity].
 */
public class Prize {
    public String places;
    public String prizeName;
    public String prizeTexture;
    public int prizeRarity;

    public Prize() {
    }

    public Prize(String places, String prizeName, String prizeTexture, int prizeRarity) {
        this.places = places;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
    }
}
