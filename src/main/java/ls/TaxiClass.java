package ls;

/**
 * The class of a taxi ride; the ordinal is the level the engine sends (taxi_selectClass sends the
 * same index). NONE: no class chosen yet.
 */
public enum TaxiClass {
    ECONOMY("Economy"),
    COMFORT("Comfort"),
    BUSINESS("Business"),
    NONE("");

    public final String label;

    TaxiClass(String label) {
        this.label = label;
    }
}
