/*
 * Records UK as the picked country in the static CountrySelector.selected, read later by the apply
 * button, and highlights the UK entry of the country list.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.CountrySelector;
import com.telvinia.launcher.utils.LocaleUtils;

import ui.ViewUtils;

/** The country screen's UK button (2): picks UK and marks its button as the only one picked. */
public final class CountryUkAction implements ViewUtils.ClickAction {
    public final SelectCountryActivity activity;
    public final int action;

    public CountryUkAction(SelectCountryActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                // Overwrites any earlier pick, so the last country tapped is the one applied.
                CountrySelector.selected = LocaleUtils.Language.UK;
                // Entry 1 of countriesTextViews is the UK label; RU uses entry 0.
                activity.highlightSelectedCountry(activity.countriesTextViews.get(1), null);
                break;
        }
    }
}
