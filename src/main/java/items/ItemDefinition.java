package items;

/**
 * A prize a roulette can give, as the engine sends it (addCaseItem): its id (-1 when the engine
 * gives none), name, texture and rarity (the colour of its rarity).
 */
public class ItemDefinition {
    public final int itemId;
    public final String title;
    public final String texture;
    public final int rarity;

    public ItemDefinition(int itemId, String title, String texture, int rarity) {
        this.itemId = itemId;
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
    }
}
