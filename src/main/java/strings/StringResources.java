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

    public static Drawable getDrawable(int resId) {
        return context().getDrawable(resId);
    }
}
