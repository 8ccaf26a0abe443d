package items;

/**
 * The body slot an accessory is worn in, numbered as the engine sends it (grandInventory
 * addToNormalSlot's accessoryType, -1 for none). slotName is the body slot's name.
 */
public enum AccessoryType {
    ACCESSORY_HAT("body_hat"),
    ACCESSORY_MASK("body_mask"),
    ACCESSORY_SHIRT("body_shirt"),
    ACCESSORY_BACKPACK("body_backpack"),
    ACCESSORY_CASE("body_case"),
    ACCESSORY_WATCH("body_watch"),
    ACCESSORY_BELT("body_belt"),
    ACCESSORY_RING("body_ring"),
    ACCESSORY_BOOTS("body_boots"),
    ACCESSORY_NONE("");

    public final String slotName;

    AccessoryType(String slotName) {
        this.slotName = slotName;
    }
}
