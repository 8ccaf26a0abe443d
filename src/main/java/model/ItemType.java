package model;

/** A kind of real estate in an estate trade, with how many of that kind one side may offer at once. */
public enum ItemType {
    HOUSE(1),
    APARTMENT(1),
    BUSINESS(1);

    public final int maxCount;

    ItemType(int maxCount) {
        this.maxCount = maxCount;
    }
}
