package com.applovin.impl.sdk.ad;

import android.widget.Toast;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.TelegramAuthActivity;

import nu.BaseRequest;
import state.AppState;
import toast.ToastHelper;

/**
 * A listener the decompiled sources share by case: 11, the Telegram link's address could not be
 * had, says so and goes back to the settings.
 */
public final class TelegramLinkErrorListener implements BaseRequest.ErrorListener {
    public final Object target;
    public final int action;

    public TelegramLinkErrorListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onError(int code, String message) {
        switch (action) {
            case 11: {
                TelegramAuthActivity activity = (TelegramAuthActivity) target;
                ToastHelper.makeText(activity, activity.getString(R.string.la_authorization_error_via_telegram), Toast.LENGTH_SHORT).show();
                AppState.getInstance().openScreen(activity, AppState.AppScreen.SETTINGS);
                break;
            }
            default:
                break;
        }
    }
}
