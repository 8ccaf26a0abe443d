package bq;

/**
 * A Summer Rush prize: its id, kind (0 transport, 1 look, 2 case: the main page's three lists),
 * name, picture and rarity.
 */
public class PrizeItem {
    public final int prizeId;
    public final int prizeType;
    public final String name;
    public final String texture;
    public final int rarity;

    public PrizeItem(int prizeId, int prizeType, String name, String texture, int rarity) {
        this.prizeId = prizeId;
        this.prizeType = prizeType;
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
    }
}
