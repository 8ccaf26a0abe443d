package yl;

/**
 * An item of the zombie shop, as the engine sends it: its id, name, picture, rarity (an index into
 * the inventory's rarity colours) and its price in antidotes (potions; 0: not sold for them).
 */
public class ShopItem {
    public final int itemId;
    public final String title;
    public final String texture;
    public final int rarity;
    public final int potionsPrice;

    public ShopItem(int itemId, String title, String texture, int rarity, int potionsPrice) {
        this.itemId = itemId;
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
        this.potionsPrice = potionsPrice;
    }
}
