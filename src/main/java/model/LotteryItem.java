package model;

/** A prize of the battle pass lottery or lucky wheel, as the engine sends it: name, picture, rarity, sell price (0: not sold). */
public class LotteryItem {
    private final String name;
    private final String texture;
    private final int rarity;
    private final int sellPrice;

    public LotteryItem(String name, String texture, int rarity, int sellPrice) {
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
        this.sellPrice = sellPrice;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public int getRarity() {
        return rarity;
    }

    public int getSellPrice() {
        return sellPrice;
    }
}
