package prizetime;

/** The prize time screen's tabs, in their order left to right; NONE before the first is shown. */
public enum PrizeTab {
    NONE,
    PLOT,
    SHOP
}
