/*
 * A card that is measured square: the width constraint is passed for both dimensions, so the
 * parent's width sets its side length.
 */
package com.telvinia.cr.events.halloween_new.features.main.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class HalloweenPrizeView extends MaterialCardView {
    public HalloweenPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
