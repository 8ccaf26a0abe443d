package inventory;

/**
 * An item in the trade screen: an inventory stack (its slot, name, count, stack limit, picture, whether it
 * may be traded) or, for the partner's offer, the engine's id with a count and a picture.
 */
public class TradeItem {
    private final int slotIndex;
    private final String name;
    private int count;
    private final int maxCount;
    private final String imageName;
    private final boolean isProtected;

    public TradeItem(int slotIndex, String name, int count, int maxCount, String imageName, boolean isProtected) {
        this.slotIndex = slotIndex;
        this.name = name;
        this.count = count;
        this.maxCount = maxCount;
        this.imageName = imageName;
        this.isProtected = isProtected;
    }

    public TradeItem(int clientUniqueId, int count, int maxCount, String imageName) {
        this(clientUniqueId, "", count, maxCount, imageName, false);
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isProtected() {
        return isProtected;
    }
}
