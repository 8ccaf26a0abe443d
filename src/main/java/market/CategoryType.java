package market;

/** The trading platform's tabs, in the order the engine numbers them; NONE before a tab is chosen. */
public enum CategoryType {
    SKINS,
    ACCS,
    OTHER,
    MY,
    NONE
}
