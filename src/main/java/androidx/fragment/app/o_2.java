package androidx.fragment.app;

import android.widget.TextView;

import com.applovin.impl.NumberText;

/**
 * A helper of the project (not the fragment library's), named by the decompiler: shows a text made of
 * the given start and a number, e.g. "15/" and 100 as "15/100".
 */
public class o_2 {
    public static void e(StringBuilder start, int number, TextView view) {
        NumberText.show(start, number, view);
    }
}
