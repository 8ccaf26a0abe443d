package ti;

/**
 * An item a confirmation screen shows: its name, picture (texture name), rarity (an index into
 * GrandInventory.rarityColors) and whether it may also be taken by watching an ad.
 */
public interface ItemData {
    String getName();

    String getTexture();

    int getRarity();

    boolean isAdAvailable();
}
