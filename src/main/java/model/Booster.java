package model;

/** A booster of the bloggers' battle shop: id, title, texture, price in GC. */
public class Booster {
    public int itemId;
    public String itemTitle;
    public String itemTexture;
    public int itemPrice;

    public Booster() {
    }

    public Booster(int itemId, String itemTitle, String itemTexture, int itemPrice) {
        this.itemId = itemId;
        this.itemTitle = itemTitle;
        this.itemTexture = itemTexture;
        this.itemPrice = itemPrice;
    }
}
