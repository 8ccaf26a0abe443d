package observable;

import reactive.Observable;

/** The drom screen's observable values (its pages observe them as {@link Observable}). */
public class ObservableValue<T> extends Observable<T> {
    public ObservableValue(T value) {
        super(value);
    }
}
