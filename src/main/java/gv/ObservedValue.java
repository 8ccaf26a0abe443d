package gv;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A value that tells its observers when it changes: {@code value} the value,
 * {@code set} sets it, {@code observe} adds an observer (told the value at once), {@code clearObservers()} drops them.
 */
public final class ObservedValue<T> {
    public volatile T value;
    private final List<Consumer<T>> observers = new ArrayList<>();

    public ObservedValue(T value) {
        this.value = value;
    }

    public void set(T value) {
        this.value = value;
        List<Consumer<T>> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (Consumer<T> observer : copy) {
            observer.accept(value);
        }
    }

    public void observe(Consumer<T> observer) {
        synchronized (observers) {
            observers.add(observer);
        }
        observer.accept(value);
    }

    public void clearObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }
}
