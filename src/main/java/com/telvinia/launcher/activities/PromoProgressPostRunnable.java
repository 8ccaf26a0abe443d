package com.telvinia.launcher.activities;

import android.view.View;

/**
 * Once the promo columns are laid out (0): the progress column scrolls to the last prize reached
 * (the gift column follows it).
 */
public final class PromoProgressPostRunnable implements Runnable {
    public final AccountMenuActivity activity;
    public final int action;

    public PromoProgressPostRunnable(AccountMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 0) {
            return;
        }
        int last = -1;
        for (int i = 0; i < activity.promoInfos.size(); i++) {
            AccountMenuActivity.PromoInfo info = activity.promoInfos.get(i);
            if (info.isGettingIcon || info.isAlreadyReceived) {
                last = i;
            }
        }
        // two rows per prize: the slot, then its connector (or a space after the last)
        View slot = last < 0 ? null : activity.promoProgressListLayout.getChildAt(last * 2);
        activity.rightScrollView.scrollTo(0, slot == null ? 0 : slot.getTop());
    }
}
