package cn;

/** A prize of the New Year rating (its name, picture and rarity). */
public class PrizeItem {
    public String prizeName;
    public String textureName;
    public int rarity;

    public PrizeItem(String prizeName, String textureName, int rarity) {
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }
}
