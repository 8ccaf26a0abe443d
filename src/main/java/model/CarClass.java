package model;

/** A taxi driver's class, from the lowest up; the ordinal is the level the engine sends. */
public enum CarClass {
    ECONOMY("Economy"),
    COMFORT("Comfort"),
    BUSINESS("Business");

    public final String title;

    CarClass(String title) {
        this.title = title;
    }
}
