package inventory;

/** What an arena inventory item is: an upgrade for the arena modes, or a prize to take to the game. */
public enum ItemType {
    UPGRADE,
    PRIZE
}
