package attrs;

import com.telvinia.launcher.R;

/**
 * The attribute lists that the project's custom views pass to obtainStyledAttributes. Each list
 * holds the attributes in the order of the indices its view reads (res/values/attrs_launcher.xml and
 * attrs_util.xml define them).
 */
public final class AttrStyleables {
    private AttrStyleables() {}

    /** backColor, disableLeftEdge, disableRightEdge, gradientEndColor, gradientStartColor. */
    public static final int[] launcherCustomButton = R.styleable.LauncherCustomButton;
    /** backColor, disableLeftEdge, disableRightEdge. */
    public static final int[] launcherCustomContainer = R.styleable.LauncherCustomContainer;
    /** gradientEndColor, gradientStartColor. */
    public static final int[] launcherCustomTextView = R.styleable.LauncherCustomTextView;

    /** 0 aspect ratio. */
    public static final int[] ASPECT_RATIO_VIEW = {R.attr.aspectRatio};

    /** 0-3 gradient colours (left end, right end, left start, right start), 4-5 the two values,
     *  6 vertical margin, 7 indicator drawable. */
    public static final int[] BATTLE_PROGRESS_BAR = {
            R.attr.battleEndColorLeft, R.attr.battleEndColorRight,
            R.attr.battleStartColorLeft, R.attr.battleStartColorRight,
            R.attr.battleValueLeft, R.attr.battleValueRight,
            R.attr.battleVerticalMargin, R.attr.battleVsIndicator};

    /** 0 gap, 1 phase, 2 dash length, 3-4 end offsets, 5 end position, 6 line colour,
     *  7 line width, 8-9 start offsets, 10 start position. */
    public static final int[] DASHED_LINE_VIEW = {
            R.attr.dashGap, R.attr.dashPhase, R.attr.dashSize,
            R.attr.endOffsetX, R.attr.endOffsetY, R.attr.endPosition,
            R.attr.lineColor, R.attr.lineWidth,
            R.attr.startOffsetX, R.attr.startOffsetY, R.attr.startPosition};

    /** 0 stroke colour, 1 stroke width. */
    public static final int[] PiggyBankTextView = {R.attr.textStrokeColor, R.attr.textStrokeWidth};

    /** 0 brush width, 1 cover drawable. */
    public static final int[] ScratchCardView = {R.attr.scratchBrushWidth, R.attr.scratchCover};

    /** EntryBottomColorView: 0 colour. */
    public static final int[] styleable = {R.attr.bottomColor};
}
