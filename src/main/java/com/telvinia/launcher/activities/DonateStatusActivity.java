/*
 * Shows the result screen after a donation. It reads the amount from the launching Intent's data
 * URI, shows it in a formatted HTML message, wires the status button, and logs a revenue event
 * with the same amount.
 */
package com.telvinia.launcher.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.Analytics;
import ui.ViewUtils;

import java.util.HashMap;

import strings.StringResources;
import state.AppState;

public class DonateStatusActivity extends BaseActivity {
    public static final int defaultAmount = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        ViewUtils.applyWindowSettings(this);
        super.onCreate(bundle);

        Uri data = getIntent().getData();
        int i = defaultAmount;
        try {
            // For data such as scheme:250 the scheme-specific part is 250, while a non-numeric
            // part such as scheme:abc keeps the default 0, so both the message and the event then
            // show 0.
            i = Integer.parseInt(data.getSchemeSpecificPart());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.launcher_donate_status);

        TextView textView = findViewById(R.id.donate_status);
        TextView textView2 = findViewById(R.id.donate_status_button);

        textView.setText(Html.fromHtml(StringResources.format(R.string.la_success_donate, Integer.valueOf(i)), Html.FROM_HTML_MODE_LEGACY));
        textView2.setOnClickListener(new DonateStatusButtonClick(i, 0, this));
        // The value is read but not used.
        String tag = Analytics.tag;
        // af_revenue carries the parsed amount, or 0 when parsing failed.
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_revenue", i);
        Analytics.logEvent("successfully_donated", eventValues);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.getInstance().currentScreen = AppState.AppScreen.DONATE_STATUS;
    }
}
