package inventory;

/**
 * One cell of the family storage or of the player's side of it: how many of the item there are and
 * how many the cell holds, its picture and id (empty: a free cell), and whether it is locked.
 */
public class SlotItem {
    public int count;
    public final int maxCount;
    public final String icon;
    public final String itemId;
    public final boolean locked;

    public SlotItem(int count, int maxCount, String icon, String itemId, boolean locked) {
        this.count = count;
        this.maxCount = maxCount;
        this.icon = icon;
        this.itemId = itemId;
        this.locked = locked;
    }
}
