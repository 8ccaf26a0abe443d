package kh;

/**
 * An accessory on sale: its id, category, model name, the body slot it is worn on, its picture
 * and whether the player has it on now.
 */
public class AccessoryItem {
    public final int id;
    public final AccessoryCategory category;
    public final String model;
    public final int slot;
    public final String thumbnail;
    public final boolean isSelected;

    public AccessoryItem(int id, AccessoryCategory category, String model, int slot, String thumbnail, boolean isSelected) {
        this.id = id;
        this.category = category;
        this.model = model;
        this.slot = slot;
        this.thumbnail = thumbnail;
        this.isSelected = isSelected;
    }
}
