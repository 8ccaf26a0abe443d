package matchers;

import java.util.function.Predicate;

/** Holds for a number equal to the value given (a bingo field that is open: 1). */
public final class ValueMatcher implements Predicate<Integer> {
    private final int value;

    public ValueMatcher(int value) {
        this.value = value;
    }

    @Override
    public boolean test(Integer candidate) {
        return candidate != null && candidate == value;
    }
}
