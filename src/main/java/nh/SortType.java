package nh;

/** The buyer's order of goods: dearest first or cheapest first. */
public enum SortType {
    PRICE_BIG,
    PRICE_SMALL
}
