package types;

/**
 * The New Year window's header tabs. The window compares ordinals to choose the slide direction,
 * so the constants follow the tabs from left to right; NONE is no tab yet.
 */
public enum ButtonType {
    NONE,
    TUTORIAL,
    CHRISTMAS_TREE,
    TASKS,
    ACTIVITIES,
    SHOP,
    RATING
}
