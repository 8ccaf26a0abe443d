/*
 * Draws a route as a straight line with evenly spaced hexagon markers, either horizontally across
 * the view's middle or vertically down its left edge. In vertical mode each marker is filled white
 * once reached, and a text label is drawn beside it, highlighted only for the current point.
 * Callers configure the view through the public fields or setters. The setters do not request a
 * redraw, so changes show on the next draw pass.
 */
package com.telvinia.cr.jobs.collectors.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import typefaces.FontLoader;
import ui.ViewUtils;

public class PointsOnRouteView extends View {

    public final Paint strokePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint textPaint = new Paint();
    /**
     * Reused for the route line on every draw and reset at the start of onDraw, so no segments
     * pile up between frames.
     */
    public final Path path = new Path();
    /**
     * Must be at least 2, because marker spacing divides by pointsCount - 1 in integer arithmetic.
     */
    public int pointsCount = 2;
    /**
     * Marker diameter in pixels, which also serves as the per-marker share of the length when
     * spacing markers.
     */
    public final int dotSize = ViewUtils.getDimensionPixelSize(R.dimen._15sdp);
    public boolean vertical = false;
    /**
     * One-based index of the reached marker. Marker i is filled white while currentPoint >= i + 1,
     * and only marker currentPoint - 1 gets a white label. The default -1 highlights nothing.
     */
    public int currentPoint = -1;
    /**
     * Labels are used only when the list has at least pointsCount entries; otherwise every marker
     * is labelled "----".
     */
    public List<String> codes = new ArrayList<>();

    public PointsOnRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int textSize = ViewUtils.getDimensionPixelSize(R.dimen._20sdp);

        strokePaint.setColor(0xFF807D89);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);

        fillPaint.setColor(0xFF807D89);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(0xFF807D89);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(FontLoader.load(R.font.akrobat_semi_bold, NvUtil.getInstance().getActivity()));

    }

    /**
     * Places six corners on a circle of radius size/2, starting at angle 0, so the hexagon has a
     * corner at its left and right and flat top and bottom edges. It fills with whatever colour
     * fillPaint currently holds.
     */
    public final void drawHexagon(Canvas canvas, float centerX, float centerY, float size) {
        float radius = size / 2;
        Path hexagon = new Path();
        hexagon.moveTo(centerX + radius * (float) Math.cos(0), centerY + radius * (float) Math.sin(0));
        // Corners are 60 degrees apart
        for (int i = 1; i < 6; i++) {
            hexagon.lineTo(centerX + radius * (float) Math.cos(i * 1.0471976f), centerY + radius * (float) Math.sin(i * 1.0471976f));
        }
        hexagon.close();
        canvas.drawPath(hexagon, fillPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int center = getHeight() / 2;
        int padding = dotSize / 2;
        path.reset();
        if (vertical) {
            // In vertical mode the line and markers sit at x = dotSize/2, and the line stops half
            // a marker short of each end.
            center = dotSize / 2;
            path.moveTo(center, center);
            path.lineTo(center, getHeight() - center);
            canvas.drawPath(path, strokePaint);

            for (int i = 0; i < pointsCount; i++) {
                // Spacing is computed in integer arithmetic
                float y = i * (dotSize + ((getHeight() - (dotSize * pointsCount)) / (pointsCount - 1)));
                // Taken before padding is added, so the text baseline sits at the bottom edge of
                // the marker.
                float textY = y + dotSize;
                y += padding;
                if (currentPoint >= (i + 1)) {
                    fillPaint.setColor(Color.WHITE);
                } else {
                    fillPaint.setColor(0xFF807D89);
                }
                // The fill colour chosen just above must be set before this call, since
                // drawHexagon reads it from fillPaint.
                drawHexagon(canvas, center, y, dotSize);

                String code = codes.size() >= pointsCount ? codes.get(i) : "----";

                if (currentPoint == (i + 1)) {
                    textPaint.setColor(Color.WHITE);
                } else {
                    textPaint.setColor(0xFF807D89);
                }
                // The label starts at x = 1.5 × dotSize, just right of the marker column.
                canvas.drawText(code, padding + dotSize, textY, textPaint);
            }
        } else {
            // Horizontal markers get no per-marker colour or label and use whatever colour
            // fillPaint last had, which may be white after a vertical draw.
            float y = center;
            path.moveTo(padding, y);
            path.lineTo(getWidth() - padding, y);
            canvas.drawPath(path, strokePaint);

            for (int i = 0; i < pointsCount; i++) {
                // Same spacing as the vertical case, measured along the width.
                float x = i * (dotSize + ((getWidth() - (dotSize * pointsCount)) / (pointsCount - 1)));
                x += padding;
                drawHexagon(canvas, x, y, dotSize);
            }
        }
    }

    public void setPointsCount(int pointsCount) {
        this.pointsCount = pointsCount;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
}
