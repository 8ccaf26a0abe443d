package inventory;

import model.ArenaType;

/**
 * The arena inventory's filters: every item, the active ones, or those of one arena mode.
 */
public enum SortType {
    NONE(null),
    ACTIVE(null),
    FIGHT(ArenaType.FIGHT),
    DUELS(ArenaType.DUELS),
    ARMS_RACE(ArenaType.ARMS_RACE),
    DERBY(ArenaType.DERBY);

    /** The mode an item must serve to pass the filter; null for NONE and ACTIVE. */
    public final ArenaType mode;

    SortType(ArenaType mode) {
        this.mode = mode;
    }
}
