/*
 * Draws coloured wires between pairs of point views for a wire-matching mini-game. Each left/right
 * pair of point ids shares one colour in colorMap. Every pair in connectedPairs is redrawn as a
 * line between the two points' centres on each draw. While isDragging is true, an extra line from
 * (startX, startY) to (endX, endY) is drawn in the active point's colour. The points are looked up
 * through rootView, so setRootView must be called before any pair is connected.
 */
package com.telvinia.cr.events.sber.minigames.tracker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import android.util.Pair;

public class WireDrawingView extends View {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Fixed-size list holding one (left id, right id) pair per colour, in the order yellow, red,
     * blue, green.
     */
    public final List<Pair<Integer, Integer>> pointPairs = Arrays.asList(
            new Pair<>(R.id.sber_point_left_yellow, R.id.sber_point_right_yellow),
            new Pair<>(R.id.sber_point_left_red, R.id.sber_point_right_red),
            new Pair<>(R.id.sber_point_left_blue, R.id.sber_point_right_blue),
            new Pair<>(R.id.sber_point_left_green, R.id.sber_point_right_green)
    );

    /**
     * Pair compares by content, so adding the same connection twice keeps a single entry and draws
     * a single wire.
     */
    public final HashSet<Pair<Integer, Integer>> connectedPairs = new HashSet<>();
    public final ColorMap colorMap;

    public final Paint dragPaint;
    public final Paint wirePaint;

    /**
     * A value of -1 means no point is active, and no drag line is drawn.
     */
    public int activePointId = -1;
    public boolean isDragging = false;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public List<View> leftPoints = new ArrayList<>();
    public List<View> rightPoints = new ArrayList<>();

    public View rootView;
    public Runnable endGameCallback;


    public WireDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both ends of a wire share the colour of their pair.
        ColorMap colorMap = new ColorMap();
        int color;
        color = 0xFFF2E913;
        colorMap.put(R.id.sber_point_left_yellow, color);
        colorMap.put(R.id.sber_point_right_yellow, color);

        color = 0xFFFF0000;
        colorMap.put(R.id.sber_point_left_red, color);
        colorMap.put(R.id.sber_point_right_red, color);

        color = 0xFF0FABE0;
        colorMap.put(R.id.sber_point_left_blue, color);
        colorMap.put(R.id.sber_point_right_blue, color);

        color = 0xFF42E82D;
        colorMap.put(R.id.sber_point_left_green, color);
        colorMap.put(R.id.sber_point_right_green, color);
        this.colorMap = colorMap;

        // Stroke width scales with the display's y size, so a y of 1080 gives 1080 × 0.065 = 70.2
        // px.
        float lineWidth = NvEventQueueActivity.getInstance().getDisplaySize().y * 0.065f;

        dragPaint = new Paint();
        dragPaint.setAntiAlias(true);
        dragPaint.setStrokeWidth(lineWidth);
        dragPaint.setStyle(Paint.Style.STROKE);
        dragPaint.setStrokeCap(Paint.Cap.ROUND);

        wirePaint = new Paint();
        wirePaint.setAntiAlias(true);
        wirePaint.setStrokeWidth(lineWidth);
        wirePaint.setStyle(Paint.Style.STROKE);
        wirePaint.setStrokeCap(Paint.Cap.ROUND);

        // Makes sure the framework calls onDraw for this view.
        setWillNotDraw(false);
    }

    /**
     * Returns the centre in screen coordinates, not coordinates relative to a parent.
     */
    public static float[] getCenterOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[]{
                location[0] + view.getWidth() / 2f,
                location[1] + view.getHeight() / 2f
        };
    }

    // True when (x, y) lies within one view width of the view's centre.
    public static boolean isNearPoint(View view, float x, float y) {
        // Both the centre and (x, y) are screen coordinates. For example, a 40×40 view at (100,
        // 200) has its centre at (120, 220), so a touch at (150, 220) is 30 px away, and 30 ≤ 40
        // returns true.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float centerX = location[0] + view.getWidth() / 2f;
        float centerY = location[1] + view.getHeight() / 2f;
        double dx = Math.pow(x - centerX, 2.0);
        return (float) Math.sqrt(Math.pow(y - centerY, 2.0) + dx) <= view.getWidth();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Pair<Integer, Integer> pair : connectedPairs) {
            View left = rootView.findViewById(pair.first);
            View right = rootView.findViewById(pair.second);

            // If an id is not found under rootView, that wire is skipped instead of failing.
            if (left == null || right == null) continue;

            float[] leftCenter = getCenterOnScreen(left);
            float[] rightCenter = getCenterOnScreen(right);

            // Convert screen coordinates to this view's coordinates.
            int[] rootLocation = new int[2];
            // Subtracting this view's screen offset turns the screen centres into canvas
            // coordinates.
            this.getLocationOnScreen(rootLocation);

            leftCenter[0] -= rootLocation[0];
            leftCenter[1] -= rootLocation[1];
            rightCenter[0] -= rootLocation[0];
            rightCenter[1] -= rootLocation[1];

            // The colour comes from the left id alone, which works because both ends of a pair map
            // to the same colour.
            Integer color = colorMap.get(pair.first);
            if (color != null) {
                wirePaint.setColor(color);
                canvas.drawLine(leftCenter[0], leftCenter[1], rightCenter[0], rightCenter[1], wirePaint);
            }
        }

        // The drag coordinates are drawn as stored, with no screen offset applied.
        if (isDragging && activePointId != -1) {
            Integer color = colorMap.get(activePointId);
            if (color != null) {
                dragPaint.setColor(color);
                canvas.drawLine(startX, startY, endX, endY, dragPaint);
            }
        }
    }

    public void setEndGameCallback(Runnable callback) {
        this.endGameCallback = callback;
    }

    public void setLeftPoints(List<View> leftPoints) {
        this.leftPoints = leftPoints;
    }

    public void setRightPoints(List<View> rightPoints) {
        this.rightPoints = rightPoints;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
