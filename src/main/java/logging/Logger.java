package logging;

import android.util.Log;

/** Log lines to logcat, by tag; the instance form takes a logcat priority and format arguments. */
public final class Logger {

    private static final String TAG = "Grand";
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** A line at the priority (Log.WARN, Log.ERROR ...), the message formatted with the arguments. */
    public void log(int priority, String message, Object... args) {
        Log.println(priority, TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }
}
