package com.telvinia.launcher.activities;

import android.view.View;

/** The promo gift column scrolled: the progress column beside it scrolls along. */
public final class LeftScrollListener implements View.OnScrollChangeListener {
    public final AccountMenuActivity activity;

    public LeftScrollListener(AccountMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (activity.rightScrollView.getScrollY() != scrollY) {
            activity.rightScrollView.scrollTo(0, scrollY);
        }
    }
}
