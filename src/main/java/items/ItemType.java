package items;

/**
 * Kind of an inventory item. GrandInventory routes a use by the ordinal: 1..3 are moved to the
 * food, armour and health bars, 4 is worn in a body slot, 5 and 6 are used through the generic RPC.
 */
public enum ItemType {
    ITEM_NONE,
    ITEM_FOOD,
    ITEM_SHIELD,
    ITEM_MEDICATIONS,
    ITEM_ACCESSORY,
    ITEM_OTHER,
    ITEM_PROTECTED
}
