package au;

/**
 * Gets one yes/no answer, e.g. whether the reward is taken with the ad option.
 */
public interface BooleanCallback<T> {
    void accept(T value);
}
