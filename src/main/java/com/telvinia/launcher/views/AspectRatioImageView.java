/*
 * Widens an image view to keep its drawable's aspect ratio at whatever height the normal measure
 * gives.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image as tall as its place, as wide as its picture's aspect ratio makes it. */
public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable d = getDrawable();
        int height = getMeasuredHeight();
        // Without a drawable of real size, or at zero height, the normal measure stands, and no
        // division by zero happens.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || height == 0) {
            return;
        }
        // A 200 by 100 picture at height 60 gets width 60*200/100 = 120; integer division rounds
        // down.
        setMeasuredDimension(height * d.getIntrinsicWidth() / d.getIntrinsicHeight(), height);
    }
}
