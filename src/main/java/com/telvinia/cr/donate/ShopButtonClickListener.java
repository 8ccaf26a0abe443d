package com.telvinia.cr.donate;

import android.view.View;

import animation.AnimationHelper;
import screens.Screen;

/** The shop tab of the exclusive offers page: that page closes, back to the shop's menu under it. */
public final class ShopButtonClickListener implements View.OnClickListener {
    private final GrandDonate donate;
    private final View pageView;
    private final Screen page;

    public ShopButtonClickListener(GrandDonate donate, View pageView, Screen page) {
        this.donate = donate;
        this.pageView = pageView;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (donate.exclusiveOffers == page) {
            donate.exclusiveOffers = null;
        }
        AnimationHelper.animate(pageView, View.GONE, new GrandDonateHideListener(page, pageView));
    }
}
