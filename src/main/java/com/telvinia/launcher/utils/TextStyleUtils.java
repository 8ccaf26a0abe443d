package com.telvinia.launcher.utils;

import android.widget.TextView;

/** Text styling helpers: a title's colour with a soft shadow of the given colour. */
public final class TextStyleUtils {
    private TextStyleUtils() {
    }

    public static void setTextColorAndShadow(TextView view, int textColor, int shadowColor) {
        view.setTextColor(textColor);
        view.setShadowLayer(6f, 0f, 0f, shadowColor);
    }
    public static void applyStyle(TextView view, int topColor, int bottomColor) { ui.ViewUtils.applyGradient(view, topColor, bottomColor); }
    public static void applyTextStyle(TextView view, int topColor, int bottomColor) { ui.ViewUtils.applyGradient(view, topColor, bottomColor); }
}
