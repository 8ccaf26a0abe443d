package com.telvinia.launcher.activities.auth;

import android.view.View;

import o5.DebounceClickListener;

public final class ClickBackButtonListener extends DebounceClickListener {
    public final TelegramAuthActivity activity;

    public ClickBackButtonListener(TelegramAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickBackButton(view);
    }
}
