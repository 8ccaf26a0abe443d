package items;

import com.telvinia.cr.hud.inventory.GrandInventory;

/** A prize the player is about to buy: its id, price, name, picture and rarity (0..4). */
public class PrizeItem {
    private final int id;
    private final int price;
    private final String title;
    private final String textureName;
    private final int rarity;

    public PrizeItem(int id, int price, String title, String textureName, int rarity) {
        this.id = id;
        this.price = price;
        this.title = title;
        this.textureName = textureName;
        this.rarity = rarity;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTextureName() {
        return textureName;
    }

    /** The rarity's colour (the inventory's colours). */
    public int getRarity() {
        return GrandInventory.rarityColors[rarity];
    }
}
