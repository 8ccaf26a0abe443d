package strings;

/** Builder helpers for strings put together in pieces (paths, messages). */
public final class StringBuilders {
    private StringBuilders() {}

    /** A builder holding the two strings, for further appends. */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
