package c8;

/** A builder holding the number and the text after it, e.g. a preference key "3widget_pos". */
public final class KeyFormatter {

    private KeyFormatter() {
    }

    public static StringBuilder concat(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix);
    }

    /** The same for a text already formatted, e.g. a grouped amount before its currency. */
    public static StringBuilder concat(String value, String suffix) {
        return new StringBuilder(value).append(suffix);
    }
}
