package yk;

/** A prize the bingo gives (a row or column filled): its name, picture and rarity. */
public class PrizeModel {
    public final String title;
    public final String texture;
    public final int rarity;

    public PrizeModel(String title, String texture, int rarity) {
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
    }
}
