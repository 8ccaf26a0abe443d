package model;

/** The ATM's header tabs, in their order on screen (a later tab slides in from the right). */
public enum AtmSection {
    NONE,
    REPLENISHMENT,
    WITHDRAWAL,
    MOBILE
}
