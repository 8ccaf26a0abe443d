/*
 * Hides the account screen's promo code panel when built with case 0; any other case leaves it as
 * it is.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import ui.ViewUtils;

/** The promo code panel's close button (0): the panel closes. */
public final class PromoCloseAction implements ViewUtils.ClickAction {
    public final AccountMenuActivity activity;
    public final int action;

    public PromoCloseAction(AccountMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 0) {
            // GONE rather than INVISIBLE, so the panel takes no room until PromoChangeAction makes
            // it visible again.
            activity.promoMenuGroup.setVisibility(View.GONE);
        }
    }
}
