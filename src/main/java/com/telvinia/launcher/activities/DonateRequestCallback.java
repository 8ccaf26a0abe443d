package com.telvinia.launcher.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.SessionManager;

import java.util.HashMap;

import state.AppState;

/**
 * The payment methods for a donation are loaded: the payment choice opens over the donate screen
 * with the sum (amount) and the coins it brings (totalSum): a pack's cost and bonus when a pack
 * (index) was picked; else the bonus the new screen was told for the sum, or the sum with its tier
 * bonus and, while the timed bonus lasts, its factor.
 */
public final class DonateRequestCallback implements AppState.ResultCallback {
    public final Activity activity;
    public final int value;
    public final int index;

    public DonateRequestCallback(Activity activity, int value, int index) {
        this.activity = activity;
        this.value = value;
        this.index = index;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            return;
        }
        int totalSum = totalWithBonus(value);
        if (index >= 0 && index < SessionManager.getInstance().donateState.items.size()) {
            SessionManager.DonateState.DonateStateItem pack = SessionManager.getInstance().donateState.items.get(index);
            totalSum = pack.cost + pack.bonus;
        } else if (activity instanceof DonateNewMenuActivity && ((DonateNewMenuActivity) activity).bonusTotal > 0) {
            totalSum = ((DonateNewMenuActivity) activity).bonusTotal;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("sum", value);
        Analytics.logEvent("donate_payment_choice", params);
        Bundle extras = new Bundle();
        extras.putInt("amount", value);
        extras.putInt("totalSum", totalSum);
        AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_PAYMENT, extras, false);
    }

    /** The coins a sum brings: the sum, its tier bonus, and the sum again per extra factor while the timed bonus lasts. */
    public static int totalWithBonus(int value) {
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        int total = value + DonateMenuActivity.calculateBonus(value);
        if (System.currentTimeMillis() / 1000L < account.bonusTime && account.bonusFactor > 1) {
            total += (account.bonusFactor - 1) * value;
        }
        return total;
    }
}
