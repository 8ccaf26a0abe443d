/*
 * Checks that AutoResizeTextView sets its paint to the largest whole text size at which
 * single-line text fits the laid-out width, and that a minimum size overrides this. Native
 * graphics mode gives real text measurement, so the width checks mean something.
 */
package com.lb.auto_fit_textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Gives the view exact bounds, so it has a width to fit the text into.
     */
    private static AutoResizeTextView laidOut(AutoResizeTextView view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /**
     * Measures the text with a copy of the view's paint at another size, leaving the view's own
     * paint unchanged.
     */
    private static float widthAt(AutoResizeTextView view, float size) {
        TextPaint paint = new TextPaint(view.getPaint());
        paint.setTextSize(size);
        return paint.measureText(view.getText().toString());
    }

    @Test
    public void longTextTakesTheLargestSizeThatFitsOneLine() {
        AutoResizeTextView view = new AutoResizeTextView(activity, null);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        view.setText("Grand Mobile Telvinia");
        laidOut(view, 150, 200);

        float size = view.getPaint().getTextSize();
        // Starting from 60 px in a 150 px box, the chosen size must fit (width ≤ 150) while one
        // pixel more must not. So the search settles on the largest fitting size in steps of one.
        assertTrue(size < 59);
        assertTrue(widthAt(view, size) <= 150);
        assertTrue(widthAt(view, size + 1) > 150);
    }

    @Test
    public void textThatFitsStaysJustBelowTheSetSizeAndNeverUnderTheMinimum() {
        AutoResizeTextView view = new AutoResizeTextView(activity, null);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        view.setText("OK");
        laidOut(view, 300, 100);
        // Short text that already fits still ends at 19, one below the 20 px that was set, so the
        // search tops out just under the starting size.
        assertEquals(19f, view.getPaint().getTextSize(), 0f);

        // Raising the minimum to 30 changes the size straight away, with no new layout, and lifts
        // it above the 20 that was set.
        view.setMinTextSize(30);
        assertEquals(30f, view.getPaint().getTextSize(), 0f);
    }
}
