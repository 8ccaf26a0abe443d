package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The account screen's promo code button, once the account has a code (0): the promo code panel opens. */
public final class PromoChangeAction implements ViewUtils.ClickAction {
    public final AccountMenuActivity activity;
    public final int action;

    public PromoChangeAction(AccountMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 0) {
            activity.promoMenuGroup.setVisibility(View.VISIBLE);
            activity.populatePromoList();
        }
    }
}
