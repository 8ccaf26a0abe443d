package com.telvinia.cr.events.vk_music.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An [AppCompatImageView] subclass that sizes itself as a 2:1 banner.
 *
 * It ensures the ImageView:
 * - takes the width offered by the parent when it is EXACTLY or AT_MOST, and its suggested minimum width otherwise.
 * - sets its height to half of the width offered by the parent, unless the parent fixes or limits the height.
 *
 * This behavior is achieved by overriding the [onMeasure] method.
 *
 * @param context The [Context] this view is running in, through which it can access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
public class BannerImageView extends AppCompatImageView {

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the view and its content to determine the measured width and height.
     *
     * This method calculates the view's height as half of the width offered by the parent (a 2:1 ratio).
     * It respects EXACTLY or AT_MOST MeasureSpec rules to ensure it fits within its parent.
     *
     * @param widthMeasureSpec Horizontal space requirements as imposed by the parent.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int desiredWidth;
        int desiredHeight;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int ifHNewHeight = MeasureSpec.getMode(heightMeasureSpec);

        // The height starts from the offered width size, not from desiredWidth, so even under an
        // UNSPECIFIED width it is half of that spec's size; 600 px offered gives 300 px.
        desiredHeight = widthSize / 2;

        // Measure width
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            desiredWidth = widthSize;
        } else {
            desiredWidth = getSuggestedMinimumWidth();
        }

        // Measure height
        if (ifHNewHeight == MeasureSpec.EXACTLY) {
            // An EXACTLY height overrides the 2:1 ratio completely.
            desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else if (ifHNewHeight == MeasureSpec.AT_MOST) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // AT_MOST only caps the half width: 600 px wide with at most 200 px measures 600 x
            // 200, not 600 x 300.
            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        // super.onMeasure is never called, so the drawable's own size plays no part in the result.
        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
