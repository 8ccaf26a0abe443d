/*
 * A debounced listener that the view binding puts on the text_view_web_site view. It calls the
 * same clickWebShop handler as the two web shop buttons.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebSiteClickListener extends DebouncingOnClickListener {
    private final DonatePacksNewMenuActivity activity;

    public WebSiteClickListener(DonatePacksNewMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        this.activity.clickWebShop(p0);
    }
}
