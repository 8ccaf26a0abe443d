package gv;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A value that tells its observers when it changes (the decompiler's name): {@code a} the value,
 * {@code d} sets it, {@code b} adds an observer (told the value at once), {@code a()} drops them.
 */
public final class a_2<T> {
    public volatile T a;
    private final List<Consumer<T>> observers = new ArrayList<>();

    public a_2(T value) {
        this.a = value;
    }

    public void d(T value) {
        this.a = value;
        List<Consumer<T>> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (Consumer<T> observer : copy) {
            observer.accept(value);
        }
    }

    public void b(Consumer<T> observer) {
        synchronized (observers) {
            observers.add(observer);
        }
        observer.accept(a);
    }

    public void a() {
        synchronized (observers) {
            observers.clear();
        }
    }
}
