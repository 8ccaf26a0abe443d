package typefaces;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** A font resource (R.font.x) as a Typeface. (Package typefaces, not fonts: a class folder fonts/ would hide
 *  the system fonts that Robolectric's native runtime loads from fonts/ on the class path.) */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface load(int fontRes, Context context) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
