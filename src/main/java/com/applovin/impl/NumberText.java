package com.applovin.impl;

import android.widget.TextView;

/** A helper of the project (not AppLovin's): text of a prefix followed by a number. */
public final class NumberText {
    private NumberText() {
    }

    /** Appends the number to the prefix and shows the whole in the text view, e.g. "+" and 5 give "+5". */
    public static void show(StringBuilder prefix, int value, TextView view) {
        view.setText(prefix.append(value).toString());
    }
}
