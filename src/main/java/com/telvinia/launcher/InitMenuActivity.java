/*
 * Entry activity that shows a wait layout, forwards any deep link in its intents to the Adjust
 * SDK, logs a one-time app_open event with version and first-open flag, starts BackgroundService
 * and registers itself with AppState.
 */
package com.telvinia.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustDeeplink;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.BackgroundService;
import com.telvinia.launcher.utils.SessionManager;
import ui.ViewUtils;

import java.util.HashMap;

import com.telvinia.launcher.activities.BaseActivity;
import state.AppState;

public class InitMenuActivity extends BaseActivity {
    /**
     * Does nothing for a null intent or one without data; any exception from Adjust is printed and
     * reported through Analytics.logError instead of reaching the caller.
     */
    public final void handleDeepLink(Intent intent) {
        if (intent == null) return;
        try {
            Uri deepLinkUri = intent.getData();
            if (deepLinkUri == null) return;
            Adjust.processDeeplink(new AdjustDeeplink(deepLinkUri), getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.logError("Adjust", e, false);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links that arrive while the activity already exists come here instead of through
        // onCreate.
        handleDeepLink(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewUtils.applyActivityStyle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_layout);

        handleDeepLink(getIntent());

        // The static flag limits app_open to one event until it is reset, even if this activity is
        // created again.
        if (!Analytics.initialized) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("version", "49.51-grand-49.51-googlePlay");
            params.put("first_open", SessionManager.isFirstOpen());
            Analytics.logEvent("app_open", params);
            Analytics.initialized = true;
        }

        startService(new Intent(this, BackgroundService.class));

        AppState.getInstance().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    /**
     * An empty body with no super call means the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }
}
