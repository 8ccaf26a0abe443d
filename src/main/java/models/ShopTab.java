package models;

/** The bloggers' battle shop's tabs in header order (upgrade cards, loot boxes, boosters); NONE before one is shown. */
public enum ShopTab {
    NONE,
    UPGRADE_CARDS,
    LOOTBOXES,
    BOOSTS
}
