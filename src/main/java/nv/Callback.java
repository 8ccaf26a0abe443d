package nv;

/** A screen's answer with one value: the count chosen in a dialog, the row tapped in a list. */
@FunctionalInterface
public interface Callback<T> {
    void invoke(T value);
}
