package yk;

/**
 * An item of the alchemy event's shop (a row of alchemyShop_setData, constructor order): its id (-1 the potion
 * locator), texture, name, rarity (index into GrandInventory.rarityColors), status (1 locked) and its prices in
 * GC and in potions.
 */
public class AlchemyShopItem {
    public final int itemId;
    public final String texture;
    public final String title;
    public final int rarity;
    public final int status;
    public final int gcPrice;
    public final int potionsPrice;

    public AlchemyShopItem(int itemId, String texture, String title, int rarity, int status, int gcPrice, int potionsPrice) {
        this.itemId = itemId;
        this.texture = texture;
        this.title = title;
        this.rarity = rarity;
        this.status = status;
        this.gcPrice = gcPrice;
        this.potionsPrice = potionsPrice;
    }
}
