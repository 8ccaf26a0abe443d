package com.applovin.impl.sdk.ad;

import android.util.Pair;
import android.view.View;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffRatingsFragment;

import el.RatingRow;

/** A rating row's present button, by case: 4, the Hot Stuff rating shows that place's prize beside it. */
public final class HotStuffRatingPresentListener implements jq.RatingTopAdapter.PresentListener {
    private final Object target;
    private final int which;

    public HotStuffRatingPresentListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void a(Pair<View, RatingRow> presentAndRow) {
        switch (which) {
            case 4:
                HotStuffRatingsFragment.f((HotStuffRatingsFragment) target, presentAndRow);
                break;
        }
    }
}
