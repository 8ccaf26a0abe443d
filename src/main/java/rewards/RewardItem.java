package rewards;

/**
 * A reward: its picture, name and rarity (0..4), as a pirates prize list shows it; a battle pass
 * level's reward also carries its item id, how many, its price (to buy it before the level),
 * whether it is the premium line's and whether it is taken, as the engine sends it.
 */
public class RewardItem {
    public String textureName;
    public String name;
    public int rarity;
    private int itemId;
    private int count = 1;
    private int price;
    private boolean premium;
    private boolean taken;

    public RewardItem(String textureName, String name, int rarity) {
        this.textureName = textureName;
        this.name = name;
        this.rarity = rarity;
    }

    public RewardItem(int itemId, String name, String textureName, int rarity, int count, int price, boolean premium, boolean taken) {
        this(textureName, name, rarity);
        this.itemId = itemId;
        this.count = count;
        this.price = price;
        this.premium = premium;
        this.taken = taken;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return textureName;
    }

    public int getRarity() {
        return rarity;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isTaken() {
        return taken;
    }
}
