package models;

/** A prize of the national lottery rating for a range of places (e.g. "1-5"); highlighted marks the top ones. */
public class NationalLotteryPrizePlace {
    private String places;
    private boolean highlighted;
    private String prizeName;
    private String textureName;
    private int rarity;

    public NationalLotteryPrizePlace() {
    }

    public NationalLotteryPrizePlace(String places, boolean highlighted, String prizeName, String textureName, int rarity) {
        this.places = places;
        this.highlighted = highlighted;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }

    public String getPlaces() {
        return places;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getTextureName() {
        return textureName;
    }

    public int getRarity() {
        return rarity;
    }
}
