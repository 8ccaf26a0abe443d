/*
 * Draws the cooking-quality bar as three overlapping coloured bands plus a white triangle marker
 * placed by progress. setProgress stores the value and invalidates the view, so onDraw repaints
 * the marker at its new spot.
 */
package com.telvinia.cr.jobs.rostics.games.cook_chicken_game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;

import ui.ViewUtils;

public class RosticsCookChickenQualityView extends View {

    public final int sideInset = ViewUtils.dimenPx(R.dimen._2sdp);
    public final Paint paint = new Paint();
    public final RectF rect = new RectF();
    public final Path path = new Path();
    public int progress;

    public RosticsCookChickenQualityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float top = 0f;
        // The bands fill the top 80% of the height, while the triangle runs from the middle to the
        // bottom, overlapping the lower part of the bands.
        float bottom = getHeight() * 0.8f;
        float spTop = getHeight() * 0.5f;
        float lastLeft = sideInset;
        float lastRight = getWidth() - sideInset;

        // Bands are drawn widest first with narrower ones on top, so the visible result is red up
        // to half the width, amber up to 85% and green beyond, matching the 50 and 85 cut-offs the
        // game uses.
        rect.set(lastLeft, top, lastRight, bottom);
        paint.setColor(0xffa2df16);
        canvas.drawRect(rect, paint);

        lastRight = getWidth() * 0.85f - sideInset;
        rect.set(lastLeft, top, lastRight, bottom);
        paint.setColor(0xffffb700);
        canvas.drawRect(rect, paint);

        lastRight = getWidth() * 0.5f - sideInset;
        rect.set(lastLeft, top, lastRight, bottom);
        paint.setColor(0xffe83026);
        canvas.drawRect(rect, paint);

        // Triangle marker pointing at the current quality
        float spX = getWidth() * progress / 100f;
        // With width 200 and progress 70 the tip sits at x 140 and the base is 2×sideInset wide;
        // progress is not clamped, so values outside 0 to 100 put the marker off the bar.
        path.reset();
        path.moveTo(spX, spTop);
        path.lineTo(spX - sideInset, getHeight());
        path.lineTo(spX + sideInset, getHeight());
        path.close();

        paint.setColor(0xffffffff);
        canvas.drawPath(path, paint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
