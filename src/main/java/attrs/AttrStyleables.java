package attrs;

import com.telvinia.launcher.R;

/** The attribute sets of the launcher's custom views (values/attrs_p01.xml). */
public final class AttrStyleables {
    /** backColor, disableLeftEdge, disableRightEdge, gradientEndColor, gradientStartColor. */
    public static final int[] launcherCustomButton = R.styleable.LauncherCustomButton;
    /** backColor, disableLeftEdge, disableRightEdge. */
    public static final int[] launcherCustomContainer = R.styleable.LauncherCustomContainer;
    /** gradientEndColor, gradientStartColor. */
    public static final int[] launcherCustomTextView = R.styleable.LauncherCustomTextView;

    private AttrStyleables() {}
}
