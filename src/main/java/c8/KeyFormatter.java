package c8;

/** A builder holding the number and the text after it, e.g. a preference key "3widget_pos". */
public final class KeyFormatter {

    private KeyFormatter() {
    }

    public static StringBuilder concat(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix);
    }
}
