package ln;

/**
 * An item of the Hot Stuff shop (hotStuffShop_setData): its id, title, texture, price in checks and
 * rarity (an index into the rarity colours, or a colour itself).
 */
public class HotStuffShopItem {
    public int itemId;
    public String title;
    public String texture;
    public int price;
    public int rarity;

    public HotStuffShopItem() {
    }

    public HotStuffShopItem(int itemId, String title, String texture, int price, int rarity) {
        this.itemId = itemId;
        this.title = title;
        this.texture = texture;
        this.price = price;
        this.rarity = rarity;
    }
}
