package ul;

/**
 * The expedition window's header tabs. The window compares ordinals to choose the slide direction,
 * so the constants follow the tabs from left to right; NONE is no tab yet.
 */
public enum ExpeditionTab {
    NONE,
    TUTORIAL,
    MAP,
    TASKS,
    BUSTERS,
    SHOP,
    LEADERS
}
