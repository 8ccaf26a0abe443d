package reactive;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that tells its observers each time it is set (the drom screen's lists, pages and filters, which
 * its pages show). An observer added later gets the current value at once.
 */
public class Observable<T> {
    /** Told the new value each time it is set. */
    @FunctionalInterface
    public interface Observer<T> {
        void onChanged(T value);
    }

    public T value;
    private final List<Observer<T>> observers = new ArrayList<>();

    public Observable(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    public void observe(Observer<T> observer) {
        if (observer == null) {
            return;
        }
        observers.add(observer);
        observer.onChanged(value);
    }

    public void addObserver(Observer<T> observer) { observe(observer); }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    public void clearObservers() {
        observers.clear();
    }
}
