/*
 * Makes a Material card's height follow its width at a fixed ratio, whatever height the parent
 * offers.
 */
package com.telvinia.cr.events.halloween_new.features.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

public class HalloweenStoreItemCardView extends MaterialCardView {
    public HalloweenStoreItemCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    // Height is derived from the width at a fixed aspect ratio.
    @Override
    public final void onMeasure(int i, int i2) {
        // EXACTLY locks the computed height, and the cast truncates, so a width of 100 px gives
        // 117 px.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(i) * 1.1707317f), View.MeasureSpec.EXACTLY));
    }
}
