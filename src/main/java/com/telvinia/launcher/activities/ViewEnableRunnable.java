package com.telvinia.launcher.activities;

import android.view.View;

/** Enables the login screen's create button again once its lockout is over. */
public final class ViewEnableRunnable implements Runnable {
    public final View view;

    public ViewEnableRunnable(View view) {
        this.view = view;
    }

    /** The same, as the SberMoney quest's step makes it (id 1): the step can be tapped again. */
    public ViewEnableRunnable(View view, int id) {
        this(view);
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
