package tj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvinia.launcher.R;

/**
 * A tutorial hint laid over the whole HUD, pointing at one element (the target). The hint (the
 * inflated grand_education_entry, with its title and text) sits on the given side of the target
 * (0 left, 1 above, 2 right, 3 below) at the given gap, with the given width (0: as wide as its
 * text). With highlightTarget the screen is dimmed except for the target, cut out with the given
 * corner radius. A press on the target goes through to it and is reported to the handler; with
 * blockTouches any press elsewhere is swallowed, else it goes through too. Sizes are in dp.
 */
@SuppressLint("ViewConstructor")
public class EducationEntryView extends FrameLayout {
    static final int DIM_COLOR = 0x99000000;

    private final View target;
    private final View hint;
    private final int arrowSide;
    private final boolean highlightTarget;
    private final boolean blockTouches;
    private final float hintOffset;
    private final float cornerRadius;
    private final EntryTouchHandler handler;
    private final RectF targetRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Path dimPath = new Path();

    public EducationEntryView(Context context, View target, View hint, int arrowSide, boolean highlightTarget,
                              boolean blockTouches, int hintOffset, int cornerRadius, String title, String text,
                              EntryTouchHandler handler, int hintWidth) {
        super(context);
        this.target = target;
        this.hint = hint;
        this.arrowSide = arrowSide;
        this.highlightTarget = highlightTarget;
        this.blockTouches = blockTouches;
        this.hintOffset = dp(hintOffset);
        this.cornerRadius = dp(cornerRadius);
        this.handler = handler;
        setWillNotDraw(false);
        dimPaint.setColor(DIM_COLOR);
        // the hint comes from ViewUtils.inflate, which puts it on the HUD: it moves into this view
        if (hint.getParent() instanceof ViewGroup) {
            ((ViewGroup) hint.getParent()).removeView(hint);
        }
        ((TextView) hint.findViewById(R.id.edu_entry_title)).setText(title);
        ((TextView) hint.findViewById(R.id.edu_entry_text)).setText(text);
        addView(hint, new LayoutParams(hintWidth > 0 ? (int) dp(hintWidth) : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The target's bounds in this view's coordinates. */
    public RectF getTargetRect() {
        updateTargetRect();
        return targetRect;
    }

    private void updateTargetRect() {
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        float left = other[0] - own[0];
        float top = other[1] - own[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateTargetRect();
        float x;
        float y;
        switch (arrowSide) {
            case 0:
                x = targetRect.left - hintOffset - hint.getMeasuredWidth();
                y = targetRect.centerY() - hint.getMeasuredHeight() / 2f;
                break;
            case 1:
                x = targetRect.centerX() - hint.getMeasuredWidth() / 2f;
                y = targetRect.top - hintOffset - hint.getMeasuredHeight();
                break;
            case 2:
                x = targetRect.right + hintOffset;
                y = targetRect.centerY() - hint.getMeasuredHeight() / 2f;
                break;
            default:
                x = targetRect.centerX() - hint.getMeasuredWidth() / 2f;
                y = targetRect.bottom + hintOffset;
                break;
        }
        // kept on screen
        x = Math.max(0, Math.min(x, getWidth() - hint.getMeasuredWidth()));
        y = Math.max(0, Math.min(y, getHeight() - hint.getMeasuredHeight()));
        hint.layout((int) x, (int) y, (int) x + hint.getMeasuredWidth(), (int) y + hint.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!highlightTarget) {
            return;
        }
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRoundRect(targetRect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        updateTargetRect();
        if (targetRect.contains(event.getX(), event.getY())) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.onTouch(this, event);
            }
            return false;
        }
        return blockTouches;
    }
}
