package com.telvinia.cr.events.halloween_new.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Any layout height is ignored, since onMeasure passes the width spec in place of the height spec.
 */
public class HalloweenSeparatorImageView extends AppCompatImageView {

    public HalloweenSeparatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Uses the width spec for both dimensions, keeping the view square
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
