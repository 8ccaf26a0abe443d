/*
 * Records RU as the picked country in the static CountrySelector.selected, which
 * CountryApplyAction later reads, then highlights the RU entry on the country screen.
 */
package com.telvinia.launcher.activities;

import android.view.MotionEvent;

import com.telvinia.launcher.utils.CountrySelector;
import com.telvinia.launcher.utils.LocaleUtils;

import ui.ViewUtils;

/** The country screen's RU button (3): picks RU and marks its button as the only one picked. */
public final class CountryRuAction implements ViewUtils.ClickAction {
    public final SelectCountryActivity activity;
    public final int action;

    public CountryRuAction(SelectCountryActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 3:
                // The choice is kept in a static field, so it outlives this screen until apply
                // reads it.
                CountrySelector.selected = LocaleUtils.Language.RU;
                // Entry 0 of countriesTextViews is the RU label; CountryUkAction uses entry 1.
                activity.highlightSelectedCountry(activity.countriesTextViews.get(0), null);
                break;
        }
    }
}
