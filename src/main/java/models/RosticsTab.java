package models;

/** The Rostic's window's tabs, in their order left to right. */
public enum RosticsTab {
    REWARDS, RESTAURANT, PROMO_CODES
}
