package com.telvinia.launcher.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.telvinia.launcher.views.DonateEditText;

/** The first donate screen's sum is typed: the keyboard closes and the field lets go of the focus. */
public final class DonateInputListener implements DonateEditText.InputListener {
    public final DonateMenuActivity activity;

    public DonateInputListener(DonateMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputDone(DonateEditText view) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }
}
