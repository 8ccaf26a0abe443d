package models;

/** A shop row as the pirates shop's own test data writes it: id, picture, name, rarity, price. */
public class ShopItemData {
    public int itemId;
    public String texture;
    public String title;
    public int rarity;
    public int piastresPrice;

    public ShopItemData(int itemId, String texture, String title, int rarity, int piastresPrice) {
        this.itemId = itemId;
        this.texture = texture;
        this.title = title;
        this.rarity = rarity;
        this.piastresPrice = piastresPrice;
    }
}
