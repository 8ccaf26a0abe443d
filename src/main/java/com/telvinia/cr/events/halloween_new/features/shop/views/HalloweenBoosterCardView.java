package com.telvinia.cr.events.halloween_new.features.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

public class HalloweenBoosterCardView extends MaterialCardView {
    public HalloweenBoosterCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    // Height is derived from the width at a fixed aspect ratio.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent cannot change the height. The cast
        // truncates, so a width of 100 px gives 114 px.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * 1.1473684f), View.MeasureSpec.EXACTLY));
    }
}
