package com.telvinia.cr.donate;

import android.view.View;

import animation.AnimationHelper;
import screens.Screen;

/**
 * The close button of a donate page: the page fades out and is then destroyed and taken off the
 * screen, which shows the page under it again (closing the menu, the first page, leaves the shop).
 */
public final class CancelClickListener implements View.OnClickListener {
    private final View pageView;
    private final Screen page;

    public CancelClickListener(GrandDonate donate, View pageView, Screen page) {
        this.pageView = pageView;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        AnimationHelper.animate(pageView, View.GONE, new DestroyViewOnAnimationEnd(page, pageView));
    }
}
