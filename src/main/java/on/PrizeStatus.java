package on;

/**
 * How a prize of the prize festival is got. The window reads a prize's status int as an ordinal of
 * this enum, so the order is the engine's numbering: 0 nothing to do, 1 watch ads, 2 play for some
 * minutes, 3 buy for cash, 4 buy for GC, 5 buy for real money, 6 the prize is earned and can be taken,
 * 7 already taken (bought), 8 locked (a prize after the current one).
 */
public enum PrizeStatus {
    NONE,
    SHOW_AD,
    PLAY,
    BUY_FOR_CASH,
    BUY_FOR_DONATE,
    REAL_MONEY,
    PRIZE_HAS_GOT,
    BOUGHT,
    LOCKED
}
