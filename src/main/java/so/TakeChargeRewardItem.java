package so;

/** The reward row of the Take the Charge page: the prize the player gets. */
public class TakeChargeRewardItem {
    private String name;
    private String texture;
    private int rarity;

    public TakeChargeRewardItem() {
    }

    public TakeChargeRewardItem(String name, String texture, int rarity) {
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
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
}
