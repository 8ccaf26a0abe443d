package callbacks;

/** Receives the count chosen in a split popup. */
public interface SplitListener {
    void split(int count);
}
