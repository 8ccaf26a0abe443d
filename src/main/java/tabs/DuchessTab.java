package tabs;

/** The duchess window's tabs, in the header's order (the slide goes towards the later one). */
public enum DuchessTab {
    NONE,
    TASKS,
    PLOT,
    SHOP,
    ARENA
}
