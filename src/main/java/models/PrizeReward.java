package models;

/** A prize of an expedition rating's prize list: the places it goes to, its picture, name and rarity. */
public class PrizeReward {
    public String places;
    public String textureName;
    public String prizeName;
    public int rarity;

    public PrizeReward(String places, String textureName, String prizeName, int rarity) {
        this.places = places;
        this.textureName = textureName;
        this.prizeName = prizeName;
        this.rarity = rarity;
    }
}
