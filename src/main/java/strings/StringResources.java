package strings;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvinia.launcher.GrandMobileApp;

/**
 * String and drawable lookup by resource id for code that holds no Context: the launcher screens and
 * the in-game screens both run in the one Application, so its resources answer for both.
 */
public final class StringResources {

    private StringResources() {
    }

    private static Context context() {
        return GrandMobileApp.getInstance();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    /** The string with its format arguments filled in, e.g. (R.string.taxi_level, 3). */
    public static String format(int resId, Object... args) {
        return context().getString(resId, args);
    }

    // The other spellings callers use for getString and format.
    public static String get(int resId) { return getString(resId); }
    public static String getString(int resId, Object... args) { return format(resId, args); }
    public static String formatString(int resId, Object... args) { return format(resId, args); }
    public static String getFormatted(int resId, Object... args) { return format(resId, args); }
    public static String getFormattedString(int resId, Object... args) { return format(resId, args); }

    public static Drawable getDrawable(int resId) {
        return context().getDrawable(resId);
    }

    // spellings the sources call
    public static String show(int resId, Object... args) { return format(resId, args); }
    public static String get(int resId, Object... args) { return format(resId, args); }
    public static String getStr(int resId) { return getString(resId); }
}
