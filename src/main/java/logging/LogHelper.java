package logging;

import android.util.Log;

/** Writes the project's log lines to the Android log. */
public final class LogHelper {
    private LogHelper() {}

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
