package callbacks;

/** Receives the count chosen in a split popup. */
public interface SplitListener {
    void split(int count);

    default void onSplit(int count) { split(count); }
}
