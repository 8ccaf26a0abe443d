package com.telvinia.cr.donate;

import android.view.View;

import com.telvinia.launcher.R;

import animation.AnimationHelper;

/** A tab of the shop's menu; the int picks it. 0: the exclusive offers page opens over the menu. */
public final class ExclusiveButtonClickListener implements View.OnClickListener {
    private final GrandDonate donate;
    private final int id;

    public ExclusiveButtonClickListener(GrandDonate donate, int id) {
        this.donate = donate;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0: {
                GrandDonateExclusiveOffers offers = new GrandDonateExclusiveOffers();
                donate.exclusiveOffers = offers;
                offers.init(donate.createPageView(offers, R.string.donate_title_8));
                AnimationHelper.animate(offers.getView(), View.VISIBLE, null);
                break;
            }
            default:
                break;
        }
    }
}
