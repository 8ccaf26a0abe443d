package gv;

/** Told a value (a confirmed item, a picked entry). */
public interface ValueReceiver<T> {
    void receive(T value);
}
