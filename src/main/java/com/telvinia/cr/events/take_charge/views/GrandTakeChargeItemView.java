/*
 * A card view that sizes itself only from the height it is offered, giving a fixed 3:4
 * width-to-height shape.
 */
package com.telvinia.cr.events.take_charge.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

public class GrandTakeChargeItemView extends MaterialCardView {

    public GrandTakeChargeItemView(Context context, AttributeSet attr) {
        super(context, attr, 0);
    }

    // Width is always three quarters of the given height.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // The cast truncates, so a 401 px height gives a width of 300 px.
        int width = (int) (height * 0.75);

        // Both specs are EXACTLY, so the parent's width limit is ignored. An UNSPECIFIED height
        // whose size is 0 makes the card 0 by 0.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
