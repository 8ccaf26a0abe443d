/*
 * A MaterialCardView that passes the height measure spec for both dimensions to the standard
 * measurement, so the width is computed from the same constraint as the height.
 */
package com.telvinia.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class WWPackCardView extends MaterialCardView {
    public WWPackCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square card: the width follows the height spec.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
