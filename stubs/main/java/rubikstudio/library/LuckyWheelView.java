/*
 * Stand-in for rubikstudio.library.LuckyWheelView (the LuckyWheel library, not served by any
 * registry here): a wheel of coloured sectors that turns to the sector asked for and then reports
 * that sector to its listener. Only the members the sources call. The sources reach the wheel's
 * inner view through the minified field `l` and its rotate method `a` (rotateTo in the library).
 */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelItem;

public class LuckyWheelView extends View {

    /** Called with the index of the sector the wheel stopped on. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    /** The turning part of the wheel (PielView in the library). */
    public final class PielView {
        /** rotateTo(index, rotation, startSlow): turns `round` full turns, then stops on index. */
        public void a(int index, int rotation, boolean startSlow) {
            if (items.isEmpty() || spinning) return;
            float sweep = 360f / items.size();
            // sector i is drawn from -90 + i * sweep: stop with its middle under the pointer on top
            float target = 360f - (index * sweep + sweep / 2f);
            float turns = 360f * Math.max(1, round) * (rotation < 0 ? -1 : 1);
            float end = angle - (angle % 360f) + turns + target;
            spinning = true;
            ValueAnimator animator = ValueAnimator.ofFloat(angle, end);
            animator.setDuration(startSlow ? 4000 : 3000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(a -> { angle = (float) a.getAnimatedValue(); invalidate(); });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    spinning = false;
                    angle = end % 360f;
                    invalidate();
                    if (listener != null) listener.LuckyRoundItemSelected(index);
                }
            });
            animator.start();
        }
    }

    public final PielView l = new PielView();

    private final List<WheelItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private LuckyRoundItemSelectedListener listener;
    private int round = 3;
    private boolean touchEnabled = true;
    private boolean spinning;
    private float angle;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WheelItem> data) {
        items.clear();
        items.addAll(data);
        invalidate();
    }

    /** Full turns made before the wheel stops. */
    public void setRound(int round) {
        this.round = round;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        float sweep = 360f / items.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 16f);
        for (int i = 0; i < items.size(); i++) {
            float start = angle - 90f + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, start, sweep, true, paint);
            String text = items.get(i).text;
            if (text != null) {
                double mid = Math.toRadians(start + sweep / 2f);
                float r = size * 0.38f;
                paint.setColor(Color.WHITE);
                canvas.drawText(text, oval.centerX() + (float) (r * Math.cos(mid)),
                        oval.centerY() + (float) (r * Math.sin(mid)) + paint.getTextSize() / 3f, paint);
            }
        }
        // the pointer on top
        paint.setColor(Color.YELLOW);
        canvas.drawRect(oval.centerX() - size / 80f, top, oval.centerX() + size / 80f, top + size / 12f, paint);
    }
}
