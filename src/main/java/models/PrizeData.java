package models;

/**
 * A prize of the anniversary gifts' list of all prizes: texture name and name. The engine sends it
 * as a row [texture, name].
 */
public class PrizeData {
    public String textureName;
    public String name;

    public PrizeData() {
    }

    public PrizeData(String textureName, String name) {
        this.textureName = textureName;
        this.name = name;
    }
}
