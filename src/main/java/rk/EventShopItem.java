package rk;

/**
 * An item of an event shop (zombie, pirates): its id, how many it gives, its picture, name and
 * price in the event's coins. Shop items carry no rarity: they show in the common colour.
 */
public class EventShopItem {
    private static final int COMMON_COLOR = 0xFF9E9E9E;

    private final int id;
    private final int amount;
    private final String textureName;
    private final String title;
    private final int price;

    public EventShopItem(int id, int amount, String textureName, String title, int price) {
        this.id = id;
        this.amount = amount;
        this.textureName = textureName;
        this.title = title;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public String getTextureName() {
        return textureName;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getRarity() {
        return COMMON_COLOR;
    }
}
