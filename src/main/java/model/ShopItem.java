package model;

/** A prize in a New Year shop slot: id, name, picture, price in candies, rarity. */
public class ShopItem {
    public int itemId;
    public String itemName;
    public String itemTexture;
    public int itemCost;
    public int itemRarity;

    public ShopItem(int itemId, String itemName, String itemTexture, int itemCost, int itemRarity) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemTexture = itemTexture;
        this.itemCost = itemCost;
        this.itemRarity = itemRarity;
    }
}
