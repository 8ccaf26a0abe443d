package tabs;

/** The Halloween event window's tabs; GrandHalloween picks each page by the ordinal, in this order. */
public enum FragmentType {
    INFO, RATING, MAIN, TASKS, DISCOUNT, SHOP
}
