package mo;

/** The NLoto window's header tabs (the decompiler's name). */
public enum a_2 {
    NONE, INFO, DRAWS
}
