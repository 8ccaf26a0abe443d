package jm;

/** A prize of the Halloween energy rating for a range of places. */
public class RatingPlace {
    private int placeFrom;
    private int placeTo;
    private String prizeName;
    private String textureName;
    private int rarity;

    public RatingPlace() {
    }

    public RatingPlace(int placeFrom, int placeTo, String prizeName, String textureName, int rarity) {
        this.placeFrom = placeFrom;
        this.placeTo = placeTo;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }

    public int getPlaceFrom() {
        return placeFrom;
    }

    public int getPlaceTo() {
        return placeTo;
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
