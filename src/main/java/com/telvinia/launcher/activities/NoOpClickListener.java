package com.telvinia.launcher.activities;

import android.view.View;

/** A promo slot that is not a prize ready to be taken: a tap on it does nothing. */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
