package yk;

/**
 * The tabs of the alchemy event window, in header order (NONE: no tab shown yet). The window slides a page in
 * from the left when the tab asked for comes before the one shown.
 */
public enum AlchemyTab {
    NONE, CHAN, BOOK, SHOP, LEADERS, TUTORIAL, ROULETTE
}
