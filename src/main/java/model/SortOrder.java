package model;

/** The drom's price order. */
public enum SortOrder {
    Ascending,
    Descending
}
