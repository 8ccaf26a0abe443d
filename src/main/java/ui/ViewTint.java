package ui;

import android.view.View;

/** Colours a tab of a page's tab strip from a colour resource (the selected one white, the others by their state). */
public final class ViewTint {
    private ViewTint() {
    }

    public static void setTabColor(int colorRes, View tab) {
        tab.setBackgroundColor(tab.getContext().getColor(colorRes));
    }
}
