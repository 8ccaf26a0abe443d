/*
 * Paints the fog into an offscreen bitmap the size of the view, then copies that bitmap onto the
 * canvas on every draw. The bitmap is repainted only while dirty is set, which happens at the
 * start, through invalidate() and on a size change. The public fields are set by the caller, who
 * then calls invalidate() so the cached fog picks up the new values.
 */
package mapviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The fog over the Halloween map: when the map has fog, the fog paint covers the view except
 * around the first pointCount points of the path (holes, kept until the values change).
 */
public class FogOverlayView extends View {
    public int mode;
    /**
     * Rebuilt from pathPoints on every repaint, so any value written here directly is replaced.
     */
    public List<PointF> holes = new ArrayList<>();
    public boolean dirty = true;
    public Paint fogPaint;
    public Paint clearPaint;
    public List<PointF> pathPoints = new ArrayList<>();
    public int pointCount;
    public boolean hasFog;
    private Bitmap buffer;

    public FogOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Setting dirty here makes every repaint request also rebuild the fog bitmap.
     */
    @Override
    public void invalidate() {
        dirty = true;
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasFog || getWidth() == 0 || getHeight() == 0 || fogPaint == null) {
            return;
        }
        // A new bitmap is made whenever the view's size changes, and because it starts empty it is
        // marked for repainting.
        if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight()) {
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            dirty = true;
        }
        if (dirty) {
            // pointCount is clamped to the range 0 to the number of points: with 3 points, a count
            // of 5 gives 3 holes and a count of -2 gives none.
            holes = new ArrayList<>(pathPoints.subList(0, Math.min(Math.max(pointCount, 0), pathPoints.size())));
            Canvas fog = new Canvas(buffer);
            fog.drawPaint(fogPaint);
            // The hole radius is a sixth of the shorter side, so a 600x900 view gets 100 px. Hole
            // centres are fractions of the view's width and height.
            float radius = Math.min(getWidth(), getHeight()) / 6f;
            for (PointF hole : holes) {
                fog.drawCircle(hole.x * getWidth(), hole.y * getHeight(), radius, clearPaint);
            }
            dirty = false;
        }
        canvas.drawBitmap(buffer, 0f, 0f, null);
    }
}
