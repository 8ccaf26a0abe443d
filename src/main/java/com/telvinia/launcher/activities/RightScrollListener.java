package com.telvinia.launcher.activities;

import android.view.View;

/** The promo progress column scrolled: the gift column beside it scrolls along. */
public final class RightScrollListener implements View.OnScrollChangeListener {
    public final AccountMenuActivity activity;

    public RightScrollListener(AccountMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (activity.leftScrollView.getScrollY() != scrollY) {
            activity.leftScrollView.scrollTo(0, scrollY);
        }
    }
}
