package cq;

/**
 * A tuning part fitted to a vehicle, as listed in its vehicle passport: the slot it sits in, its name,
 * description and texture ("" for none), and whether it is locked.
 */
public class ShopItem {
    public int slotId;
    public String name;
    public String desc;
    public String texture;
    public boolean isLocked;

    public ShopItem() {
    }

    public ShopItem(int slotId, String name, String desc, String texture, boolean isLocked) {
        this.slotId = slotId;
        this.name = name;
        this.desc = desc;
        this.texture = texture;
        this.isLocked = isLocked;
    }

    @Override
    public String toString() {
        return "ShopItem{slotId=" + slotId + ", name=" + name + ", locked=" + isLocked + "}";
    }
}
