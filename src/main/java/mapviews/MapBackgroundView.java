/*
 * Draws the path as straight segments between consecutive points, in order. Each point is a
 * fraction of the bounds rectangle, and the bounds are themselves fractions of the view; with
 * fewer than two points nothing is drawn.
 */
package mapviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws the Halloween map's path: a line through its points, within the given bounds (fractions of the view). */
public class MapBackgroundView extends View {
    public List<PointF> pathPoints = new ArrayList<>();
    public RectF bounds = new RectF(0f, 0f, 1f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapBackgroundView(Context context) {
        super(context);
        paint.setColor(Color.argb(160, 255, 200, 120));
        paint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 1000 px wide view and bounds of left 0.1 and width 0.8, w is 800 and left is 100,
        // so a point at x 0.5 lands at 500 px.
        float w = getWidth() * bounds.width();
        float h = getHeight() * bounds.height();
        float left = getWidth() * bounds.left;
        float top = getHeight() * bounds.top;
        // The loop starts at 1 so that each segment joins point i-1 to point i.
        for (int i = 1; i < pathPoints.size(); i++) {
            PointF a = pathPoints.get(i - 1);
            PointF b = pathPoints.get(i);
            canvas.drawLine(left + a.x * w, top + a.y * h, left + b.x * w, top + b.y * h, paint);
        }
    }
}
