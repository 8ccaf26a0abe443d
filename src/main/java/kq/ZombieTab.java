package kq;

/**
 * The zombie event window's tabs, in the order of its header (a tab further right slides in from
 * the right); NONE before the first tab is shown.
 */
public enum ZombieTab {
    NONE,
    RATING,
    ANTIDOTE,
    TASKS,
    ABOUT,
    SHOP
}
