package models;

/** A prize of the expedition shop: id, name, picture, rarity, price in gold coins. */
public class ShopItem {
    public int itemId;
    public String title;
    public String texture;
    public int rarity;
    public int goldCoinsPrice;

    public ShopItem(int itemId, String title, String texture, int rarity, int goldCoinsPrice) {
        this.itemId = itemId;
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
        this.goldCoinsPrice = goldCoinsPrice;
    }
}
