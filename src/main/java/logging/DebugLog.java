package logging;

import android.util.Log;

/** A debug line: the message and the value, under the tag. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(int value, String message, String tag) {
        Log.d(tag, message + value);
    }
}
