package strings;

/** A list of words (e.g. OAuth scopes) as one space-separated string. */
public final class StringUtils {
    private StringUtils() {}

    public static String join(Iterable<String> words) {
        return String.join(" ", words);
    }
}
