package gv;

/** Told a value (a confirmed item, a picked entry). */
public interface b_2<T> {
    void g(T value);
}
