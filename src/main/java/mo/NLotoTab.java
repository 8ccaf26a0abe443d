package mo;

/** The NLoto window's header tabs. */
public enum NLotoTab {
    NONE, INFO, DRAWS
}
