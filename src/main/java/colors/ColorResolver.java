package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource of the app. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
