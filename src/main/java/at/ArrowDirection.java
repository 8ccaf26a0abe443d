package at;

/** An arrow of the street cleaning game; NONE is what no arrow button gives. */
public enum ArrowDirection {
    LEFT("\u2190"),
    UP("\u2191"),
    RIGHT("\u2192"),
    DOWN("\u2193"),
    NONE("");

    public final String symbol;

    ArrowDirection(String symbol) {
        this.symbol = symbol;
    }
}
