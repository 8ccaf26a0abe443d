package text;

/** Starts a text: a builder holding the given parts one after another, to append more to. */
public final class ItemFactory {
    private ItemFactory() {
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
