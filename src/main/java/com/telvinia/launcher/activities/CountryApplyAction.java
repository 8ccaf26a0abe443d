package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.widget.Toast;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CountrySelector;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.PreferencesHelper;

import localization.LocaleManager;
import state.AppState;
import toast.ToastHelper;
import ui.ViewUtils;

/**
 * The country screen's apply button (2): the picked country's region (RU: CIS, UK: worldwide) is
 * saved under "region" and its language applied, and the launcher starts over from its first
 * screen. Without a pick it asks for one.
 */
public final class CountryApplyAction implements ViewUtils.ClickAction {
    public final SelectCountryActivity activity;
    public final int action;

    public CountryApplyAction(SelectCountryActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                if (CountrySelector.selected == null) {
                    ToastHelper.makeText(activity, R.string.la_select_country_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                LocaleUtils.Region region = CountrySelector.regionOf(CountrySelector.selected);
                LocaleUtils.region = region;
                PreferencesHelper.getInstance().putString("region", region.code);
                LocaleManager.getInstance().applyLocale(GrandMobileApp.getInstance(), region.getLocale());
                AppState.getInstance().openScreen(activity, AppState.AppScreen.INIT);
                break;
        }
    }
}
