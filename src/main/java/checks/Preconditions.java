/*
 * Guard helpers that return their checked input or throw with String.valueOf(message), so a null
 * message becomes the text "null".
 */
package checks;

import android.text.TextUtils;

/** Argument checks of the OAuth request (AppAuth's): each throws with the message when it fails. */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String value, Object message) {
        // A null string fails here with NullPointerException before the emptiness test can report
        // it as IllegalArgumentException.
        checkNotNull(value, message);
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /**
     * The message is the first parameter and the condition the second. It returns nothing and
     * throws only when expression is false.
     */
    public static void checkArgument(Object message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
