package styleable;

import com.telvinia.launcher.R;

/**
 * Attribute lists of the text and max-height views, in the order of the indices they read
 * (res/values/attrs_util.xml defines them).
 */
public final class ViewAttrs {
    private ViewAttrs() {}

    /** 0 max height. */
    public static final int[] maxHeight = {R.attr.maxHeight};

    /** 0-3 shadow colour, dx, dy, radius; 4-7 the same for the second shadow; 8 stroke colour,
     *  9 stroke join, 10 stroke miter, 11 stroke width. */
    public static final int[] magicTextView = {
            R.attr.outerShadowColor, R.attr.outerShadowDx, R.attr.outerShadowDy, R.attr.outerShadowRadius,
            R.attr.peekShadowColor, R.attr.peekShadowDx, R.attr.peekShadowDy, R.attr.peekShadowRadius,
            R.attr.textStrokeColor, R.attr.textStrokeJoin, R.attr.textStrokeMiter, R.attr.textStrokeWidth};
}
