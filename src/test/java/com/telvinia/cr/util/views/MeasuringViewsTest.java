/*
 * Checks how four custom views size themselves. Each view is built with an attribute set that
 * holds just the ratio or limit under test, then measured with exact specs, and its measured size
 * is compared with the expected one. The aspect-ratio views keep the side the parent fixes and
 * compute the other side from the ratio. The max-height views clamp their height to the limit
 * unless the parent offers less.
 */
package com.telvinia.cr.util.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The measuring rules of the aspect-ratio and max-height views, with the ratio or limit set in XML. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasuringViewsTest {
    /**
     * A real activity gives the views the context and theme they need to resolve their custom
     * attributes.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Values are passed as the strings XML would hold, for example "0.5" or "120px", and each view
     * parses them itself.
     */
    private AttributeSet attrs(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    /**
     * An EXACTLY spec makes the parent's size a demand, so a measured size that differs from it
     * can only come from the view's own rule.
     */
    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void aspectRatioViewsDeriveOneSideFromTheOther() {
        AspectRatioView tall = new AspectRatioView(activity, attrs(R.attr.aspectRatio, "0.5"));
        // 201 × 0.5 is 100.5, and the expected 100 shows that the fraction is dropped, not rounded
        // up. The 999 height spec is ignored.
        tall.measure(exactly(201), exactly(999));
        assertEquals(201, tall.getMeasuredWidth());
        assertEquals(100, tall.getMeasuredHeight());

        AspectRatioHorizontalView wide = new AspectRatioHorizontalView(activity, attrs(R.attr.aspectRatio, "1.5"));
        // In the horizontal variant the height of 100 is kept and the width becomes 100 × 1.5 =
        // 150, ignoring the 999 offered.
        wide.measure(exactly(999), exactly(100));
        assertEquals(150, wide.getMeasuredWidth());
        assertEquals(100, wide.getMeasuredHeight());
    }

    @Test
    public void maxHeightViewsCapTheirHeight() {
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(activity, attrs(R.attr.maxHeight, "120px"));
        // The minimum height is set above the 120 cap so the test shows the cap wins over both the
        // minimum and the parent's exact 500.
        list.setMinimumHeight(500);
        list.measure(exactly(300), exactly(500));
        assertEquals(120, list.getMeasuredHeight());

        // The scroll view's limit replaces even an exact parent height.
        MaxHeightScrollView scroll = new MaxHeightScrollView(activity, attrs(R.attr.maxHeight, "80px"));
        scroll.setMinimumHeight(400);
        scroll.measure(exactly(300), exactly(500));
        assertEquals(80, scroll.getMeasuredHeight());
    }

    @Test
    public void maxHeightViewsKeepASmallerParentHeight() {
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(activity, attrs(R.attr.maxHeight, "120px"));
        list.setMinimumHeight(500);
        // The parent's 90 is below the 120 limit and is kept, so the view takes the smaller of the
        // two.
        list.measure(exactly(300), exactly(90));
        assertEquals(90, list.getMeasuredHeight());
    }

    @Test
    public void maxHeightScrollViewKeepsASmallerParentHeight() {
        MaxHeightScrollView scroll = new MaxHeightScrollView(activity, attrs(R.attr.maxHeight, "80px"));
        scroll.setMinimumHeight(400);
        scroll.measure(exactly(300), exactly(60));
        assertEquals(60, scroll.getMeasuredHeight());
    }
}
