package prizes;

/**
 * A prize on show (all prizes, a won prize): its id, an amount (its price or count; -1 when it has
 * none), name, texture and rarity, the colour its rarity is drawn in (for the summer prizes: the
 * rarity's index, which their cards and list colour through the inventory's rarity colours). A prize
 * for sale (the prize time shop) is what the buy confirmation shows too (an items.PrizeItem: its id,
 * price as the amount).
 */
public class PrizeItem extends items.PrizeItem implements wp.PrizeEntry {
    private final int itemId;
    private final int amount;
    private final String title;
    private final String textureName;
    private final int rarity;

    public PrizeItem(int itemId, int amount, String title, String textureName, int rarity) {
        super(itemId, amount, title, textureName, rarity);
        this.itemId = itemId;
        this.amount = amount;
        this.title = title;
        this.textureName = textureName;
        this.rarity = rarity;
    }

    public int getItemId() {
        return itemId;
    }

    public int getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getTextureName() {
        return textureName;
    }

    @Override
    public int getRarity() {
        return rarity;
    }

    @Override
    public String getPrizeName() { return title; }

    @Override
    public String getPrizeTexture() { return textureName; }

    @Override
    public int getPrizeRarity() { return rarity; }
}
