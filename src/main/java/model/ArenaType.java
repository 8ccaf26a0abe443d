package model;

/**
 * The arena's modes. The server and the engine name a mode by its ordinal (a lobby's type_id, the
 * type sent with a join), so the order is the protocol's: the arena menu opens the duel lobbies for
 * ordinal 4 and joins the fullest lobby at once for ordinal 10. NONE: no mode chosen.
 */
public enum ArenaType {
    FIGHT,
    ARMS_RACE,
    DERBY,
    KARTING,
    DUELS,
    SURVIVAL,
    ZOMBIE,
    PIRATES,
    MAZE,
    HALLOWEEN,
    COLORED_FLOOR,
    DUCHESS_1,
    DUCHESS_2,
    NONE
}
