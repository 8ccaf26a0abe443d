package com.telvinia.launcher.activities;

import android.view.View;

/** A runnable the sources share by case: 0, a button enabled again once its lockout is over. */
public final class ButtonReenableRunnable implements Runnable {
    public final View view;
    public final int action;

    public ButtonReenableRunnable(View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            view.setEnabled(true);
        }
    }
}
