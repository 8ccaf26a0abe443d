package in;

/**
 * The pirates event window's header tabs. The window compares ordinals to choose the slide
 * direction, so the constants follow the tabs from left to right; NONE is no tab yet.
 */
public enum ButtonType {
    NONE,
    ABOUT,
    MAP,
    TASKS,
    PLOT,
    RATING,
    SHOP,
    CRAFT
}
