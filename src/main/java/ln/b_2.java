package ln;

/** The Hot Stuff window's header tabs, in the header's order (the slide goes towards the later one). */
public enum b_2 {
    NONE,
    RATING,
    INFO,
    PRIZES,
    ACTIVITIES,
    SHOP
}
