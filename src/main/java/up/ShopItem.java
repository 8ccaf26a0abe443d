package up;

/**
 * An item sold for money in the craft shops: texture, name, rarity (an index into
 * GrandInventory.rarityColors), price and how many days it lasts (0: for good).
 */
public class ShopItem {
    public int id;
    public String name;
    public String texture;
    public int rarity;
    public int price;
    public int days;

    public ShopItem() {
    }

    public ShopItem(int id, String name, String texture, int rarity, int price, int days) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
        this.price = price;
        this.days = days;
    }

    public int getId() {
        return id;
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

    public int getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }
}
