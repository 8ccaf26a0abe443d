package items;

/** A prize of the pirates event shop, priced in piastres. */
public class ShopItem {
    public int itemId;
    public String texture;
    public String title;
    public int rarity;
    public int piastresPrice;

    public ShopItem(int itemId, String texture, String title, int rarity, int piastresPrice) {
        this.itemId = itemId;
        this.texture = texture;
        this.title = title;
        this.rarity = rarity;
        this.piastresPrice = piastresPrice;
    }
}
