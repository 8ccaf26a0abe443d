package ln;

/** The Hot Stuff window's header tabs, in the header's order (the slide goes towards the later one). */
public enum HotStuffTab {
    NONE,
    RATING,
    INFO,
    PRIZES,
    ACTIVITIES,
    SHOP
}
