package vn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The Sber navigator game's map: the route's points are its children, and it draws the line of the
 * route walked so far under them (linePaint) up to the current point. The Ar and Uj maps say which
 * routes they know (setRoute) and where the line ends (setCurrentPointId).
 */
public abstract class RouteMapView extends FrameLayout {
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RouteMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#21A038"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public abstract void setRoute(int routeNum);

    public abstract void setCurrentPointId(int pointId);
}
