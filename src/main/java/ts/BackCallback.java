package ts;

/**
 * What a confirmation or a sub-page runs on its back or confirm button.
 */
@FunctionalInterface
public interface BackCallback {
    void call();

    // spellings the sources call
    default void invoke() { call(); }
    default void onBack() { call(); }
}
