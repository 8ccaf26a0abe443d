/*
 * Hands billing result intents to the shared billing client. It does this on first creation and
 * whenever the running instance receives a new intent. The screen itself offers only a back
 * button.
 */
package com.telvinia.launcher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import billing.BillingClient;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.BillingUtils;
import ui.ViewUtils;

import payments.BillingClientImpl;

public class RuStoreBillingActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;

    /**
     * Fetched when the activity is constructed. The casts below require it to be a
     * BillingClientImpl, otherwise a ClassCastException is thrown.
     */
    public final BillingClient billingHandler = BillingUtils.getBillingClient();

    @OnClick(R.id.backButton)
    public void clickBackButton(View view) {
        ViewUtils.handleClick(view0 -> {
            if (view0.getAction() != MotionEvent.ACTION_UP) return;
            finish();
        }, view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_auth_telegram);
        ButterKnife.bind(this);
        // Skipped when the activity is recreated from saved state, so the launching intent is not
        // handled twice.
        if (savedInstanceState == null) ((BillingClientImpl) billingHandler).handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Called when the existing instance is reused. The new intent goes to the billing client
        // directly, without replacing getIntent.
        super.onNewIntent(intent);
        ((BillingClientImpl) billingHandler).handleIntent(intent);
    }
}
