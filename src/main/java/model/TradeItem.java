package model;

/** A property in an estate trade: the engine's id, the slot it sits in, its kind and its picture. */
public class TradeItem {
    private final int id;
    private final int slotId;
    private final ItemType type;
    private final String iconPath;

    public TradeItem(int id, int slotId, ItemType type, String iconPath) {
        this.id = id;
        this.slotId = slotId;
        this.type = type;
        this.iconPath = iconPath;
    }

    public int getId() {
        return id;
    }

    public int getSlotId() {
        return slotId;
    }

    public ItemType getType() {
        return type;
    }

    public String getIconPath() {
        return iconPath;
    }
}
