package models;

/** A place (or places) of the energy rating and its prize, as the engine sends them. */
public class RatingPlace {
    public String places;
    public String prizeName;
    public String textureName;
    public int rarity;

    public RatingPlace(String places, String prizeName, String textureName, int rarity) {
        this.places = places;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
