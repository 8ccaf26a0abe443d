/*
 * Draws custom views onto a recording Canvas and checks the coordinates and colours they use. Each
 * view is built from an attribute set, measured and laid out at a fixed size, then drawn into a
 * Recorder that stores every drawLine and drawRect call. The tests cover the dashed line with its
 * anchors and offsets, the battle bar split, the diagonal strike-through, the outlined text that
 * must restore its state after drawing, and a map that joins only visible points.
 */
package com.telvinia.cr.util.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.telvinia.cr.util.views.expedition.ConnectChildrenDashed3;
import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What the drawing views put on the canvas. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawingViewsTest {
    /**
     * One Activity per test instance gives every view its context.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** Keeps the lines and rectangles drawn on it as {x1, y1, x2, y2}. */
    static final class Recorder extends Canvas {
        final List<float[]> lines = new ArrayList<>();
        final List<float[]> rects = new ArrayList<>();
        /**
         * Holds one colour per recorded line, at the same index as lines; rects keep no colour.
         */
        final List<Integer> lineColors = new ArrayList<>();

        Recorder() {
            // drawLine and drawRect do not pass their calls on to super, so only their arguments
            // are kept, and other drawing goes into this 400 by 400 bitmap.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            lines.add(new float[] {x1, y1, x2, y2});
            lineColors.add(paint.getColor());
        }

        @Override public void drawRect(float l, float t, float r, float b, Paint paint) {
            rects.add(new float[] {l, t, r, b});
        }
    }

    /**
     * EXACTLY specs force the view to width by height whatever its own sizing; it is laid out at
     * the origin and drawn into a fresh Recorder.
     */
    private static Recorder draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void dashedLineJoinsItsAnchorsPulledInByTheOffsets() {
        DashedLineView line = new DashedLineView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.startPosition, "left").addAttribute(R.attr.endPosition, "right")
                .addAttribute(R.attr.startOffsetX, "10px").addAttribute(R.attr.endOffsetX, "10px")
                .addAttribute(R.attr.lineColor, "#ff00ff00").build());
        Recorder canvas = draw(line, 100, 40);
        // The left and right anchors sit at x 0 and 100 at the middle, 20, of a 40-high view, and
        // each 10px offset pulls its end inward, giving 10 to 90.
        assertArrayEquals(new float[] {10, 20, 90, 20}, canvas.lines.get(0), 0f);
        assertEquals(0xff00ff00, (int) canvas.lineColors.get(0));
    }

    @Test
    public void dashedLineWithoutAnchorsRunsMiddleLeftToMiddleRight() {
        DashedLineView line = new DashedLineView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lineColor, "#ff00ff00").build());
        Recorder canvas = draw(line, 100, 40);
        // With no anchors or offsets the line spans the full width at mid-height.
        assertArrayEquals(new float[] {0, 20, 100, 20}, canvas.lines.get(0), 0f);
    }

    @Test
    public void battleBarSplitsItsWidthByTheTwoValues() {
        BattleProgressBar bar = new BattleProgressBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.battleValueLeft, "30").addAttribute(R.attr.battleValueRight, "70")
                .addAttribute(R.attr.battleVerticalMargin, "5px").build());
        Recorder canvas = draw(bar, 200, 80);
        // Values 30 and 70 split 200 pixels into 60 and 140, so the first rect ends at 60 where
        // the second begins, and the 5px margin trims the 80-pixel height to 5 to 75.
        assertArrayEquals(new float[] {0, 5, 60, 75}, canvas.rects.get(0), 0.001f);
        assertArrayEquals(new float[] {60, 5, 200, 75}, canvas.rects.get(1), 0.001f);
    }

    @Test
    public void strikeThroughRunsFromBottomLeftToTopRight() {
        DiagonalStrikeThroughTextView price = new DiagonalStrikeThroughTextView(activity, null);
        price.setText("990");
        Recorder canvas = draw(price, 120, 30);
        // The last line recorded is taken as the strike, from the bottom-left corner (0, 30) to
        // the top-right (120, 0).
        assertArrayEquals(new float[] {0, 30, 120, 0}, canvas.lines.get(canvas.lines.size() - 1), 0f);
    }

    @Test
    public void outlinedTextGetsItsColourAndIconsBackAfterDrawing() {
        MagicTextView label = new MagicTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textStrokeColor, "#ff000000").addAttribute(R.attr.textStrokeWidth, "3px")
                .addAttribute(R.attr.outerShadowColor, "#ff0000ff").addAttribute(R.attr.outerShadowDy, "2px").build());
        label.setText("x2");
        label.setTextColor(0xffffffff);
        android.graphics.drawable.ColorDrawable icon = new android.graphics.drawable.ColorDrawable(0xffff0000);
        icon.setBounds(0, 0, 10, 10);
        label.setCompoundDrawables(icon, null, null, null);
        draw(label, 120, 30);
        // After the stroke and shadow drawing, the text colour, the FILL style and the left icon
        // must be as they were set.
        assertEquals(0xffffffff, label.getCurrentTextColor());
        assertEquals(Paint.Style.FILL, label.getPaint().getStyle());
        assertEquals(icon, label.getCompoundDrawables()[0]);
    }

    @Test
    public void mapJoinsOnlyPointsThatAreShown() {
        ConnectChildrenDashed3 map = new ConnectChildrenDashed3(activity, null);
        int[] ids = {R.id.point35, R.id.point36, R.id.point37};
        for (int i = 0; i < ids.length; i++) {
            View point = new View(activity);
            point.setId(ids[i]);
            // Points are 40 by 40 and shifted 100 pixels per index, so their centres fall at x 20,
            // 120 and 220.
            point.setTranslationX(100 * i);
            map.addView(point, 40, 40);
        }
        // Hiding the third point must drop any line to it.
        map.findViewById(R.id.point37).setVisibility(View.INVISIBLE);
        Recorder canvas = draw(map, 400, 200);
        // point35 to point36 only: each end at its centre, three quarters down.
        assertEquals(1, canvas.lines.size());
        assertArrayEquals(new float[] {20, 30, 120, 30}, canvas.lines.get(0), 0f);
    }
}
