package strings;

/**
 * StringBuilders begun with some text, to append more to.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** prefix + value + suffix: of(12, "ID ", ": ") holds "ID 12: ". */
    public static StringBuilder of(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** first + second. */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
