package com.applovin.impl.sdk.ad;

import android.util.Pair;
import android.view.View;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffRatingsFragment;

import el.d_2;

/** A rating row's present button, by case: 4, the Hot Stuff rating shows that place's prize beside it. */
public final class RatingPresentListener implements jq.b_2.a_2 {
    private final Object target;
    private final int which;

    public RatingPresentListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void a(Pair<View, d_2> presentAndRow) {
        switch (which) {
            case 4:
                HotStuffRatingsFragment.f((HotStuffRatingsFragment) target, presentAndRow);
                break;
        }
    }
}
