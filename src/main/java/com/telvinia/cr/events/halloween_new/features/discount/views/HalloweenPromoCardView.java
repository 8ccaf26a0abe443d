/*
 * A Material card view that keeps a fixed shape by sizing its width to 0.6 of the height it is
 * offered.
 */
package com.telvinia.cr.events.halloween_new.features.discount.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class HalloweenPromoCardView extends MaterialCardView {

    public HalloweenPromoCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Width is always derived from the measured height.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float aspectRatio = 0.6F;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, a height of 500 px gives a width of 300, and 333 px gives 199 because the
        // cast truncates.
        int newWidth = (int) (height * aspectRatio);
        // EXACTLY makes the parent's width constraint ignored entirely.
        int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
        super.onMeasure(newWidthSpec, heightMeasureSpec);
    }

}
