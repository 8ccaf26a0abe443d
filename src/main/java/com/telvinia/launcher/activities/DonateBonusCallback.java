/*
 * Turns the server's bonus percent for a typed sum into the total the new donate screen shows, and
 * stores that total on the activity.
 */
package com.telvinia.launcher.activities;

import android.graphics.Color;
import android.view.View;

import com.telvinia.launcher.network.grand.requests.donate_api.DonateBonusApi;

import formatting.NumberFormatter;
import nu.BaseRequest;

/** The server's bonus for a sum on the new donate screen: the total with the bonus shows, the warning goes. */
public final class DonateBonusCallback implements BaseRequest.ResponseCallback {
    public final DonateNewMenuActivity activity;
    public final int value;

    public DonateBonusCallback(DonateNewMenuActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onResponse(Object response) {
        // Integer math truncates: 250 at 15 percent gives 250 × 15 = 3750, and 3750 / 100 gives
        // 37.
        int bonus = value * ((DonateBonusApi.Bonus) response).bonusPercent / 100;
        // With the example above, bonusTotal becomes 287, which other code on the screen can read
        // later.
        activity.bonusTotal = value + bonus;
        activity.donateTotalSumTextView.setText(NumberFormatter.format(activity.bonusTotal));
        activity.donateBonusLayout.setVisibility(View.VISIBLE);
        activity.donateWarningTextView.setVisibility(View.GONE);
        // The input text returns to white now that the sum has a valid bonus.
        activity.donateEditText.setTextColor(Color.WHITE);
    }
}
