package com.telvinia.launcher.activities;

import android.view.View;

/** Enables the login screen's create button again once its lockout is over. */
public final class ViewEnableRunnable implements Runnable {
    public final View view;

    public ViewEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
