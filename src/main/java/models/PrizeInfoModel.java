package models;

/** A prize of the bingo field's rows and columns, as the engine sends it: its name, picture and rarity. */
public class PrizeInfoModel {
    public final String title;
    public final String texture;
    public final int rarity;

    public PrizeInfoModel(String title, String texture, int rarity) {
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
    }
}
