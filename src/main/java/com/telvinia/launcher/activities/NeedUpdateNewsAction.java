package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import ui.ViewUtils;

/** The forced update screen's news button, after its press animation: the news page opens. */
public final class NeedUpdateNewsAction implements ViewUtils.ClickAction {
    public final NeedUpdateActivity activity;
    public final int action;

    public NeedUpdateNewsAction(NeedUpdateActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        new WebShopListener(activity, action).run(event);
    }
}
