package models;

/**
 * The craft list's rarity filter. The order is the order of GrandCraft's check marks and is sent to
 * the engine as the ordinal in craft_getItems.
 */
public enum Rarity {
    ORDINARY,
    RARE,
    LEGENDARY,
    UNIQUE,
    ALL
}
